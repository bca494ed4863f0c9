/*
 * Drives the phone-and-PIN login screen. Once the typed number reaches the expected length, the
 * server is asked whether the user exists, and the answer decides whether the PIN field or the
 * register button is shown. A six-digit PIN is then sent with the full number, and a returned
 * access token is reported with the refresh token through eventsDispatcher. LiveData and
 * ObservableField fields feed the bound view, while one-off events go to EventsListener. Each
 * request lives in a DetachableCall field, so a newer request or cancelRequests can drop it, and a
 * 401 answer calls TokenRefresher instead of showing an error.
 */
package io.belledex.telematica.auth;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableField;
import android.text.TextUtils;

import java.net.HttpURLConnection;

import io.belledex.telematica.R;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.entities.LoggedInInfo;
import io.belledex.telematica.entities.LoginResponse;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.restclient.AuthRequest;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.utils.Formatter;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthInputPhoneViewModel extends ViewModel {
	/**
	 * Only a PIN of exactly this many characters is sent by checkPin(String).
	 */
	private final static int PIN_CODE_LENGTH = 6;
	public EventsDispatcher<EventsListener> eventsDispatcher;
	public MutableLiveData<Boolean> isCodeVisible = new MutableLiveData<>();

	public MutableLiveData<Boolean> isResentVisible = new MutableLiveData<>();
	public MutableLiveData<Boolean> isRegisterVisible = new MutableLiveData<>();
	public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();

	public boolean firstStart;
	public ObservableField<String> phone = new ObservableField<>();
	public ObservableField<String> pin = new ObservableField<>();
	public MutableLiveData<String> phoneCode = new MutableLiveData<>();
	int mInputPhoneNumberError;
	Integer mInputPinError;
	String mInputPin = "";
	String mInputPhoneNumber = "";
	DetachableCall<ResponseBody> mCheckPhoneNumberCall;
	DetachableCall<LoginResponse> mLoginCall;
	private AuthRequest authRequest;
	private String registerPhone;
	private DetachableCall<ResponseBody> mQueryPinCall;
	private Preferences mPreferences;
	/**
	 * Number of digits expected after the country code; setPhoneCode replaces the default of 10.
	 */
	private int phoneLength = 10;
	private AuthStorage mAuthStorage;

	public AuthInputPhoneViewModel(AuthRequest authRequest, EventsDispatcher<EventsListener> eventsDispatcher,
								   AuthStorage state, Preferences preferences, boolean firstStart) {
		this.authRequest = authRequest;
		this.eventsDispatcher = eventsDispatcher;
		this.firstStart = firstStart;
		this.mPreferences = preferences;
		this.mAuthStorage = state;
		isCodeVisible.setValue(!firstStart);
		if (!firstStart) {
			registerPhone = Long.toString(state.phone);
			// The stored code includes the plus sign that the numeric phone lacks, hence length
			// minus one: code "+7" and phone 79001234567 give "79001234567".substring(1) =
			// "9001234567".
			phone.set(registerPhone.substring(state.code.length() - 1));
			mInputPhoneNumber = registerPhone.substring(state.code.length() - 1);
		}
		isRegisterVisible.setValue(false);
		isLoading.setValue(false);
		phoneCode.setValue("+7");
		isResentVisible.setValue(true);
	}

	public void deletePin() {
		mPreferences.deletePin();
		mPreferences.saveFingerprint(PinStatus.FINGERPRINT_DEFAULT);
	}

	public void onPhoneNumberChanged() {
		String digits = Formatter.getDigitsOnly(phone.get());
		if (digits == null)
			return;

		// A number of the wrong length drops any pending existence check and hides both the PIN
		// field and the register button.
		if (digits.length() != phoneLength) {
			if (mCheckPhoneNumberCall != null)
				mCheckPhoneNumberCall.detach();

			isLoading.postValue(false);
			isCodeVisible.postValue(false);
			isRegisterVisible.postValue(false);
			return;
		}

		mInputPhoneNumber = digits;
		// substring(1) drops the "+", so "+7" and "9001234567" become "79001234567", the same form
		// as registerPhone.
		onPhoneComplete(phoneCode.getValue().substring(1) + digits);
		eventsDispatcher.dispatchEvent(EventsListener::updateOptionMenu);
	}

	public void setPhoneCode(String code, Integer length) {
		this.phoneCode.setValue(code);
		this.phoneLength = length;
	}

	void onPhoneComplete(String digits) {
		// Re-entering the stored number skips the server check and shows the PIN field at once.
		if (digits.equals(registerPhone)) {
			isCodeVisible.setValue(true);
			isResentVisible.postValue(false);
			isRegisterVisible.setValue(false);
			return;
		}

		isLoading.setValue(true);
		isResentVisible.setValue(true);
		mCheckPhoneNumberCall = new DetachableCall<>(authRequest.doesUserExist(digits));
		mCheckPhoneNumberCall.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				isLoading.postValue(false);
				mCheckPhoneNumberCall = null;
				if (!response.isSuccessful()) {
					if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
						TokenRefresher.refreshToken();
						return;
					}
					// A 400 answer means a bad phone number; any other failure code gets the
					// generic message.
					mInputPhoneNumberError = response.code() == HttpURLConnection.HTTP_BAD_REQUEST ? R.string.error_phone : R.string.error_message;
					eventsDispatcher.dispatchEvent(listener -> listener.showError(mInputPhoneNumberError));
					return;
				}
				try {
					// The body is parsed as a boolean, and any text other than "true" (ignoring
					// case) counts as false, which shows the register button.
					boolean exist = Boolean.parseBoolean(response.body().string());
					isCodeVisible.setValue(exist);
					isRegisterVisible.setValue(!exist);
				} catch (Exception ex) {
					mInputPhoneNumberError = R.string.error_message;
					eventsDispatcher.dispatchEvent(listener -> listener.showError(mInputPhoneNumberError));
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				mCheckPhoneNumberCall = null;
				mInputPhoneNumberError = R.string.error_message;
				eventsDispatcher.dispatchEvent(listener -> listener.showError(mInputPhoneNumberError));
				isLoading.postValue(false);
			}
		});
	}

	public void onPhonePickerClick() {
		eventsDispatcher.dispatchEvent(EventsListener::showPickDialog);
	}

	public String getPhoneNumber() {
		return mInputPhoneNumber;
	}

	/**
	 * Sends the field's current value with no length or repeat check.
	 */
	public void checkPin() {
		sendPin(pin.get());
	}

	/**
	 * Repeating the last PIN does nothing, and any in-flight login is cancelled first. "12345"
	 * only waits for more input, while "12a456" sets error_password without a request.
	 */
	public void checkPin(String inputPin) {
		if (mInputPin.equals(inputPin))
			return;

		mInputPin = inputPin;
		mInputPinError = null;
		mLoginCall = CallUtil.cancel(mLoginCall);

		if (mInputPin.length() != PIN_CODE_LENGTH) {
			return;
		}
		try {
			Long.parseLong(mInputPin);
		} catch (NumberFormatException ex) {
			mInputPinError = R.string.error_password;
			return;
		}

		sendPin(inputPin);
	}

	private void sendPin(String inputPin) {
		isLoading.postValue(true);
		// The login number keeps the plus sign, e.g. "+79001234567", unlike the existence check.
		mLoginCall = new DetachableCall<>(authRequest.login(new AuthRequest.LoginRequest(phoneCode.getValue() + mInputPhoneNumber, inputPin)));
		mLoginCall.enqueue(new Callback<LoginResponse>() {
			@Override
			public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
				mInputPin = inputPin;
				mLoginCall = null;
				mInputPinError = null;
				if (!response.isSuccessful()) {
					if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
						isLoading.postValue(false);
						TokenRefresher.refreshToken();
						return;
					}
					mInputPinError = response.code() == HttpURLConnection.HTTP_BAD_REQUEST ? R.string.error_password : R.string.error_message;
					eventsDispatcher.dispatchEvent(listener -> listener.updatePinHint(mInputPinError));
					isLoading.postValue(false);
					return;
				}
				LoginResponse body = response.body();
				final String token = body.accessToken;
				// An empty token dispatches nothing.
				if (!TextUtils.isEmpty(token))
					eventsDispatcher.dispatchEvent(listener -> listener.onLoggedIn(new LoggedInInfo(phoneCode.getValue() + mInputPhoneNumber, inputPin, token, body.refreshToken)));
			}

			@Override
			public void onFailure(Call<LoginResponse> call, Throwable t) {
				isLoading.postValue(false);
				mInputPin = inputPin;
				mLoginCall = null;
				mInputPinError = R.string.error_message;
				eventsDispatcher.dispatchEvent(listener -> listener.updatePinHint(mInputPinError));
			}
		});
	}

	public void onRegisterClick() {
		// Long.parseLong accepts the leading plus, so "+79001234567" becomes 79001234567; the
		// stored code "+7" lets the constructor strip it back off later.
		final long phone = Long.parseLong(phoneCode.getValue() + mInputPhoneNumber);
		mAuthStorage.phone = phone;
		mAuthStorage.code = phoneCode.getValue();
		eventsDispatcher.dispatchEvent(listener -> listener.onRegisterClick(phone));
	}

	public void onRepeatSmsClick() {
		isLoading.postValue(true);
		// Any earlier resend request is cancelled before the new one starts.
		mQueryPinCall = CallUtil.cancel(mQueryPinCall);
		mQueryPinCall = new DetachableCall<>(authRequest.requestResetPassword(phoneCode.getValue() + mInputPhoneNumber));
		mQueryPinCall.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				isLoading.postValue(false);
				mQueryPinCall = null;
				if (!response.isSuccessful()) {
					if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
						TokenRefresher.refreshToken();
						return;
					}
					Integer error = response.code() == HttpURLConnection.HTTP_BAD_REQUEST ? R.string.error_phone : R.string.error_message;
					eventsDispatcher.dispatchEvent(listener -> listener.showError(error));
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				isLoading.postValue(false);
				mQueryPinCall = null;
				// Network failures pass the raw throwable message to the String overload of
				// showError.
				eventsDispatcher.dispatchEvent(listener -> listener.showError(t.getMessage()));
			}
		});
	}

	/**
	 * Each call field takes the value CallUtil.cancel returns.
	 */
	public void cancelRequests() {
		mLoginCall = CallUtil.cancel(mLoginCall);
		mQueryPinCall = CallUtil.cancel(mQueryPinCall);
		mCheckPhoneNumberCall = CallUtil.cancel(mCheckPhoneNumberCall);
	}

	public void onDemoModePressed() {
		eventsDispatcher.dispatchEvent(EventsListener::onDemoModePressed);
	}


	public interface EventsListener {
		void onLoggedIn(LoggedInInfo user);

		void onRegisterClick(long id);

		void showError(Integer message);

		void showError(String message);

		void updatePinHint(Integer message);

		void showPickDialog();

		void updateOptionMenu();

		void onDemoModePressed();
	}
}
