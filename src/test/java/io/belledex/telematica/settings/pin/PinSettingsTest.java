/*
 * Tests the PIN settings screen with Robolectric, using the PinScreens helpers to store a PIN,
 * type digits and prepare the fingerprint sensor. The switches are collected from the window in
 * view-tree order, and the tests read index 0 as the PIN switch and index 1 as the fingerprint
 * switch. When one screen starts another, the test builds that screen from the recorded intent and
 * hands results back with receiveResult, then idles the main looper so the posted work runs before
 * PinStatus is read from the preferences.
 */
package io.belledex.telematica.settings.pin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.auth.pin.FingerprintInitActivity;
import io.belledex.telematica.auth.pin.PinCreateEditActivity;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static io.belledex.telematica.auth.pin.PinScreens.click;
import static io.belledex.telematica.auth.pin.PinScreens.press;
import static io.belledex.telematica.auth.pin.PinScreens.sensorReady;
import static io.belledex.telematica.auth.pin.PinScreens.started;
import static io.belledex.telematica.auth.pin.PinScreens.storePin;
import static io.belledex.telematica.auth.pin.PinScreens.storedPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinSettingsTest {

    /**
     * Shared by all tests of the class; only the sensorless test logs into it.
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
    public void setUp() {
        preferences = new Preferences(RuntimeEnvironment.getApplication());
        // Prepares the fingerprint sensor before every test; the sensorless test then marks its
        // hardware as missing.
        sensorReady();
    }

    @Test
    public void switchesTurnPinAndFingerprintOnAndOff() {
        // A stored PIN plus FINGERPRINT_ENABLED makes both switches start checked.
        storePin("1234");
        preferences.saveFingerprint(PinStatus.FINGERPRINT_ENABLED);
        Activity settings = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        Switch pin = switches(settings).get(0);
        Switch fingerprint = switches(settings).get(1);
        assertTrue(pin.isChecked());
        assertTrue(fingerprint.isChecked());

        // Trace: fingerprint off gives FINGERPRINT_DISABLED; PIN off gives DISABLED and hides the
        // fingerprint switch and the change-PIN row; PIN back on gives FINGERPRINT_DISABLED, so
        // fingerprint is not turned back on by itself.
        toggle(fingerprint);
        assertEquals(PinStatus.FINGERPRINT_DISABLED, preferences.loadPinStatus());
        toggle(pin);
        assertEquals(PinStatus.DISABLED, preferences.loadPinStatus());
        assertFalse(fingerprint.isShown());
        assertFalse(settings.findViewById(R.id.changePinLayout).isShown());
        toggle(pin);
        assertEquals(PinStatus.FINGERPRINT_DISABLED, preferences.loadPinStatus());
        assertTrue(fingerprint.isShown());
    }

    @Test
    public void pinOnWithoutAPinCreatesOneThenOffersFingerprint() throws Exception {
        preferences.saveFingerprint(PinStatus.DISABLED);
        Activity settings = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        toggle(switches(settings).get(0));
        Intent createIntent = started(PinCreateEditActivity.class);
        Activity create = Robolectric.buildActivity(PinCreateEditActivity.class, createIntent).setup().get();
        // The stored PIN is 2468, so the eight digits are read as the four-digit PIN and its
        // repeat.
        press(create, "24682468");
        assertEquals("2468", storedPin());

        Intent offerIntent = started(FingerprintInitActivity.class);
        Activity offer = Robolectric.buildActivity(FingerprintInitActivity.class, offerIntent).setup().get();
        click(offer, R.id.skip);
        assertTrue(offer.isFinishing());
        // Results between separately built activities are delivered by hand: the skipped offer
        // gives RESULT_CANCELED to the create screen, which then finishes.
        shadowOf(create).receiveResult(offerIntent, Activity.RESULT_CANCELED, null);
        assertTrue(create.isFinishing());
        // Forwards the create screen's own result code to the settings screen.
        shadowOf(settings).receiveResult(createIntent, shadowOf(create).getResultCode(), null);
        ShadowLooper.idleMainLooper();

        // Outcome: PIN on, fingerprint off.
        assertEquals(PinStatus.FINGERPRINT_DISABLED, preferences.loadPinStatus());
        assertTrue(switches(settings).get(0).isChecked());
        assertFalse(switches(settings).get(1).isChecked());
    }

    @Test
    public void withoutASensorAPinCreatedHereIsOnAndOnceSwitchedOffStaysOffAcrossReopenAndRestart() throws Exception {
        // Logged in because a main screen is built at the end of this test.
        TestSession.logIn(backend);
        sensorReady().setIsHardwareDetected(false);
        preferences.saveFingerprint(PinStatus.DISABLED);
        Activity settings = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        toggle(switches(settings).get(0));
        Intent createIntent = started(PinCreateEditActivity.class);
        Activity create = Robolectric.buildActivity(PinCreateEditActivity.class, createIntent).setup().get();
        // With no sensor, no fingerprint offer is started and the create screen finishes right
        // after the PIN is entered.
        press(create, "13571357");
        assertTrue(create.isFinishing());
        shadowOf(settings).receiveResult(createIntent, shadowOf(create).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertEquals(PinStatus.FINGERPRINT_DISABLED, preferences.loadPinStatus());
        assertTrue(switches(settings).get(0).isChecked());

        toggle(switches(settings).get(0));
        // A newly built settings screen must read the PIN as off from storage.
        Activity reopened = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        assertFalse(switches(reopened).get(0).isChecked());
        assertEquals(PinStatus.DISABLED, preferences.loadPinStatus());
        // The main screen built afterwards must not finish at once with the PIN off.
        assertFalse(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
    }

    /**
     * Idling the main looper runs the work the click posted before the caller asserts.
     */
    private static void toggle(Switch view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a new list on each call, so calling it after a change reads the current views.
     */
    private static List<Switch> switches(Activity settings) {
        List<Switch> found = new ArrayList<>();
        collect(settings.getWindow().getDecorView(), found);
        return found;
    }

    /**
     * A Switch's own children are not searched; groups are walked depth-first in child order.
     */
    private static void collect(View view, List<Switch> found) {
        if (view instanceof Switch) {
            found.add((Switch) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
