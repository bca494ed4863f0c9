/*
 * Runs one Robolectric scenario for demo mode against a backend started once for the class. The
 * test logs in, turns the PIN off and sets the static demo flag, then opens the main screen. It
 * checks three things: the stub's demo car and warning appear, a lock command is acknowledged at
 * once but changes the car's state only later, and the warning's exit button ends the session.
 * Because the flag is static, the @After step clears it even when the test fails.
 */
package io.belledex.telematica.democlient;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.auth.AuthAuthorizeActivity;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.restclient.ApiRequests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Demo mode: with AppConfig.demoMode on, LocalStubClient answers the app's API calls with its
 * demo car. Nothing in the app turns it on, so the test does, after the login (which is never
 * stubbed).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {

    /**
     * Shared by the class: started once before any test and stopped once after all of them.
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

    @After
    public void demoModeOff() {
        // The flag lives in a static field and outlives the test, so without this reset the next
        // test in the same JVM would start with its API calls stubbed.
        AppConfig.demoMode = false;
    }

    @Test
    public void theDemoCarAnswersItsCommandsLateAndTheWarningsExitLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.logIn(backend);
        // With the PIN stored as disabled, the main screen opens straight to its content, with no
        // PIN step in between.
        new Preferences(app).saveFingerprint(PinStatus.DISABLED);
        AppConfig.demoMode = true;

        MainActivity main = TestSession.start(MainActivity.class, new Intent(app, MainActivity.class));
        TextView car = main.findViewById(R.id.btnSelectCar);
        // The button shows "Demo Device1" only once the stub's device list has reached the screen,
        // so this polls rather than checking once.
        TestSession.waitUntil("the demo car", () -> "Demo Device1".equals(car.getText().toString()));
        // Moves the main looper's clock three seconds ahead so the delayed work that reveals the
        // warning runs before its visibility is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, main.findViewById(R.id.demoModeWarningText).getVisibility());

        // The current state is read first so the command always asks for the opposite, whatever
        // state the demo car starts in.
        boolean locked = demoState().centralLockOn;
        // Example: locked is false, so "true" is sent; the reply is 200 at once, yet the next read
        // still shows false.
        assertEquals(200, ApiRequests.instance.lockDoor(TestSession.DEVICE_ID, Boolean.toString(!locked)).execute().code());
        assertEquals(locked, demoState().centralLockOn);
        // A real wait, long enough for the stub's delayed change to land; after it the state reads
        // as the value sent.
        Thread.sleep(2500);
        assertEquals(!locked, demoState().centralLockOn);

        // One tap must do three things, each asserted below: clear the flag, drop the stored
        // access token and start the authorization screen.
        main.findViewById(R.id.demoModeExitButton).performClick();
        assertFalse(AppConfig.demoMode);
        assertNull(Settings.loadAccessToken(app));
        assertEquals(AuthAuthorizeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static DeviceState demoState() throws Exception {
        // Asks for the state of the single test device, so data[0] is that device; a missing body
        // or empty array throws here and fails the test.
        return ApiRequests.instance.getDevicesStates(new int[]{TestSession.DEVICE_ID}, false).execute().body().data[0];
    }
}
