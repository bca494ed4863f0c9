/*
 * Holds the personal-data form as observable fields and submits it as a Profile. onNextClick
 * checks the required fields, turns the date text and licence year into entity dates, then sends
 * postProfile when a profile is already stored and putProfile otherwise; the callback stores the
 * profile and dispatches goNext on success, or maps errors to field highlights and dialogs.
 * mInProgress and the required fields together decide isNextEnabled, which is reposted at every
 * change so Next stays disabled while a request runs. The date field is shared between the picker
 * path through setDate and the text parse in onNextClick.
 */
package io.belledex.telematica.auth.personaldata;

import android.databinding.ObservableField;

import com.google.gson.Gson;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.entities.Profile;
import io.belledex.telematica.entities.auth.ProfileError;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.utils.ErrorMessage;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AuthDataPersonalViewModel extends AuthDataBaseViewModel {
    public ObservableField<String> lastName = new ObservableField<>();
    public ObservableField<String> firstName = new ObservableField<>();
    public ObservableField<String> middleName = new ObservableField<>();
    public ObservableField<String> year = new ObservableField<>();
    public ObservableField<String> exp = new ObservableField<>();
    public ObservableField<String> email = new ObservableField<>();

    /**
     * Package-private so the fragment can bind itself as the listener right after the view model
     * is created.
     */
    EventsDispatcher<EventListener> eventsDispatcher;
    /**
     * Kept so onCleared can cancel a request still in flight.
     */
    private Call<ResponseBody> currentCall;
    private AuthStorage mAuthStorage;
    private ApiRequests mApiRequest;
    /**
     * Set by the date picker or by parsing the date text; stays null when neither has happened,
     * and then no birth date is sent.
     */
    private Calendar date;
    /**
     * True from the start of a request until its response or failure arrives.
     */
    private boolean mInProgress = false;


    public AuthDataPersonalViewModel(EventsDispatcher<EventListener> eventsDispatcher,
                                     AuthStorage authStorage,
                                     ApiRequests apiRequests) {
        this.eventsDispatcher = eventsDispatcher;
        mAuthStorage = authStorage;
        mApiRequest = apiRequests;
        // Decides later between postProfile and putProfile.
        isDataExist = mAuthStorage.profile != null;
    }

    public void onDateClick() {
        // Passes the current date, possibly null, so the dialog can start from the last choice.
        eventsDispatcher.dispatchEvent(listener -> listener.showDataDialog(date));
    }


    @Override
    public void setDate(Calendar date) {
        this.date = date;
    }

    /**
     * Last name, first name and email must each be non-null and non-empty; middle name, date and
     * licence year are optional.
     */
    private boolean isRequiredFieldsSet() {
        String l = lastName.get();
        String f = firstName.get();
        String e = email.get();

        if (l == null || f == null || e == null)
            return false;

        return !l.isEmpty()
                && !f.isEmpty()
                && !e.isEmpty();
    }

    @Override
    protected boolean isNextEnabled() {
        return isRequiredFieldsSet() && !mInProgress;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The value returned by CallUtil.cancel replaces the stored reference.
        currentCall = CallUtil.cancel(currentCall);
    }

    @Override
    public void onNextClick() {
        // Blocks repeated clicks while a request is running as well as clicks with missing
        // required fields.
        if (!isNextEnabled()) {
            return;
        }
        mInProgress = true;
        // mInProgress is already true here, so this publishes false and the button disables at
        // once.
        isNextEnabled.postValue(isNextEnabled());
        final Profile profile = new Profile();
        profile.email = email.get();
        profile.lastName = lastName.get();
        profile.firstName = firstName.get();
        profile.middleName = middleName.get();
        try
        {
            // Empty date text leaves the field date as it was; the local date below shadows the
            // field.
            if (year.get() != null && !year.get().isEmpty()) {
                Date date = DateFormat
                        .getDateInstance(DateFormat.SHORT)
                        .parse(year.get());
                this.date = Calendar.getInstance();
                this.date.setTime(date);
            }
        } catch (ParseException e) {
            // A date string that does not parse resets progress, re-enables Next and highlights
            // the date input instead of sending anything.
            mInProgress = false;
            isNextEnabled.postValue(isNextEnabled());
            eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(R.id.years));
            return;
        }
        // Calendar.MONTH counts from zero, hence the +1: 5 March 1990 becomes Date(5, 3, 1990).
        if ( date != null ) {
            profile.birthDate = new io.belledex.telematica.entities.Date(date.get(Calendar.DAY_OF_MONTH)
                    , date.get(Calendar.MONTH) + 1
                    , date.get(Calendar.YEAR));
        }
        String ex = exp.get();
        if ( ex != null && !ex.isEmpty() ) {
            // Only the licence year is entered; day and month default to January 1st
            try {
                // For example "2005" gives Date(1, 1, 2005); text that is not a whole number ends
                // in the catch below and highlights the licence field.
                profile.drivingLicenceDate = new io.belledex.telematica.entities.Date(1
                        , 1
                        , Integer.parseInt(ex));
            } catch (NumberFormatException e)
            {
                mInProgress = false;
                isNextEnabled.postValue(isNextEnabled());
                eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(R.id.exp));
                return;
            }
        }
        // A stored profile means the record exists, so it goes through postProfile; otherwise
        // putProfile creates it.
        if (isDataExist) {
            currentCall = mApiRequest.postProfile(profile);
        } else {
            currentCall = mApiRequest.putProfile(profile);
        }
        currentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Progress is cleared before branching so every outcome re-enables Next when the
                // fields allow it.
                mInProgress = false;
                isNextEnabled.postValue(isNextEnabled());
                if (response.isSuccessful()) {
                    // Storage is updated only on success, which is what fillExistFields and
                    // isDataExist read later.
                    mAuthStorage.profile = profile;
                    eventsDispatcher.dispatchEvent(AuthDataEventsListener::goNext);
                } else if (response.code() == 400) {
                    try {
                        final String json = response.errorBody().string();
                        ProfileError errors = new Gson().fromJson(json, ProfileError.class);
                        // Only the first field with errors is highlighted, checked in the order
                        // last name, first name, middle name, email, licence; showError with a
                        // null Throwable is dispatched after it in every case.
                        if ( errors.lastNameErrors != null ) {
                            eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(R.id.textInputLayout0));
                        } else if ( errors.firstNameErrors != null ) {
                            eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(R.id.textInputLayout1));
                        } else if ( errors.middleNameErrors != null ) {
                            eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(R.id.textInputLayout2));
                        } else if ( errors.emailErrors != null ) {
                            eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(R.id.textInputLayout3));
                        } else if ( errors.licence != null ) {
                            eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(R.id.exp));
                        }
                        eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(null));
                    } catch (IOException e) {
                        eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(e));
                    }
                } else if (response.code() == 401) {
                    // On 401 only a token refresh is started; no error is shown and the request is
                    // not resent here.
                    TokenRefresher.refreshToken();
                } else {
                    // Any other status is logged and turned into a message for the error dialog.
                    Timber.e("Unknown response code error: code - %s", response.code());
                    eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(ErrorMessage.errorFromResponse(response)));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures reset progress the same way and pass the Throwable to the
                // dialog.
                mInProgress = false;
                isNextEnabled.postValue(isNextEnabled());
                eventsDispatcher.dispatchEvent((AuthDataPersonalViewModel.EventListener l) -> l.showError(t));
            }
        });

    }

    /**
     * Restores only email and the three name parts; birth date and licence year are left unset.
     */
    public void fillExistFields() {
        final Profile profile = mAuthStorage.profile;
        if (profile != null) {
            email.set(profile.email);
            firstName.set(profile.firstName);
            middleName.set(profile.middleName);
            lastName.set(profile.lastName);
        }
    }

    /**
     * Adds the date-dialog request to the shared events; the personal fragment implements it.
     */
    interface EventListener extends AuthDataEventsListener {
        void showDataDialog(Calendar date);
    }
}
