/*
 * Decides whether fingerprint sign-in can be offered and starts a sensor scan bound to the decrypt
 * cipher from CryptoHelper. checkSensorState checks in turn for hardware, a secured lock screen
 * and enrolled prints, and reports the first one that is missing. prepareSensor scans only when
 * the state is READY on M or later. The nested listener keeps the cancellation signal and passes
 * sensor callbacks to the caller's actions, and cancel stops the scan started by the latest
 * prepareSensor.
 */
package io.belledex.telematica.auth.pin;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.widget.Toast;

import io.belledex.telematica.R;

import rx.functions.Action0;
import rx.functions.Action1;

public class FingerprintHelper {
    private Context mContext;
    private CryptoHelper mCryptoHelper;
    private FingerprintListener mFingerprintListener;

    public FingerprintHelper(Context context, CryptoHelper cryptoHelper) {
        mContext = context;
        mCryptoHelper = cryptoHelper;
    }

    public void prepareSensor(Action0 onSuccess, Action1<String> onError, Action1<String> onHelp) {
        // Needs both a READY sensor and API 23 or later; otherwise nothing happens and no callback
        // runs.
        if (checkSensorState().equals(SensorState.READY) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat.CryptoObject cryptoObject = mCryptoHelper.getCryptoObject();
            if (cryptoObject != null) {
                mFingerprintListener = new FingerprintListener(mContext, onSuccess, onError, onHelp);
                mFingerprintListener.startAuth(cryptoObject);
            } else {
                Toast.makeText(mContext, "new fingerprint enrolled. enter pin again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean checkFingerprintCompatibility() {
        return FingerprintManagerCompat.from(mContext).isHardwareDetected();
    }

    /**
     * Checks run in order, so a device with hardware but no secured lock screen reports
     * NOT_BLOCKED even when prints are enrolled.
     */
    public SensorState checkSensorState() {
        if (checkFingerprintCompatibility()) {
            KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            if (!keyguardManager.isKeyguardSecure()) {
                // lock screen security is not enabled
                return SensorState.NOT_BLOCKED;
            } else {
                FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(mContext);
                if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
                    // This happens when no fingerprints are registered.
                    return SensorState.NO_FINGERPRINTS;
                } else {
                    return SensorState.READY;
                }
            }
        } else {
            // no fingerprint hardware
            return SensorState.NOT_SUPPORTED;
        }
    }

    /**
     * Does nothing if prepareSensor has never started a scan.
     */
    public void cancel() {
        if (mFingerprintListener != null) {
            mFingerprintListener.cancel();
        }
    }

    /**
     * Handles one scan; each prepareSensor call creates a new listener and replaces the stored
     * reference.
     */
    public class FingerprintListener extends FingerprintManagerCompat.AuthenticationCallback {
        private CancellationSignal mCancellationSignal;
        private Context mContext;
        private Action0 onSuccess;
        private Action1<String> onError;
        private Action1<String> onHelp;

        FingerprintListener(Context context, Action0 success,
                                   Action1<String> error, Action1<String> help) {
            mContext = context;
            onSuccess = success;
            onError = error;
            onHelp = help;
        }

        void startAuth(FingerprintManagerCompat.CryptoObject cryptoObject) {
            // A new signal for each scan, because a signal that has been cancelled cannot be
            // reused; the scan uses flags 0 and no handler.
            mCancellationSignal = new CancellationSignal();

            FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(mContext);
            fingerprintManagerCompat.authenticate(cryptoObject, 0, mCancellationSignal, this, null);
        }

        void cancel() {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // A cancellation, such as one from cancel(), is not passed on, so stopping a scan
            // shows no error message.
            if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                onError.call(errString.toString());
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            onHelp.call(helpString.toString());
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            onSuccess.call();
        }

        /**
         * A print was read but not recognised; the scan keeps running, and the caller gets a fixed
         * message from resources.
         */
        @Override
        public void onAuthenticationFailed() {
            onError.call(mContext.getString(R.string.auth_error_message));
        }
    }
}
