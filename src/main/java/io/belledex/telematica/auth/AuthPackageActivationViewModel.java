/*
 * Backs the package-activation form: the two bound text fields copy the typed package number and
 * IMEI into the shared AuthStorage on every change, clear their error messages and ask the screen
 * to refresh its menu. On the next action the fields are checked, and outside single-start mode
 * the IMEI must also have the configured length. Outside single-start mode the screen is then
 * asked to open the offer agreement. In single-start mode the keyboard is hidden, loading is shown
 * and RegisterQuest.putContract runs; the returned Action0 is kept while the call is pending,
 * blocks repeat submissions and is invoked when the view model is cleared.
 */
package io.belledex.telematica.auth;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableField;
import android.text.TextUtils;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.entities.StringDesc;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

import rx.functions.Action0;

public class AuthPackageActivationViewModel extends ViewModel {
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public ObservableField<String> editPackage = new ObservableField<>();
    public ObservableField<String> editImei = new ObservableField<>();
    public MutableLiveData<StringDesc> packegeError = new MutableLiveData<>();
    public MutableLiveData<StringDesc> imeiError = new MutableLiveData<>();
    EventsDispatcher<EventsListener> eventsDispatcher;

    public Boolean singleStart;

    private AuthStorage mAuthStorage;
    private RegisterQuest mRegisterQuest;
    private Action0 mPutContractTracker;
    private int mImeiCheckLength;

    public AuthPackageActivationViewModel(EventsDispatcher<EventsListener> eventsListener,
                                          Boolean singleStart,
                                          Integer imeiCheckLength,
                                          AuthStorage authStorage,
                                          RegisterQuest registerQuest) {
        this.eventsDispatcher = eventsListener;
        mAuthStorage = authStorage;
        mRegisterQuest = registerQuest;
        this.singleStart = singleStart;
        mImeiCheckLength = imeiCheckLength;
        long id = mAuthStorage.packageId;
        // A stored package id of 0 means none, so the field starts empty instead of showing "0";
        // for example 0 gives "" and 1234 gives "1234".
        editPackage.set(id == 0 ? "" : Long.toString(id));
        editImei.set(mAuthStorage.imei);
        isLoading.postValue(false);
    }

    public interface EventsListener {
        void invalidateMenu();
        void startOfferAgreement();
        void hideKeyboard();
    }

    // ---[ EDIT TEXT VIEWS EVENTS ]-----------------------------------------------------------------
    public void onPackegeTextChange() {
        eventsDispatcher.dispatchEvent(EventsListener::invalidateMenu);

        String temp = editPackage.get();
        // An empty or null field stores 0, the same "no package" value the constructor maps back
        // to an empty field; text such as "42" is stored as 42.
        mAuthStorage.packageId = (temp != null && temp.length()>0) ? Integer.valueOf(temp) : 0;
        // Any error shown under the field is cleared as soon as the user edits it.
        packegeError.postValue(null);
    }

    public void onImeitextChange() {
        eventsDispatcher.dispatchEvent(EventsListener::invalidateMenu);

        mAuthStorage.imei = editImei.get();
        imeiError.postValue(null);
    }

    public void onNextClick() {
        boolean isError = false;
        // The package check reads the field text, while the IMEI checks below read AuthStorage,
        // which onImeitextChange keeps equal to the IMEI field.
        if (TextUtils.isEmpty(editPackage.get())) {
            packegeError.postValue(new StringDesc(R.string.obligatory_field));
            isError = true;
        }

        if (!singleStart) {
            if (TextUtils.isEmpty(mAuthStorage.imei)) {
                imeiError.postValue(new StringDesc(R.string.obligatory_field));
                isError = true;
            }
            else {
                // The length must match exactly; with a check length of 15, a 14- or 16-character
                // IMEI gets the same message as an empty one.
                if (mAuthStorage.imei.length() != mImeiCheckLength) {
                    imeiError.postValue(new StringDesc(R.string.obligatory_field));
                    isError = true;
                }
            }
        }

        // Every check runs before this return, so both fields can show their messages at the same
        // time.
        if (isError) return;

        if (!singleStart) {
            eventsDispatcher.dispatchEvent(EventsListener::startOfferAgreement);
        }
        else {
            if (mPutContractTracker != null) return; // do not process more than once

            eventsDispatcher.dispatchEvent(EventsListener::hideKeyboard);
            isLoading.postValue(true);

            // The callback gets null on success or a throwable on failure; it hides loading and
            // clears the tracker so a later tap can submit again, and any failure text is shown
            // under the package field.
            mPutContractTracker = mRegisterQuest.putContract(e -> {
                isLoading.postValue(false);
                mPutContractTracker = null;
                if (e != null) {
                    packegeError.postValue(new StringDesc(e.getLocalizedMessage()));
                }
            } );
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The tracker is non-null only while a putContract call is pending, so it is invoked only
        // in that case.
        if (mPutContractTracker != null) {
            mPutContractTracker.call();
        }
    }
}
