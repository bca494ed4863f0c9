/*
 * Runs registration once the user accepts the agreements. onAcceptClick marks acceptance in the
 * shared AuthStorage and posts the stored Register data. It keeps at most one call in flight and
 * posts loading true until a callback arrives. The outcome is mapped onto EventListener events
 * through eventsDispatcher. Success leads to startAuthorize, and a 401 refreshes the token. Any
 * other error body is parsed into an Errors value or a Throwable. onCleared passes any pending
 * call to CallUtil.cancel.
 */
package io.belledex.telematica.auth;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.entities.Register;
import io.belledex.telematica.entities.auth.RegisterError;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class AuthOfferAgreementViewModel extends ViewModel {
    //region EventsListener
    interface EventListener {
        void showError(AuthOfferAgreementActivity.Errors error);

        void showError(Throwable throwable);

        void startAuthorize();
    }
    //endregion

    public EventsDispatcher<EventListener> eventsDispatcher;
    /**
     * Shared registration storage: it supplies the Register payload and receives the acceptance
     * flag.
     */
    public AuthStorage mAuthStorage;

    /**
     * Non-null only while a registration request is pending. Both callbacks reset it to null, so a
     * later click can send a new request.
     */
    private DetachableCall<ResponseBody> registerCall;

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public AuthOfferAgreementViewModel(
              EventsDispatcher<EventListener> eventsDispatcher
            , AuthStorage authStorage) {
        // DO only safe work in constructor!
        mAuthStorage = authStorage;
        this.eventsDispatcher = eventsDispatcher;
        // postValue is used here and in the callbacks, and it can be called from any thread. The
        // initial value is false.
        loading.postValue(false);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Any pending registration is handed to CallUtil.cancel when the view model is cleared,
        // and the field takes the value it returns.
        registerCall = CallUtil.cancel(registerCall);
    }

    public void onAcceptClick() {
        // The flag is set before the duplicate guard, so repeated clicks while a request is
        // pending only set it again and never send a second request.
        mAuthStorage.isAgreementAccepted = true;
        if (registerCall != null) {
            return; // If invoke more times
        }

        Register register = mAuthStorage.getRegister();
        registerCall = new DetachableCall<>(ApiRequests.instance.postRegister(register));
        loading.postValue(true);
        registerCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                registerCall = null;
                loading.postValue(false);

                if (response.isSuccessful()) {
                    eventsDispatcher.dispatchEvent(EventListener::startAuthorize);
                } else if (response.code() == 401) {
                    // A 401 dispatches no event and only runs TokenRefresher.refreshToken.
                    // registerCall is already null, so the next click sends a fresh request.
                    TokenRefresher.refreshToken();
                } else {
                    // The error body is converted through Retrofit into RegisterError. Its fields
                    // are checked in a fixed order: phone, then package, then IMEI, and the first
                    // non-null one wins. For example, a body with both phone and IMEI errors
                    // yields Phone.
                    Converter<ResponseBody, RegisterError> converter =
                            ApiRequests.retrofit.responseBodyConverter(RegisterError.class, new Annotation[0]);
                    try {
                        RegisterError registerError = converter.convert(response.errorBody());
                        if (registerError.phoneErrors != null) {
                            eventsDispatcher.dispatchEvent(listener -> listener.showError(AuthOfferAgreementActivity.Errors.Phone));
                        } else if (registerError.packageIdErrors != null) {
                            // Only an exact list element equal to "package is used now" selects
                            // UsedPackageId. Any other package message gives PackageId.
                            if (Arrays.asList(registerError.packageIdErrors).contains("package is used now")) {
                                eventsDispatcher.dispatchEvent(listener -> listener.showError(AuthOfferAgreementActivity.Errors.UsedPackageId));
                            } else {
                                eventsDispatcher.dispatchEvent(listener -> listener.showError(AuthOfferAgreementActivity.Errors.PackageId));
                            }
                        } else if (registerError.imeiErrors != null) {
                            eventsDispatcher.dispatchEvent(listener -> listener.showError(AuthOfferAgreementActivity.Errors.Imei));
                        } else {
                            // An error body with none of the known fields dispatches showError
                            // with an exception carrying the response code.
                            IOException unknownError = new IOException("Registration failed with code " + response.code());
                            eventsDispatcher.dispatchEvent(listener -> listener.showError(unknownError));
                        }
                    } catch (IOException e) {
                        // If converting the error body fails, that IOException reaches the
                        // listener as a plain Throwable.
                        eventsDispatcher.dispatchEvent(listener -> listener.showError(e));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure the call is cleared and loading ends before the Throwable
                // is dispatched, which mirrors onResponse.
                registerCall = null;
                loading.postValue(false);
                eventsDispatcher.dispatchEvent(listener -> listener.showError(t));
            }
        });
    }
}
