/*
 * Holds the passport form values and submits them. seria and number come from one text field, the
 * emitent from another, and the issue date from the picker via setDate. onNextClick builds a
 * Passport and sends it, and while the request is pending mInProgress keeps Next disabled. On
 * success the passport is stored in AuthStorage and goNext is dispatched; a 400 is mapped to the
 * input layout of the first rejected field.
 */
package io.belledex.telematica.auth.personaldata;

import android.databinding.ObservableField;

import com.google.gson.Gson;

import timber.log.Timber;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.entities.Date;
import io.belledex.telematica.entities.Passport;
import io.belledex.telematica.entities.auth.ProfilePassportError;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.utils.ErrorMessage;
import io.belledex.telematica.utils.Formatter;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthDataPassportViewModel extends AuthDataBaseViewModel {

    public ObservableField<String> number = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> where = new ObservableField<>();
    EventsDispatcher<EventListener> eventsDispatcher;
    private boolean mInProgress = false;
    private AuthStorage mAuthStorage;
    private ApiRequests mApiRequest;
    private Call<ResponseBody> currentCall;
    private Calendar date;

    public AuthDataPassportViewModel(EventsDispatcher<EventListener> eventsDispatcher, AuthStorage authStorage, ApiRequests apiRequest) {
        super();
        this.eventsDispatcher = eventsDispatcher;
        mAuthStorage = authStorage;
        mApiRequest = apiRequest;
        // Decides at creation whether onNextClick uses postPassport or putPassport; it is not
        // updated after a successful send.
        isDataExist = mAuthStorage.passport != null;
    }

    public void onDateClick() {
        // date may be null before one is picked or restored; the dialog receives it as is.
        eventsDispatcher.dispatchEvent((item) -> item.showDataDialog(date));
    }

    @Override
    public void setDate(Calendar data) {
        date = data;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Cancels any pending submit once the view model is cleared.
        currentCall = CallUtil.cancel(currentCall);
    }

    private boolean isRequiredFieldsSet() {
        String numberStr = number.get();
        String timeStr = time.get();
        String whereStr = where.get();
        if (numberStr == null || timeStr == null || whereStr == null) {
            return false;
        }
        // Needs more than four characters of number text and non-empty date and emitent text; the
        // count includes any separators in the raw text.
        return numberStr.length() > 4 && !timeStr.isEmpty() && !whereStr.isEmpty();
    }

    @Override
    protected boolean isNextEnabled() {
        return isRequiredFieldsSet() && !mInProgress;
    }

    @Override
    public void onNextClick() {
        // Guards against a second tap while a request is pending; the flag is set before posting
        // so the button state turns off at once.
        if (!isNextEnabled()) return;
        mInProgress = true;
        isNextEnabled.postValue(isNextEnabled());

        final Passport passport = new Passport();
        // Digits only, split at four: typed 1234 567890 gives 1234567890, seria 1234 and number
        // 567890. With four or fewer digits neither is set.
        String numberStr = Formatter.getDigitsOnly(number.get());

        if (numberStr.length() > 4) {
            passport.setSeria(numberStr.substring(0, 4));
            passport.setNumber(numberStr.substring(4));
        }

        passport.setEmitent(where.get());
        if (date != null) {
            // Calendar months count from 0, so +1 turns March (2) into 3; the Date takes day,
            // month, year.
            Date issueDate = new Date(
                    date.get(Calendar.DATE),
                    date.get(Calendar.MONTH) + 1,
                    date.get(Calendar.YEAR));
            passport.setIssueDate(issueDate);
        }

        currentCall = isDataExist ? mApiRequest.postPassport(passport) : mApiRequest.putPassport(passport);
        currentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mInProgress = false;
                // Reset before handling the result, so Next is enabled again on every outcome,
                // including a 401.
                isNextEnabled.postValue(isNextEnabled());

                if (response.isSuccessful()) {
                    mAuthStorage.passport = passport;
                    eventsDispatcher.dispatchEvent(AuthDataEventsListener::goNext);
                } else if (response.code() == 400) {
                    try {
                        String responseStr = response.errorBody().string();
                        Gson gson = new Gson();
                        // The 400 body is read as a string and parsed with Gson into per-field
                        // error lists; only the first match in the order seria, number, issue
                        // date, emitent gets highlighted.
                        ProfilePassportError errors = gson.fromJson(responseStr, ProfilePassportError.class);

                        if (errors.seriesErrors != null) {
                            eventsDispatcher.dispatchEvent(listener -> listener.showError(R.id.textInputLayout0));
                        } else if (errors.numberErrors != null) {
                            eventsDispatcher.dispatchEvent(listener -> listener.showError(R.id.textInputLayout1));
                        } else if (errors.issueDateErrors != null ||
                                errors.issueDateDayErrors != null ||
                                errors.issueDateMonthErrors != null ||
                                errors.issueDateYearErrors != null) {
                            eventsDispatcher.dispatchEvent(listener -> listener.showError(R.id.textInputLayout2));
                        } else if (errors.emitentErrors != null) {
                            eventsDispatcher.dispatchEvent(listener -> listener.showError(R.id.textInputLayout3));
                        }
                        // Dispatched after any field highlight and also when no listed field
                        // matched.
                        eventsDispatcher.dispatchEvent(listener -> listener.showError(null));

                    } catch (IOException e) {
                        // Reading the error body failed; the IOException itself is shown.
                        eventsDispatcher.dispatchEvent((item) -> item.showError(e));
                    }
                } else if (response.code() == 401) {
                    TokenRefresher.refreshToken();
                } else {
                    Timber.e("Unknown response code error: code - %s", response.code());
                    eventsDispatcher.dispatchEvent((item) -> item.showError(ErrorMessage.errorFromResponse(response)));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mInProgress = false;
                isNextEnabled.postValue(isNextEnabled());
                eventsDispatcher.dispatchEvent((item) -> item.showError(t));
            }
        });
    }

    /**
     * Refills the form from a stored passport: seria and number are joined back into one string,
     * the reverse of the split in onNextClick, and a convertible issue date goes to setDate.
     */
    public void fillExistFields() {
        Passport passport = mAuthStorage.passport;
        if (passport == null) return;
        if (passport.getSeria() != null && passport.getNumber() != null)
            number.set(passport.getSeria().concat(passport.getNumber()));
        if (passport.getIssueDate() != null) {
            Calendar calendar = passport.getIssueDate().toCalendar();
            if (calendar != null) setDate(calendar);
        }
        if (passport.getEmitent() != null) {
            where.set(passport.getEmitent());
        }
    }

    /**
     * Adds the date-picker request to the common auth events the fragment handles.
     */
    interface EventListener extends AuthDataEventsListener {

        void showDataDialog(Calendar calendar);
    }
}
