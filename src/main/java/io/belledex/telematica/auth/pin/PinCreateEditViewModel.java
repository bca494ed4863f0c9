/*
 * Keeps the PIN entry state one digit at a time, as LiveData observed by the activity and layout:
 * the digits typed, an error flag, a comment string resource and its colour. In create mode a
 * four-digit PIN is entered twice; when the two match, it is encrypted, saved in Preferences, and
 * onSuccess is dispatched with whether the fingerprint sensor is READY. In edit mode, set by
 * prepareChangePin, the stored PIN must first be typed and matched against its decryption before
 * the create flow starts. backPressed removes the last digit, and onCancelClick goes back from the
 * repeat step or dispatches onCancel.
 */
package io.belledex.telematica.auth.pin;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import io.belledex.telematica.R;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

import javax.crypto.Cipher;

public class PinCreateEditViewModel extends ViewModel {

    /**
     * Both check paths compare the typed length against this value.
     */
    private static final int MAX_PIN_LENGHT = 4;

    public MutableLiveData<String> pin = new MutableLiveData<>();

    public MutableLiveData<Boolean> error = new MutableLiveData<>();
    public MutableLiveData<Integer> comment = new MutableLiveData<>();
    public MutableLiveData<Integer> commentColor = new MutableLiveData<>();

    private boolean mIsFromSettings = false;
    private boolean mIsEdit = false;

    /**
     * First complete entry of the new PIN. Null means the user is still on the first entry, and
     * setError picks its prompt from this.
     */
    private String mFirstPin;

    public EventsDispatcher<EventsListener> eventsDispatcher;
    private CryptoHelper mCryptoHelper;
    private FingerprintHelper mFingerprintHelper;
    private Preferences mPreferences;

    public PinCreateEditViewModel(
            EventsDispatcher<EventsListener> eventsDispatcher,
            Preferences preferences,
            FingerprintHelper fingerprintHelper,
            CryptoHelper cryptoHelper) {

        this.eventsDispatcher = eventsDispatcher;
        this.mCryptoHelper = cryptoHelper;
        this.mFingerprintHelper = fingerprintHelper;
        this.mPreferences = preferences;
        // setError(false) overwrites this comment with the create prompt, since mFirstPin is still
        // null, and it also sets the grey colour.
        comment.setValue(R.string.auth_pin_create_pin);
        pin.setValue("");
        error.setValue(false);
        setError(false);
    }

    /**
     * With no stored PIN this returns early and leaves the screen in create mode.
     */
    void prepareChangePin() {
        String oldPin = mPreferences.loadPin();
        if (oldPin == null) {
            return;
        }
        // mIsFromSettings is read only by onCancelClick, where it skips resetting the fingerprint
        // status.
        mIsFromSettings = true;
        mIsEdit = true;
        comment.setValue(R.string.settings_change_pin_code_message);
    }

    void check(int value) {
        if (mIsEdit) {
            checkOldPin(value);
        } else {
            checkNewPin(value);
        }
    }

    private void checkOldPin(int value) {
        String pinString = pin.getValue();
        // A full or null entry ignores key presses unless an error is shown; then the digit starts
        // a fresh attempt. For example, after a wrong "1234", pressing 5 gives "5" and clears the
        // error.
        if (pinString == null || pinString.length() >= MAX_PIN_LENGHT) {
            if (error != null && error.getValue() != null && error.getValue()) {
                pin.setValue(String.valueOf(value));
                setError(false);
                comment.setValue(R.string.settings_change_pin_code_message);
            }
            return;
        }
        pinString += String.valueOf(value);
        pin.setValue(pinString);

        if (pinString.length() == MAX_PIN_LENGHT) {
            if (isPinEquals(pinString)) {
                // Turning edit off sends later digits to checkNewPin. mFirstPin is still null
                // there, so entry starts at the first-entry step.
                mIsEdit = false;
                pin.setValue("");
                comment.setValue(R.string.auth_pin_create_pin);
            } else {
                setError(true);
            }
        }
    }

    /**
     * Returns false when no crypto object or cipher is available. The typed PIN then shows as an
     * error.
     */
    private boolean isPinEquals(String pinStringToCheck) {
        FingerprintManagerCompat.CryptoObject cryptoObject = mCryptoHelper.getCryptoObject();
        if (cryptoObject == null) {
            return false;
        }
        Cipher cipher = cryptoObject.getCipher();
        if (cipher == null) {
            return false;
        }
        String oldPin = mPreferences.loadPin();
        String oldPinDecrypted = mCryptoHelper.decode(oldPin, cipher);
        return pinStringToCheck.equals(oldPinDecrypted);
    }

    private void checkNewPin(int value) {
        String pinString = pin.getValue();
        // Same full-entry rule as in checkOldPin. error is non-null from the constructor, so the
        // unboxing works.
        if (pinString == null || pinString.length() >= MAX_PIN_LENGHT) {
            if (error.getValue()) {
                pinString = Integer.toString(value);
                pin.setValue(pinString);
                setError(false);
            }
            return;
        }
        // For example, "123" plus 4 becomes "1234", which reaches the length check.
        pinString += value;
        pin.setValue(pinString);

        if (pinString.length() == MAX_PIN_LENGHT) {
            if (mFirstPin == null) {
                mFirstPin = pinString;
                // postValue clears the display later on the main thread, while the comment changes
                // at once.
                pin.postValue("");
                comment.setValue(R.string.auth_pin_repeat);
            } else if (!pinString.equals(mFirstPin)) {
                setError(true);
            } else {
                savePin(pinString);
            }
        }
    }

    void backPressed() {
        String pinString = pin.getValue();
        // An empty entry is ignored; otherwise "123" becomes "12" and any error is cleared.
        if (pinString == null || pinString.length() <= 0) return;

        pinString = pinString.substring(0, pinString.length() - 1);

        pin.postValue(pinString);
        setError(false);
        // setError replaced the comment with a create or repeat prompt, so edit mode puts back its
        // own message.
        if (mIsEdit) {
            comment.setValue(R.string.settings_change_pin_code_message);
        }
    }

    private void savePin(String pinString) {
        String encoded = mCryptoHelper.encode(pinString);
        // If encryption fails, nothing is saved and no event is sent, so the full entry stays on
        // screen.
        if (encoded == null) return;
        mPreferences.savePin(encoded);
        eventsDispatcher.dispatchEvent(
                listener ->
                listener.onSuccess(mFingerprintHelper.checkSensorState() == SensorState.READY));
    }

    /**
     * The error text wins. Otherwise the prompt is create while mFirstPin is null, and repeat
     * after it is set. The colour follows the flag.
     */
    public void setError(Boolean value) {
        error.setValue(value);
        comment.setValue(value ? R.string.auth_pin_repeat_error
                : mFirstPin == null ? R.string.auth_pin_create_pin : R.string.auth_pin_repeat);
        commentColor.setValue(value ? R.color.auth_error_color : R.color.auth_gray_text);
    }

    /**
     * During the repeat step this returns to the first entry. Otherwise it resets the fingerprint
     * status unless launched from settings, and dispatches onCancel, which the activity treats as
     * a back press.
     */
    public void onCancelClick() {
        if (mFirstPin != null) {
            mFirstPin = null;
            pin.setValue("");
            setError(false);
        } else {
            if (!mIsFromSettings) {
                mPreferences.saveFingerprint(PinStatus.FINGERPRINT_DEFAULT);
            }
            eventsDispatcher.dispatchEvent(EventsListener::onCancel);
        }
    }

    interface EventsListener {
        void onSuccess(boolean isSensorReady);

        void onCancel();
    }
}
