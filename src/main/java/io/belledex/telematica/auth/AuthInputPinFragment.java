/*
 * Drives the PIN step of login for a phone number passed in as a fragment argument. Each edit of
 * the PIN field updates mInputPin. Once it is six characters that parse as a number, a login call
 * starts, and its success goes to the host activity as a LoggedInInfo. Tapping the description
 * text asks the server to send a new PIN and starts a 60-second cooldown, whose countdown a Timer
 * redraws each second on the UI thread. The fields mLoginCall and mQueryPinCall serve as busy
 * flags: updateUI shows a progress bar for each one that is non-null, so every callback clears its
 * field before calling updateUI.
 */
package io.belledex.telematica.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.BaseMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.LoginResponse;
import io.belledex.telematica.restclient.AuthRequest;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.utils.ErrorMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

public class AuthInputPinFragment extends Fragment {

    private static final String LOG_TAG = AuthInputPinFragment.class.getName();

    /**
     * Bundle key for the phone number; onCreate requires it to be present.
     */
    private static final String ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER";

    /**
     * Shows either the plain new-code hint or the countdown, and also acts as the tap target for
     * requesting a new PIN.
     */
    TextView description;
    /**
     * Null whenever no countdown is running; runNewCodeTimeOutTimer replaces it and
     * updateNewCodeLinkText or onDestroyView cancels it.
     */
    Timer updateNewCodeLinkTimer;

    /**
     * Wall-clock milliseconds of the last new-code request; 0 means none yet, which counts as no
     * cooldown. It lives on the fragment, so it outlasts view recreation.
     */
    long lastNewCodeCalledTime = 0;

    /**
     * Used both as the delay before the first tick and as the period between ticks.
     */
    long newCodeLinkTimerPereodMSec = 1000;

    long newCodeTimeOutSec = 60;

    /**
     * Used both as the vibration length and as the delay before the error hint is reset.
     */
    long wrongPasswordVibrationTime = 1500;

    //region Values
    private String mPhoneNumber;
    /**
     * Starts as "" rather than null so the equals comparisons in updateUI and onPinChanged never
     * see null.
     */
    private String mInputPin = "";
    /**
     * Null means no error; updateUI passes it straight to setError, where null clears the message.
     */
    private String mInputPinError;

    /**
     * Non-null only while a login request is in flight.
     */
    private DetachableCall<LoginResponse> mLoginCall;
    /**
     * Non-null only while a new-PIN request is in flight.
     */
    private DetachableCall<ResponseBody> mQueryPinCall;

    //endregion

    //region Public members

    public static final class LoggedInInfo {

        public final String phoneNumber;
        public final String pin;

        public final String accessToken;
        public final String refreshToken;

        LoggedInInfo(String phoneNumber, String pin, String accessToken, String refreshToken) {

            this.phoneNumber = phoneNumber;
            this.pin = pin;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }
    }

    /**
     * The host activity must implement this; getListener looks it up from getActivity().
     */
    public interface OnInputPinListener {

        void onGotoPhoneNumber();
        void onLoggedIn(@NonNull LoggedInInfo loggedInInfo);
    }

    /**
     * With a null phone number the key is left out, and onCreate then throws, so callers must pass
     * a non-null number.
     */
    @NonNull
    public static AuthInputPinFragment newInstance(@Nullable String phoneNumber) {

        AuthInputPinFragment result = new AuthInputPinFragment();

        Bundle args = new Bundle();
        if (phoneNumber != null) {
            args.putString(ARG_PHONE_NUMBER, phoneNumber);
        }

        result.setArguments(args);

        return result;
    }

    //endregion


    //region Public static members

    public static void setFocused(View v){
        // Focuses the view first, then asks the input method to show the soft keyboard for it.
        v.requestFocus();
        ((InputMethodManager)v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE
        )).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    //endregion

    //region Lifetime

    void onNewCodeRequested() {
        // Starts the cooldown and its countdown after every new-code request.
        lastNewCodeCalledTime = System.currentTimeMillis();
        runNewCodeTimeOutTimer();
    }

