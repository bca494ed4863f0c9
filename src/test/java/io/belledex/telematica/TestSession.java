package io.belledex.telematica;

import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.LoginResponse;
import io.belledex.telematica.restclient.AuthRequest;

import backend.Backend;

/**
 * Shared by the tests: the backend stand-in on the port the string resources name, and a
 * log-in of its seeded account through the app's own AuthRequest, as the login screen does it.
 * A test class starts the backend in @BeforeClass and stops it in @AfterClass.
 */
public final class TestSession {

    public static final int PORT = 18080;
    /** The seeded account's phone number, as the login screen sends it (country code + number). */
    public static final String PHONE = "79990000001";
    /** The seeded car. */
    public static final int DEVICE_ID = 100035;

    private TestSession() {
    }

    public static Backend startBackend() throws Exception {
        return Backend.start(PORT);
    }

    /** Asks for an SMS code, logs in with it and stores the tokens as the app does after login. */
    public static LoginResponse logIn(Backend backend) throws Exception {
        AuthRequest.instance.doesUserExist(PHONE).execute();
        LoginResponse response = AuthRequest.instance.login(
                new AuthRequest.LoginRequest(PHONE, backend.smsCode(PHONE))).execute().body();
        Settings.saveAccessToken(TelematicaApplication.instance, response.accessToken);
        Settings.saveRefreshToken(TelematicaApplication.instance, response.refreshToken);
        return response;
    }
}
