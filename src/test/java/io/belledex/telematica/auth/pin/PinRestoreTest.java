/*
 * Walks one forgotten-PIN recovery end to end against a backend started once for the class. The
 * unlock screen's forgot link leads to the restore screen. There, a phone number is entered
 * through the login test's helper, and the code the backend sent to the test phone is typed in.
 * The test then checks that the main screen opens, the stored PIN is cleared, and a new access
 * token replaces the one from the login.
 */
package io.belledex.telematica.auth.pin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.auth.LoginTest;
import io.belledex.telematica.entities.LoginResponse;
import io.belledex.telematica.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Restoring access when the PIN is forgotten: the launcher asks for the PIN, "forgot" opens the
 * phone and code screen, and a right code opens the main screen without the old PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class PinRestoreTest {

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
    public void restoreAccessByPhoneAndCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login's session is kept so its access token can be compared with the one saved after
        // the restore.
        LoginResponse session = TestSession.logIn(backend);
        // Saved as plain text rather than encrypted: the flow never checks this PIN, it only needs
        // one to be stored.
        new Preferences(app).savePin("1234");

        TestSession.start(MainActivity.class, new Intent(app, MainActivity.class));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PinAuthActivity.class.getName(), next.getComponent().getClassName());
        Activity pin = Robolectric.buildActivity(PinAuthActivity.class, next).setup().get();
        pin.findViewById(R.id.forgottenPin).performClick();
        // Lets the main looper run the work the click posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(PinRestoreActivity.class.getName(), next.getComponent().getClassName());
        Activity restore = Robolectric.buildActivity(PinRestoreActivity.class, next).setup().get();

        LoginTest.enterPhone(restore, "+1", "Russia", "9990000001");
        // The code field shows only after the phone is accepted, so the test waits for it before
        // typing the backend's code.
        TestSession.waitUntil("the code field", () -> restore.findViewById(R.id.editCodeNumber).isShown());
        ((EditText) restore.findViewById(R.id.editCodeNumber)).setText(backend.smsCode(TestSession.PHONE));

        // Typing the code is the last input; the restore screen finishes once the code is
        // accepted.
        TestSession.waitUntil("the main screen", restore::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(new Preferences(app).loadPin());
        // A different token shows that the restore made a new session instead of keeping the old
        // one.
        assertNotEquals(session.accessToken, Settings.loadAccessToken(app));
    }
}
