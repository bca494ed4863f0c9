/*
 * Checks the unlock screen that guards a logged-in app with a stored PIN, by driving real
 * activities under Robolectric against a local backend. The backend starts once for the class, and
 * before each test the user logs in afresh and the encrypted PIN 1234 is stored. Each test builds
 * MainActivity and takes the unlock activity from the intent it starts. It then taps the keypad
 * through the shared PinScreens helpers and asserts on the next started activity and on the app's
 * pinAuthorized flag. The fingerprint tests fake an enrolled sensor and drive the prompt dialog
 * through Robolectric's fingerprint shadow.
 */
package io.belledex.telematica.auth.pin;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.settings.pin.PinSettingsActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import backend.Backend;

import static io.belledex.telematica.auth.pin.PinScreens.click;
import static io.belledex.telematica.auth.pin.PinScreens.nothingStarted;
import static io.belledex.telematica.auth.pin.PinScreens.press;
import static io.belledex.telematica.auth.pin.PinScreens.sensorReady;
import static io.belledex.telematica.auth.pin.PinScreens.started;
import static io.belledex.telematica.auth.pin.PinScreens.storePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinAuthTest {

    /**
     * Static because all tests of the class share it: it is started before the first test and
     * stopped after the last.
     */
    private static Backend backend;
    private Preferences preferences;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The login comes first, then the PIN is stored through the same encryption that PIN
        // creation uses, so launching the app asks for it.
        TestSession.logIn(backend);
        preferences = new Preferences(RuntimeEnvironment.getApplication());
        storePin("1234");
    }

    @Test
    public void launcherAsksForThePinAndTheRightOneOpensTheMainScreen() throws Exception {
        // With a PIN stored, creating the launcher activity starts the unlock screen. unlockScreen
        // fails if anything else was started.
        Robolectric.buildActivity(MainActivity.class).create();
        Activity screen = unlockScreen();
        // '<' is the back key, so 1, 2, 9, back, 3, 4 leaves 1234. This also checks that back
        // removes the last digit.
        press(screen, "129<34");

        started(MainActivity.class);
        assertTrue(TelematicaApplication.instance.getDataStorage().pinAuthorized);
    }

    @Test
    public void aWrongPinIsRefusedWithTheErrorAnimation() throws Exception {
        Robolectric.buildActivity(MainActivity.class).create();
        Activity screen = unlockScreen();
        press(screen, "432");
        View points = screen.findViewById(R.id.points);
        // Keypad position 0 is key 1, so this tap adds the fourth digit and 4321 goes to the
        // check.
        RecyclerView keypad = screen.findViewById(R.id.pin_input);
        ((ViewGroup) keypad.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        // The shake runs to its end within one idle of the looper: watch it task by task.
        boolean shaken = false;
        // Stops at the first task that leaves an animation on the dots, when the looper goes idle,
        // or after 50 tasks, whichever comes first.
        for (int i = 0; i < 50 && !shaken && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shaken = points.getAnimation() != null;
        }

        assertTrue(shaken);
        assertTrue(nothingStarted());
        assertFalse(TelematicaApplication.instance.getDataStorage().pinAuthorized);
        // Four fresh digits are accepted, so the refused entry was cleared and the screen still
        // unlocks.
        press(screen, "1234");
        started(MainActivity.class);
    }

    @Test
    public void forgotLeadsToRestoreAccess() throws Exception {
        Robolectric.buildActivity(MainActivity.class).create();
        click(unlockScreen(), R.id.forgottenPin);
        started(PinRestoreActivity.class);
    }

    @Test
    public void locksAgainAfterThreeMinutesInTheBackground() throws Exception {
        ActivityController<PinSettingsActivity> settings = Robolectric.buildActivity(PinSettingsActivity.class).setup();
        // A stop and return while the saved foreground time is current must not lock the app.
        settings.pause().stop().restart().start().resume();
        assertTrue(nothingStarted());

        settings.pause().stop();
        // Dates the last foreground time 3 min 1 s back (180000 + 1000 ms), just past three
        // minutes, so the next resume starts the unlock screen.
        preferences.saveForegroundTime(new Date().getTime() - 3 * 60 * 1000 - 1000);
        settings.restart().start().resume();
        started(PinAuthActivity.class);
    }

    @Test
    public void theRightPinOffersFingerprintLoginWhichCanBeTurnedOn() throws Exception {
        // With a ready sensor, the right PIN starts the offer screen instead of the main screen.
        // started fails if any other screen opened.
        sensorReady();
        Robolectric.buildActivity(MainActivity.class).create();
        press(unlockScreen(), "1234");
        Activity offer = Robolectric.buildActivity(FingerprintInitActivity.class,
                started(FingerprintInitActivity.class)).setup().get();
        click(offer, R.id.turnOn);

        // Turning fingerprint login on is saved as the PIN status, and then the app moves on to
        // the main screen.
        assertEquals(PinStatus.FINGERPRINT_ENABLED, preferences.loadPinStatus());
        started(MainActivity.class);
    }

    @Test
    public void fingerprintPromptUnlocks() throws Exception {
        ShadowFingerprintManager sensor = sensorReady();
        AppCompatActivity screen = fingerprintUnlockScreen();

        DialogFragment prompt = prompt(screen);
        // A failed read keeps the prompt open and shows its message in the comment field; cancel
        // then dismisses it.
        sensor.authenticationFails();
        ShadowLooper.idleMainLooper();
        assertEquals("Fingerprint not recognised",
                ((TextView) prompt.getDialog().findViewById(R.id.comment)).getText().toString());
        prompt.getDialog().findViewById(R.id.cancelButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(prompt(screen));

        RecyclerView keypad = screen.findViewById(R.id.pin_input);
        // Position 9, between key 9 and key 0, is the fingerprint key. It shows because
        // fingerprint login is enabled, and it reopens the prompt.
        View fingerprintKey = keypad.findViewHolderForAdapterPosition(9).itemView;
        assertEquals(View.VISIBLE, fingerprintKey.getVisibility());
        fingerprintKey.findViewById(R.id.imageView).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(prompt(screen));
        // A recognised finger unlocks the app just as the right PIN does.
        sensor.authenticationSucceeds();
        ShadowLooper.idleMainLooper();

        started(MainActivity.class);
        assertTrue(TelematicaApplication.instance.getDataStorage().pinAuthorized);
    }

    @Test
    public void aPromptClosedWithBackStopsTheSensor() throws Exception {
        ShadowFingerprintManager sensor = sensorReady();
        AppCompatActivity screen = fingerprintUnlockScreen();

        // Back closes the prompt. The shadow then throws on a success report because no
        // authentication request is active, which shows that closing the dialog cancelled the
        // sensor's request.
        prompt(screen).getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(prompt(screen));
        try {
            sensor.authenticationSucceeds();
            fail("the sensor still listens");
        } catch (IllegalStateException e) {
            assertEquals("No active fingerprint authentication request.", e.getMessage());
        }
    }

    /** The unlock screen of a user who has turned fingerprint login on; it opens with the prompt. */
    private AppCompatActivity fingerprintUnlockScreen() throws InterruptedException {
        // The status is saved before MainActivity is built, so the unlock screen it starts opens
        // with the prompt.
        preferences.saveFingerprint(PinStatus.FINGERPRINT_ENABLED);
        Robolectric.buildActivity(MainActivity.class).create();
        return unlockScreen();
    }

    private static AppCompatActivity unlockScreen() throws InterruptedException {
        // Built from the exact intent MainActivity started, so the activity receives that intent's
        // extras; it is then run to resumed.
        return Robolectric.buildActivity(PinAuthActivity.class, started(PinAuthActivity.class)).setup().get();
    }

    private static DialogFragment prompt(AppCompatActivity screen) {
        // Looked up by the fragment tag "dialog"; returns null once the prompt is dismissed.
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
    }
}
