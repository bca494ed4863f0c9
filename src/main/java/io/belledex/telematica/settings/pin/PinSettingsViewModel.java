/*
 * Backs the PIN settings screen with three LiveData toggles. Values loaded from Preferences and
 * from the fingerprint sensor are pushed into the toggles, and observers write each toggle change
 * back as a PinStatus. Turning the PIN on while no PIN is stored raises showCreatePin through the
 * events dispatcher instead of saving anything. The constructor loads the values before attaching
 * the observers, so the observers' immediate replay persists the loaded state. Since setValue and
 * observeForever run in the constructor, the view model must be built on the main thread.
 */
package io.belledex.telematica.settings.pin;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.auth.pin.FingerprintHelper;
import io.belledex.telematica.auth.pin.SensorState;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

public class PinSettingsViewModel extends ViewModel {

	public MutableLiveData<Boolean> isFingerprintAvailable = new MutableLiveData<>();
	public MutableLiveData<Boolean> isPinChecked = new MutableLiveData<>();
	public MutableLiveData<Boolean> isFingerprintChecked = new MutableLiveData<>();

	public EventsDispatcher<EventsListener> eventsDispatcher;

	private FingerprintHelper mFingerprintHelper;
	private Preferences mPreferences;
	private Observer<Boolean> mPinCheckedObserver;
	private Observer<Boolean> mFingerprintCheckedObserver;

	public PinSettingsViewModel(EventsDispatcher<EventsListener> eventsDispatcher, Preferences preferences, FingerprintHelper fingerprintHelper) {
		this.eventsDispatcher = eventsDispatcher;
		mFingerprintHelper = fingerprintHelper;
		mPreferences = preferences;

		initPinParams();
		initObservers();
	}

	void initPinParams() {
		isFingerprintAvailable.setValue(mFingerprintHelper.checkSensorState() == SensorState.READY);
		isPinChecked.setValue(mPreferences.loadPinStatus() != PinStatus.DISABLED);
		isFingerprintChecked.setValue(mPreferences.loadPinStatus() == PinStatus.FINGERPRINT_ENABLED);
	}

	private void initObservers() {
		// A null or false PIN toggle saves DISABLED. A true toggle hands off to enableOrCreatePin,
		// which saves nothing itself.
		mPinCheckedObserver = isPin -> {
			if (isPin != null && isPin) enableOrCreatePin();
			else mPreferences.saveFingerprint(PinStatus.DISABLED);
		};
		mFingerprintCheckedObserver = isFingerprint -> {
			if (isFingerprint != null && isFingerprint)
				mPreferences.saveFingerprint(PinStatus.FINGERPRINT_ENABLED);
			else mPreferences.saveFingerprint(PinStatus.FINGERPRINT_DISABLED);
		};

		// The PIN observer is added last, so that its replay decides the status saved on opening:
		// with the PIN off, DISABLED follows the fingerprint observer's FINGERPRINT_DISABLED.
		isFingerprintChecked.observeForever(mFingerprintCheckedObserver);
		isPinChecked.observeForever(mPinCheckedObserver);
	}

	/**
	 * With a PIN stored, re-setting isFingerprintChecked from the saved status makes the
	 * fingerprint observer persist it. A saved FINGERPRINT_ENABLED writes FINGERPRINT_ENABLED
	 * again, and any other status writes FINGERPRINT_DISABLED, so switching the PIN back on over a
	 * saved DISABLED stores FINGERPRINT_DISABLED. With no PIN stored, the create screen is
	 * requested and the saved status is left as it is.
	 */
	private void enableOrCreatePin() {
		if (mPreferences.loadPin() != null)
			isFingerprintChecked.setValue(mPreferences.loadPinStatus() == PinStatus.FINGERPRINT_ENABLED);
		else eventsDispatcher.dispatchEvent(EventsListener::showCreatePin);
	}

	public void changePin() {
		eventsDispatcher.dispatchEvent(EventsListener::showChangePin);
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		// observeForever observers are not tied to any lifecycle, so they are detached here
		// explicitly.
		isPinChecked.removeObserver(mPinCheckedObserver);
		isFingerprintChecked.removeObserver(mFingerprintCheckedObserver);
	}

	interface EventsListener {
		void showCreatePin();

		void showChangePin();
	}
}
