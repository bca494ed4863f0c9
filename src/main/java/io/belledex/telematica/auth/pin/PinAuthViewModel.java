/*
 * Holds the PIN being typed and checks it against the stored encrypted PIN once four digits are
 * entered. Digits come in through checkPin and deletions through backPressed, and each posts the
 * new string to pin. The check decrypts the saved value with the cipher from
 * CryptoHelper.getCryptoObject, compares it to the entered text and sends the result to
 * EventsListener. Fingerprint counts as available only when the sensor is READY and the user has
 * enabled it.
 */
package io.belledex.telematica.auth.pin;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

import javax.crypto.Cipher;

public class PinAuthViewModel extends ViewModel {

    public MutableLiveData<String> pin = new MutableLiveData<>();

    @SuppressWarnings("WeakerAccess")
    public ApiRequests requiresApi;
    @SuppressWarnings("WeakerAccess")
    public boolean isFingerprintAvailable;
    @SuppressWarnings("WeakerAccess")
    public EventsDispatcher<EventsListener> eventsDispatcher;
    private Preferences mPreferences;
    private CryptoHelper mCryptoHelper;
    private FingerprintHelper mFingerprintHelper;
    /**
     * Read once in the constructor; checkFingerprint reuses it without reloading.
     */
    private PinStatus mPinStatus;

    interface EventsListener {
        void openMain();

        void openFingerprintCreation();

        void openLogin();

        void startAnimation();

        void openFingerprint();

        void setFingerprintAvailable(boolean isFingerprintAvailable);
    }

    public PinAuthViewModel(EventsDispatcher<EventsListener> dispatcher,
                            ApiRequests apiRequests,
                            Preferences preferences,
                            FingerprintHelper fingerprintHelper,
                            CryptoHelper cryptoHelper) {
        requiresApi = apiRequests;
        eventsDispatcher = dispatcher;
        mPreferences = preferences;
        mCryptoHelper = cryptoHelper;
        mFingerprintHelper = fingerprintHelper;

        mPinStatus = mPreferences.loadPinStatus();
        isFingerprintAvailable = mFingerprintHelper.checkSensorState().equals(SensorState.READY)
                && mPinStatus == PinStatus.FINGERPRINT_ENABLED;

        // When fingerprint is available, the dialog is requested right away.
        if (isFingerprintAvailable) {
            eventsDispatcher.dispatchEvent(EventsListener::openFingerprint);
        }

        // postValue is asynchronous, so getValue may still return null just after this; both
        // checkPin and backPressed treat null as empty.
        pin.postValue("");
    }

    @SuppressWarnings("ConstantConditions")
    public void checkPin(int number) {
        String enteredPint = pin.getValue();
        if (enteredPint == null) {
            enteredPint = "";
        }

        // Works on the local string because a posted value may not be visible yet; for example
        // "123" plus 4 gives "1234", and the check runs in this same call. A fifth digit is not
        // appended.
        if (enteredPint.length() < 4) {
            enteredPint += number;
            pin.postValue(enteredPint);
        }

        if (enteredPint.length() == 4) {
            String saved = mPreferences.loadPin();

            FingerprintManagerCompat.CryptoObject cryptoObject = mCryptoHelper.getCryptoObject();
            // If the decrypt cipher cannot be set up, it returns without clearing the digits or
            // sending any event.
            if (cryptoObject == null) {
                return;
            }
            Cipher cipher = cryptoObject.getCipher();
            if (cipher == null) {
                return;
            }

            if (enteredPint.equals(mCryptoHelper.decode(saved, cipher))) {
                // On a match, fingerprint setup is offered only when the user has never chosen and
                // the sensor is READY; otherwise the main screen opens.
                if (PinStatus.FINGERPRINT_DEFAULT == mPinStatus
                        && mFingerprintHelper.checkSensorState() == SensorState.READY) {
                    eventsDispatcher.dispatchEvent(EventsListener::openFingerprintCreation);
                } else {
                    eventsDispatcher.dispatchEvent(EventsListener::openMain);
                }
            } else {
                // Covers both a wrong PIN and a decode that returned null: the input is cleared
                // and the circles shake.
                pin.postValue("");
                eventsDispatcher.dispatchEvent(EventsListener::startAnimation);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    void backPressed() {
        String enteredPint = pin.getValue();
        if (enteredPint == null) {
            enteredPint = "";
        }

        // "123" becomes "12"; an empty string stays empty but is still posted.
        if (enteredPint.length() > 0) {
            enteredPint = enteredPint.substring(0, enteredPint.length() - 1);

        }
        pin.postValue(enteredPint);
    }

    public void onForgotClick() {
        eventsDispatcher.dispatchEvent(EventsListener::openLogin);
    }

    @SuppressWarnings("ConstantConditions")
    public void checkFingerprint() {
        // Updates the shared flag and pushes it to the keypad; mPinStatus is not reloaded here.
        isFingerprintAvailable = mFingerprintHelper.checkSensorState().equals(SensorState.READY)
                && mPinStatus == PinStatus.FINGERPRINT_ENABLED;
        eventsDispatcher.dispatchEvent(listener -> listener.setFingerprintAvailable(isFingerprintAvailable));
    }
}
