package io.belledex.telematica.auth.pin;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.app.Preferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the PIN tests: the keypad, the stored PIN, the fingerprint sensor, started screens. */
public final class PinScreens {

    private PinScreens() {
    }

    /** Taps the keypad keys: digits, or '<' for the back key. */
    public static void press(Activity screen, String keys) {
        RecyclerView keypad = screen.findViewById(R.id.pin_input);
        for (char key : keys.toCharArray()) {
            int position = key == '<' ? 11 : key == '0' ? 10 : key - '1';
            ((ViewGroup) keypad.findViewHolderForAdapterPosition(position).itemView).getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Stores a PIN as PIN creation does. */
    public static void storePin(String pin) {
        Application app = RuntimeEnvironment.getApplication();
        new Preferences(app).savePin(new CryptoHelper(app).encode(pin));
    }

    /** The stored PIN, decrypted as PIN entry does. */
    public static String storedPin() {
        Application app = RuntimeEnvironment.getApplication();
        CryptoHelper crypto = new CryptoHelper(app);
        return crypto.decode(new Preferences(app).loadPin(), crypto.getCryptoObject().getCipher());
    }

    /** Fingerprint hardware with one enrolled finger and a secure lock screen. */
    public static ShadowFingerprintManager sensorReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        ((ShadowKeyguardManager) Shadow.extract(app.getSystemService(KeyguardManager.class))).setIsKeyguardSecure(true);
        return sensor;
    }

    /** The next screen the app starts, waiting for backend answers; fails if it isn't {@code screen}. */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                if (!next.getComponent().getClassName().equals(screen.getName())) {
                    throw new AssertionError("started " + next.getComponent().getClassName());
                }
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** Nothing started. */
    public static boolean nothingStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
    }
}
