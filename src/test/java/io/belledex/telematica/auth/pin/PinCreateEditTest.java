/*
 * Checks PIN creation from the launcher and PIN change from the settings, against a backend
 * started once for the class, with a fresh login before each test. The tests tap the keypad of
 * PinCreateEditActivity and read its prompt text. They read the stored PIN back, decrypted through
 * the same helper the app uses. Creation takes the PIN twice, storing it needs the platform key
 * store, and a change first asks for the current PIN.
 */
package io.belledex.telematica.auth.pin;

import android.app.Activity;
import android.content.Intent;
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

import java.security.Provider;
import java.security.Security;

import backend.Backend;

import static io.belledex.telematica.auth.pin.PinScreens.click;
import static io.belledex.telematica.auth.pin.PinScreens.nothingStarted;
import static io.belledex.telematica.auth.pin.PinScreens.press;
import static io.belledex.telematica.auth.pin.PinScreens.started;
import static io.belledex.telematica.auth.pin.PinScreens.storePin;
import static io.belledex.telematica.auth.pin.PinScreens.storedPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PinCreateEditTest {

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
        TestSession.logIn(backend);
        // No PIN is stored in setUp, so launching the app leads to PIN creation.
        preferences = new Preferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launcherAsksForANewPinAndOpensTheMainScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity screen = Robolectric.buildActivity(PinCreateEditActivity.class,
                started(PinCreateEditActivity.class)).setup().get();
        press(screen, "1234");
        assertEquals("Repeat the PIN code", comment(screen));
        press(screen, "1234");

        // storedPin decrypts the saved value the way PIN entry does, so getting 1234 back means
        // entry will accept it.
        assertEquals("1234", storedPin());
        started(MainActivity.class);
        assertTrue(TelematicaApplication.instance.getDataStorage().pinAuthorized);
    }

    @Test
    public void aRepeatThatDiffersIsRefusedAndTheNextDigitStartsAgain() throws Exception {
        Activity screen = createScreen();
        press(screen, "1234");
        // 1243 swaps the last two digits, so the repeat differs only in order.
        press(screen, "1243");
        assertEquals("The PIN codes do not match", comment(screen));
        assertNull(preferences.loadPin());

        // One more entry of 1234 is enough to save. The refused repeat therefore kept the first
        // PIN and waited for a new repeat.
        press(screen, "1234");
        assertEquals("1234", storedPin());
    }

    @Test
    public void withoutTheKeyStoreNoPinIsSaved() throws Exception {
        Provider keyStore = Security.getProvider("AndroidKeyStore");
        // With this security provider removed, creation must save no PIN and start no screen.
        Security.removeProvider("AndroidKeyStore");
        try {
            Activity screen = createScreen();
            // Eight digits are the PIN and its repeat in one go.
            press(screen, "12341234");

            assertNull(preferences.loadPin());
            assertTrue(nothingStarted());
        } finally {
            // Puts the provider back whatever the outcome, for the tests that run after this one
            // in the same process.
            Security.addProvider(keyStore);
        }
    }

    @Test
    public void closingTheRepeatStepStartsOverThenLeavesWithoutAPin() throws Exception {
        Activity screen = createScreen();
        press(screen, "1234");
        // Closing the repeat step goes back to the first step rather than leaving the screen.
        click(screen, R.id.closeBtn);
        assertEquals("Create a PIN code", comment(screen));
        // Closing the first step leaves to the main screen with PIN protection off and nothing
        // saved.
        click(screen, R.id.closeBtn);

        started(MainActivity.class);
        assertNull(preferences.loadPin());
        assertEquals(PinStatus.DISABLED, preferences.loadPinStatus());
    }

    @Test
    public void changeFromSettingsAsksForTheCurrentPinFirst() throws Exception {
        storePin("1234");
        Activity settings = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        click(settings, R.id.changePinLayout);
        Activity screen = Robolectric.buildActivity(PinCreateEditActivity.class,
                started(PinCreateEditActivity.class)).setup().get();
        // A wrong current PIN shows the mismatch message and keeps this step; the right one moves
        // on to creating the new PIN.
        assertEquals("Enter the current PIN code", comment(screen));
        press(screen, "4321");
        assertEquals("The PIN codes do not match", comment(screen));
        press(screen, "1234");
        assertEquals("Create a PIN code", comment(screen));
        // The new PIN and its repeat in one string. The change ends by finishing the screen.
        press(screen, "56785678");

        assertEquals("5678", storedPin());
        assertTrue(screen.isFinishing());
    }

    private static Activity createScreen() {
        // Built from a plain intent with no extras, unlike the intent the launcher starts.
        return Robolectric.buildActivity(PinCreateEditActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), PinCreateEditActivity.class)).setup().get();
    }

    private static String comment(Activity screen) {
        return ((TextView) screen.findViewById(R.id.comment)).getText().toString();
    }
}