    /**
     * Cancels any previous timer first, so only one countdown ticks at a time. The first tick
     * comes one period after scheduling.
     */
    void runNewCodeTimeOutTimer() {
        //run code for first execute or update
        if (updateNewCodeLinkTimer != null) {
            updateNewCodeLinkTimer.cancel();
            updateNewCodeLinkTimer = null;
        }

        updateNewCodeLinkTimer = new Timer();

        updateNewCodeLinkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's thread, so it skips ticks while detached and hops
                // to the UI thread before touching views.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception from the update is caught and dropped, so a tick
                            // landing during teardown does not crash the app.
                            try {
                                updateNewCodeLinkText();
                            }
                            catch (Exception ex) {

                            }
                        }
                    });
                }
            }
        }, newCodeLinkTimerPereodMSec, newCodeLinkTimerPereodMSec);
    }

    /**
     * The cooldown is inclusive. With a request at time t, this returns false at t+60000 ms and
     * true at t+60001 ms.
     */
    boolean readyToNextCodeCall() {
        if(lastNewCodeCalledTime == 0) {
            return true;
        }
        else if((System.currentTimeMillis() - lastNewCodeCalledTime) <= (newCodeTimeOutSec*1000)) {
            return false;
        }

        return true;
    }

    /**
     * Example: 12400 ms after a request, 12400/1000 truncates to 12, so the text ends in "48". At
     * 60000 ms it still shows 0. Past that, the plain hint returns and the timer stops itself.
     */
    void updateNewCodeLinkText() {
        // prepare time timer
        if(lastNewCodeCalledTime == 0) {
            return;
        }
        long timeDiffMili = System.currentTimeMillis() - lastNewCodeCalledTime   ;
        if(timeDiffMili > newCodeTimeOutSec*1000) {
            description.setText(R.string.auth_input_pin_descr1);

            if (updateNewCodeLinkTimer != null) {
                updateNewCodeLinkTimer.cancel();
                updateNewCodeLinkTimer = null;
            }
        }
        else {
            String timeLeftStr = "" + (int)(newCodeTimeOutSec - (timeDiffMili/1000));

            String descText = getString(R.string.auth_input_pin_descr1_timeout1) + " " + getString(R.string.auth_input_pin_descr1_timeout2) + " " + timeLeftStr;

            Spannable wordtoSpan = new SpannableString( descText );
            // The color span starts after the first string and runs to the end, so it covers the
            // space, the second string and the number.
            wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_text_color_89)),
                getString(R.string.auth_input_pin_descr1_timeout1).length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            description.setText( wordtoSpan );
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.auth_input_pin_view, container, false);

        description = getDescription(root);
        // The cooldown can outlive the view because onDestroyView stops the timer, so the
        // countdown is restarted here if it is still active.
        if (!readyToNextCodeCall()) {
            runNewCodeTimeOutTimer();
        }
        // Serves as the tap handler for the description. During the cooldown touches are ignored.
        // On ACTION_DOWN it requests a PIN and starts the cooldown at once, whatever the result.
        // It always returns false, so the event is not consumed.
        description.setMovementMethod(new BaseMovementMethod() {
            @Override
            public boolean onTouchEvent( TextView widget, Spannable buffer, MotionEvent event ) {
                if(!readyToNextCodeCall()) {
                    return false;
                }

                if(event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    queryPin();

                    onNewCodeRequested();
                }
                return false;
            }
        });

        TextInputLayout editPinLayout = getEditPinLayout(root);
        editPinLayout.setErrorEnabled(true);
        editPinLayout.setError("");
        editPinLayout.setError(null);
        final EditText editPin = getEditPin(root);
        // A null transformation shows the PIN as plain text instead of masking it.
        editPin.setTransformationMethod(null);
        // Restores the typed PIN after view recreation and puts the cursor at the end.
        editPin.setText(mInputPin);
        editPin.setSelection(editPin.getText().toString().length());
        editPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //empty
            }

            @Override
            public void afterTextChanged(Editable s) {

                // This also fires for programmatic setText; onPinChanged ignores it when the text
                // already equals mInputPin.
                onPinChanged();
            }
        });

        editPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // These IME actions all count as submitting the PIN.
            private final List<Integer> mContinueActions = Arrays.asList(
                    EditorInfo.IME_ACTION_UNSPECIFIED,
                    EditorInfo.IME_ACTION_NEXT,
                    EditorInfo.IME_ACTION_GO,
                    EditorInfo.IME_ACTION_DONE
            );

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only handles a non-null key-down event with one of those actions; otherwise it
                // returns false.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && mContinueActions.indexOf(actionId) != -1) {

                    checkPin();
                    return true;
                }

                return false;
            }
        });

        View button = getGotoPhoneButton(root);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoPhoneButton();
            }
        });


        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Fails fast when the phone number is missing, which happens when newInstance gets null.
        if (!args.containsKey(ARG_PHONE_NUMBER)) {

            throw new IllegalArgumentException("Missing the '" + ARG_PHONE_NUMBER + "' argument.");
        }
        mPhoneNumber = args.getString(ARG_PHONE_NUMBER);
    }


    @Override
    public void onResume() {
        super.onResume();

        // After syncing the views, checkPin cancels any pending login and, if the PIN is complete,
        // sends it again. Then the field is focused with the keyboard shown.
        updateUI();
        checkPin();

        setFocused(getEditPin(null));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels both pending calls and the countdown when the view goes away; onCreateView
        // restarts the countdown if the cooldown is still active.
        mLoginCall = CallUtil.cancel(mLoginCall);
        mQueryPinCall = CallUtil.cancel(mQueryPinCall);

        if (updateNewCodeLinkTimer != null) {
            updateNewCodeLinkTimer.cancel();
            updateNewCodeLinkTimer = null;
        }
    }
    //endregion

    //region Private methods

    private void updateUI() {

        // Comparing first leaves the text and cursor alone when nothing changed. A change fires
        // the watcher, which then finds the text equal to mInputPin.
        EditText editPin = getEditPin(null);
        if (!mInputPin.equals(editPin.getText().toString())) {
            editPin.setText(mInputPin);
        }

        getEditPinLayout(null).setError(mInputPinError);
        if (mLoginCall != null) {
            getEditPinProgressBar(null).show();
        }
        else {
            getEditPinProgressBar(null).hide();
        }

        if (mQueryPinCall != null) {

            // The overlay is made clickable only while a new-PIN request runs, so it takes touches
            // during that time.
            getGlobalProgressBarContainer(null).setClickable(true);
            getGlobalProgressBar(null).show();
        }
        else {

            getGlobalProgressBarContainer(null).setClickable(false);
            getGlobalProgressBar(null).hide();
        }
    }

    /**
     * Only a real change clears the old error and re-checks the PIN.
     */
    private void onPinChanged() {

        String pin = getEditPin(null).getText().toString();

        if (!mInputPin.equals(pin)) {

            mInputPin = pin;
            mInputPinError = null;

            checkPin();
        }
    }

    /**
     * It always clears the error and cancels the previous login first, so at most one login is in
     * flight and the latest PIN wins. PINs of any other length produce no call and no error. The
     * finally block runs updateUI on every path, including the early return.
     */
    private void checkPin() {

        try {
            mInputPinError = null;
            mLoginCall = CallUtil.cancel(mLoginCall);


            if (mInputPin.length() == 6) {

                try {
                    // Six characters that Long.parseLong rejects, such as letters, set
                    // error_password and skip the request.
                    Long.parseLong(mInputPin);
                }
                catch (NumberFormatException ignore) {

                    mInputPinError = getString(R.string.error_password);
                    return;
                }

                // Final copies let the callbacks report the PIN that was actually sent, even if
                // the field changed meanwhile.
                final String phoneNumber = mPhoneNumber;
                final String inputPin = mInputPin;

                mLoginCall = new DetachableCall<>(AuthRequest.instance.login(new AuthRequest.LoginRequest(mPhoneNumber, inputPin)));
                mLoginCall.enqueue(new Callback<LoginResponse>() {

                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                        try {

                            mInputPin = inputPin;
                            mLoginCall = null;
                            mInputPinError = null;

                            if ( ! response.isSuccessful()) {
                                // On 401 it asks TokenRefresher for a new token and shows no
                                // error; the finally block still refreshes the views.
                                if (response.code() == HTTP_UNAUTHORIZED) {
                                    TokenRefresher.refreshToken();

                                    return;
                                }

                                // 400 means a wrong PIN; any other failure code gets the generic
                                // message.
                                mInputPinError = getString(response.code() == HTTP_BAD_REQUEST ? R.string.error_password : R.string.error_message);

                                updatePinHint();

                                return;
                            }

                            LoginResponse body = response.body();

                            final String accessToken = body.accessToken;
                            final String refreshToken = body.refreshToken;

                            // A successful response with an empty access token changes nothing
                            // except the view refresh.
                            if (!TextUtils.isEmpty(accessToken)) {

                                onLoggedIn(new LoggedInInfo(phoneNumber, inputPin, accessToken, refreshToken));
                            }
                        }
                        finally {

                            updateUI();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {

                        // Transport failures, as opposed to error responses, always get the
                        // generic message.
                        mInputPin = inputPin;

                        mLoginCall = null;
                        mInputPinError = getString(R.string.error_message);

                        updateUI();
                    }
                });
            }
        }
        finally {

            updateUI();
        }
    }

    /**
     * Shows the error as a red hint, clears the field and vibrates, then after
     * wrongPasswordVibrationTime restores the normal hint and color. Clearing the text runs
     * onPinChanged, which sets mInputPin to "" and mInputPinError to null. The message therefore
     * survives only as the hint, not as the layout error.
     */
    private void updatePinHint() {

        final EditText input = getEditPin(null);

        // Despite its name, this flag is true when the PIN layout is not visible, and in that case
        // nothing is shown.
        boolean hasError = getEditPinLayout(null).getVisibility() != View.VISIBLE;

        if(hasError) {
            return;
        }

        if(mInputPinError !=null) {


            input.setHint(mInputPinError);
            input.setText(null);
        } else {
            input.setHint(R.string.auth_input_pin_input_hint);
        }

        Vibrator v = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(wrongPasswordVibrationTime);
        }

        input.setHintTextColor(getResources().getColor(R.color.pin_error_red_color));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                input.setHint(R.string.auth_input_pin_input_hint);
                input.setHintTextColor(input.getResources().getColor(R.color.main_text_color_80));
            }
        }, wrongPasswordVibrationTime);
    }

    /**
     * Cancels any earlier request before asking the server to send a new PIN; the finally block
     * shows the global progress bar.
     */
    void queryPin() {

        try {

            mQueryPinCall = CallUtil.cancel(mQueryPinCall);

            mQueryPinCall = new DetachableCall<>(AuthRequest.instance.requestResetPassword(mPhoneNumber));
            mQueryPinCall.enqueue(new Callback<ResponseBody>() {


                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    mQueryPinCall = null;

                    Throwable error = null;
                    if ( ! response.isSuccessful()) {
                        // On 401 the token is refreshed and no dialog or error is shown.
                        if(response.code() == HTTP_UNAUTHORIZED) {
                            TokenRefresher.refreshToken();

                            updateUI();
                            return;
                        }

                        // Errors are wrapped as a RuntimeException so onQueryPinResult handles
                        // them like transport failures. A null error means success.
                        error = new RuntimeException(getString(response.code() == HTTP_BAD_REQUEST ? R.string.error_phone : R.string.error_message));
                    }

                    updateUI();
                    onQueryPinResult(error);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    mQueryPinCall = null;

                    updateUI();
                    onQueryPinResult(t);
                }
            });
        }
        finally {

            updateUI();
        }
    }

    /**
     * A null error shows a dialog with the phone number formatted into the message; anything else
     * goes to ErrorMessage.
     */
    private void onQueryPinResult(Throwable error) {

        if (error == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setMessage(String.format(getString(R.string.auth_input_pin_new_pin_has_been_sent_fmt), mPhoneNumber));
            builder.create().show();
        }
        else {
            ErrorMessage.show(getActivity(), getView(), error);
        }
    }

    private void gotoPhoneButton() {

        OnInputPinListener listener = getListener();
        if (listener != null) {

            listener.onGotoPhoneNumber();
        }
    }

    private void onLoggedIn(LoggedInInfo loggedInInfo) {

        OnInputPinListener listener = getListener();
        if (listener != null) {

            listener.onLoggedIn(loggedInInfo);
        }
    }


    //region Views
    private TextView getDescription(View self) {

        return (TextView) getView(self,R.id.inputPinDescription);
    }

    private EditText getEditPin(View self) {

        return (EditText) getView(self,R.id.editPin);
    }

    private TextInputLayout getEditPinLayout(View self) {

        return (TextInputLayout) getView(self,R.id.editPinLayout);
    }

    private ContentLoadingProgressBar getEditPinProgressBar(View self) {

        return (ContentLoadingProgressBar) getView(self, R.id.editPinProgressBar);
    }

    private View getGotoPhoneButton(View self) {

        return getView(self, R.id.gotoPhoneButton);
    }

    private ContentLoadingProgressBar getGlobalProgressBar(View self) {

        return (ContentLoadingProgressBar) getView(self, R.id.globalProgressBar);
    }

    private View getGlobalProgressBarContainer(View self) {

        return getView(self, R.id.globalProgressBarContainer);
    }


    /**
     * When self is null, it falls back to the fragment's root view. onCreateView passes root
     * explicitly because getView() stays null until onCreateView returns. It returns null when
     * there is no view.
     */
    private View getView(View self, int id) {

        if (self == null) self = getView();
        if (self == null) return null;
        return self.findViewById(id);
    }
    //endregion

    private OnInputPinListener getListener() {

        // Logs and returns null when the activity does not implement the listener, so the callers
        // then do nothing.
        final FragmentActivity activity = getActivity();

        if (activity instanceof OnInputPinListener) {

            return (OnInputPinListener) activity;
        }

        Log.e(LOG_TAG, "Activity is not an instance of OnInputPinListener.");

        return null;
    }
    //endregion
}
