/*
 * Tests for renewing the access token with the refresh token, against one backend shared by the
 * class. After a TestSession login, a test overwrites the stored tokens with "expired" or
 * "revoked" to force a refusal. It then checks either that requests succeed with new tokens or
 * that both tokens are cleared and the login screen is started. Paths through the API client, the
 * main screen and TokenRefresher are each covered.
 */
package io.belledex.telematica.auth;

import android.app.Application;
import android.content.Intent;

import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.entities.DeviceCollectionMessage;
import io.belledex.telematica.entities.LoginResponse;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.restclient.ApiRequests;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A refused access token is renewed with the refresh token (CustomAuthenticator on the API
 * client, TokenRefresher for the screens); a refused renewal logs out and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    /**
     * Started before the first test and stopped after the last; every test logs in against it.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void unknownAccessTokenIsRenewedAndTheRequestSentAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginResponse session = TestSession.logIn(backend);
        // Overwriting the access token makes the next request fail authorization, while the
        // session's refresh token stays valid.
        Settings.saveAccessToken(app, "expired");

        // The call is made once and runs synchronously. The 200 and the session's device in
        // data[0] show that the client renewed the token and sent the request again.
        Response<DeviceCollectionMessage> devices = ApiRequests.instance.getDevices().execute();
        assertEquals(200, devices.code());
        assertEquals(TestSession.DEVICE_ID, devices.body().data[0].id);
        assertNotEquals("expired", Settings.loadAccessToken(app));
        // The renewal also replaces the refresh token.
        assertNotEquals(session.refreshToken, Settings.loadRefreshToken(app));
        ShadowLooper.idleMainLooper();
        // A successful renewal must not open the login screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedRenewalOpensTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.logIn(backend);
        Settings.saveAccessToken(app, "expired");
        // With the refresh token also refused, the renewal fails when the main screen makes its
        // first request.
        Settings.saveRefreshToken(app, "revoked");

        TestSession.start(MainActivity.class, new Intent(app, MainActivity.class));
        // The logout clears the refresh token, and the access token must be gone as well.
        TestSession.waitUntil("the logout", () -> Settings.loadRefreshToken(app) == null);
        assertNull(Settings.loadAccessToken(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthAuthorizeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refresherRenewsTheTokensOrLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginResponse session = TestSession.logIn(backend);
        // The refresher runs without blocking. The wait ends when the stored access token differs
        // from the login's.
        TokenRefresher.refreshToken();
        TestSession.waitUntil("new tokens", () -> !session.accessToken.equals(Settings.loadAccessToken(app)));
        assertNotNull(Settings.loadRefreshToken(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The old refresh token was used up by the renewal.
        Settings.saveRefreshToken(app, session.refreshToken);
        // The old refresh token was used up by the first renewal, so this attempt is refused. Both
        // tokens are cleared and the login screen is started.
        TokenRefresher.refreshToken();
        TestSession.waitUntil("the logout", () -> Settings.loadAccessToken(app) == null);
        assertEquals(AuthAuthorizeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
