/*
 * Holds an address form as observable fields and submits it as an Address, for either the passport
 * or the postal address according to isPassport. onNextClick checks the required fields, builds
 * the Address and picks one of four endpoints from isPassport and isDataExist; the callback stores
 * the address in the matching AuthStorage slot and dispatches goNext, or maps errors to highlights
 * and dialogs. mInProgress blocks further submits while a request is running, and isNextEnabled is
 * reposted whenever it changes.
 */
package io.belledex.telematica.auth.personaldata;

import android.databinding.ObservableField;

import com.google.gson.Gson;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.Address;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.entities.auth.AddressError;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.utils.ErrorMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AuthDataRegistrationViewModel extends AuthDataBaseViewModel {
    public ObservableField<String> subject = new ObservableField<>();
    public ObservableField<String> city = new ObservableField<>();
    public ObservableField<String> index = new ObservableField<>();
    public ObservableField<String> street = new ObservableField<>();
    public ObservableField<String> hous = new ObservableField<>();
    public ObservableField<String> housing = new ObservableField<>();
    public ObservableField<String> apartment = new ObservableField<>();
    public ObservableField<Boolean> check = new ObservableField<>();

    /**
     * The registration fragment binds itself through this dispatcher after creation.
     */
    public EventsDispatcher<AuthDataEventsListener> eventsDispatcher;
    /**
     * Chooses both the endpoints and the AuthStorage slot used for this form.
     */
    public Boolean isPassport;
    private AuthStorage mAuthStorage;
    private ApiRequests mApiRequest;
    private Call<ResponseBody> currentCall;
    private boolean mInProgress = false;

    public AuthDataRegistrationViewModel(EventsDispatcher<AuthDataEventsListener> eventsDispatcher,
                                         boolean isPassport,
                                         AuthStorage authStorage,
                                         ApiRequests apiRequests) {
        this.eventsDispatcher = eventsDispatcher;
        this.isPassport = isPassport;
        mApiRequest = apiRequests;
        mAuthStorage = authStorage;

        // Checks only the slot for this mode, so a stored postal address does not count in
        // passport mode.
        isDataExist = isPassport ? mAuthStorage.passportAddress != null : mAuthStorage.postalAddress != null;
    }

    /**
     * Subject, city, street, house and postcode must each be non-null and non-empty; housing and
     * apartment are neither checked nor sent.
     */
    private boolean isRequiredFieldsSet() {
        String s = subject.get();
        String c = city.get();
        String st = street.get();
        String h = hous.get();
        String i = index.get();

        if (s == null || c == null || st == null || h == null || i == null)
            return false;

        return !s.isEmpty()
                && !c.isEmpty()
                && !st.isEmpty()
                && !h.isEmpty()
                && !i.isEmpty();
    }

    @Override
    protected boolean isNextEnabled() {
        return isRequiredFieldsSet() && !mInProgress;
    }

    @Override
    public void onNextClick() {
        if (!isNextEnabled()) {
            return;
        }
        mInProgress = true;
        // mInProgress is true now, so this publishes false and disables Next during the request.
        isNextEnabled.postValue(isNextEnabled());
        final Address address = new Address();
        address.subject = subject.get();
        address.cityName = city.get();
        address.streetName = street.get();
        // The postcode text must be digits that fit an int; "101000" becomes 101000.
        address.postCode = Integer.parseInt(index.get());
        address.building = hous.get();

        // Existing data is updated with a post endpoint and missing data is created with a put
        // endpoint, for each of the two address kinds.
        if (isPassport) {
            currentCall = isDataExist ?
                    mApiRequest.postPassportAddress(address) :
                    mApiRequest.putPassportAddress(address);
        } else {
            currentCall = isDataExist ?
                    mApiRequest.postPostalAddress(address) :
                    mApiRequest.putPostalAddress(address);
        }

        currentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Progress is cleared before branching so every outcome can re-enable Next.
                mInProgress = false;
                isNextEnabled.postValue(isNextEnabled());
                if (response.isSuccessful()) {
                    // The passport address also serves as the postal one when the user ticked the box
                    if (isPassport && check.get() != null && check.get()) {
                        mAuthStorage.postalAddress = address;
                    }
                    // This write happens after the postal copy above, so in passport mode with the
                    // box ticked both slots hold the same address.
                    if (isPassport) {
                        mAuthStorage.passportAddress = address;
                    } else {
                        mAuthStorage.postalAddress = address;
                    }
                    eventsDispatcher.dispatchEvent(AuthDataEventsListener::goNext);
                } else if (response.code() == 400) {
                    try {
                        final String json = response.errorBody().string();
                        AddressError errors = new Gson().fromJson(json, AddressError.class);
                        // Only subject and postcode errors are mapped, subject first; showError
                        // with a null Throwable is dispatched after either one or neither.
                        if ( errors != null && errors.subjectErrors != null) {
                            eventsDispatcher.dispatchEvent(listener -> listener.showError(R.id.textInputLayout0));
                        } else if ( errors != null && errors.postCodeErrors != null) {
                            eventsDispatcher.dispatchEvent(listener -> listener.showError(R.id.textInputLayout7));
                        }
                        eventsDispatcher.dispatchEvent(listener -> listener.showError(null));
                    } catch (IOException e) {
                        eventsDispatcher.dispatchEvent(listener -> listener.showError(e));
                    }
                } else if (response.code() == 401) {
                    // On 401 only a token refresh is started and no error is shown.
                    TokenRefresher.refreshToken();
                } else {
                    // Other statuses are logged and turned into a message for the error dialog.
                    Timber.e("Unknown response code error: code - %s", response.code());
                    eventsDispatcher.dispatchEvent(listener -> listener.showError(ErrorMessage.errorFromResponse(response)));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures reset progress and pass the Throwable to the dialog.
                mInProgress = false;
                isNextEnabled.postValue(isNextEnabled());
                eventsDispatcher.dispatchEvent(listener -> listener.showError(t));
            }
        });
    }

    public void fillExistFields() {
        // The form is filled from the passport address in both modes.
        Address address = mAuthStorage.passportAddress;

        if (address != null) {
            subject.set(address.subject);
            city.set(address.cityName);
            street.set(address.streetName);
            // The stored int postcode is turned back into text for the field, e.g. 101000 becomes
            // "101000".
            index.set(Integer.toString(address.postCode));
            hous.set(address.building);
        }
    }
}
