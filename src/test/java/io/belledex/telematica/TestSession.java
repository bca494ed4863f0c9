package io.belledex.telematica;

import android.app.Activity;
import android.content.Intent;

import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.CreateContract;
import io.belledex.telematica.entities.LoginResponse;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.AuthRequest;

import static org.junit.Assert.assertTrue;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;
import keystore.AndroidKeyStoreStandIn;

/**
 * Shared by the tests: the host's part of the start (the device's key store and the backend
 * stand-in on the port the string resources name), and a log-in of its seeded account through the
 * app's own AuthRequest, as the login screen does it. A test class starts the host in @BeforeClass
 * and stops the backend in @AfterClass; LaunchApp does the same before it starts the launcher.
 */
public final class TestSession {

    public static final int PORT = 18080;
    /** The seeded account's phone number, as the login screen sends it (country code + number). */
    public static final String PHONE = "79990000001";
    /** The seeded car. */
    public static final int DEVICE_ID = 100035;

    private TestSession() {
    }

    /** The host's part of the start: the device's key store (stubs/keystore), then the backend. */
    public static Backend startBackend() throws Exception {
        AndroidKeyStoreStandIn.install();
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

    /**
     * Registers a second car, "Kia Rio", for the logged-in account as the wizard does it: a vehicle
     * and a contract for it.
     */
    public static void addSecondCar() throws Exception {
        Vehicle vehicle = new Vehicle();
        vehicle.make = "Kia";
        vehicle.model = "Rio";
        vehicle.vin = "Z94CB41AAGR323020";
        vehicle.issueYear = 2018;
        CreateContract contract = new CreateContract();
        contract.vehicleId = ApiRequests.instance.putVehicle(vehicle).execute().body().id;
        contract.packageId = 3;
        contract.utcOffsetMinutes = 180;
        assertTrue(ApiRequests.instance.putContracts(contract).execute().isSuccessful());
    }

    /**
     * Starts a screen as the system does: one that finishes in onCreate (as MainActivity does when
     * it routes to another screen) goes no further than onCreate.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            started.add(controller);
        }
        return controller.get();
    }

    private static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    /** Closes the screens that start() opened, so that nothing they poll reaches the next test. */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        started.clear();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles the main looper until the condition holds (the app's Retrofit answers come from
     * OkHttp's threads and are posted to it), failing after five seconds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, 5000, condition);
    }

    public static void waitUntil(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
