/*
 * Runs the phone-number sign-in screen and acts as its view model's events listener, handling
 * errors, the wrong-PIN hint, login, registration and the country picker. onCreate fills the base
 * activity's fields, with a view-model factory built from the clear-phone flag, then wires the
 * text watchers, a keyboard-detecting layout listener and a sensor parallax background. A
 * country-code dialog is built from a semicolon-separated asset file. Confirming a country pushes
 * its dialing code and phone format into the view model and the phone watcher, and saves the
 * country code. A successful login clears ReadStorage, stores both tokens, opens MainActivity and
 * finishes this screen.
 */
package io.belledex.telematica.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.schibsted.spain.parallaxlayerlayout.SensorTranslationUpdater;

import timber.log.Timber;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.databinding.AuthInputPhoneViewBinding;
import io.belledex.telematica.databinding.DialogAuthPickerBinding;
import io.belledex.telematica.entities.Country;
import io.belledex.telematica.entities.LoggedInInfo;
import io.belledex.telematica.entities.PhoneFormat;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.utils.Formatter;
import io.belledex.telematica.utils.PhoneUtility;
import io.belledex.telematica.view.textwatchers.AfterTextChangeWatcher;
import io.belledex.telematica.view.textwatchers.PhoneNumberTextWatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AuthAuthorizeActivity extends MvvmBaseActivity<AuthInputPhoneViewBinding, AuthInputPhoneViewModel> implements AuthInputPhoneViewModel.EventsListener {
    boolean firstTransaction = true;
    AppBarLayout appBarLayout;
    private Dialog mDialog;
    private PhoneCodePickerAdapter adapter;
    private DialogAuthPickerBinding dialogAuthPickerBinding;
    /**
     * Asset read by phoneCodesInit; each line is split on SPLIT, and only fields 0 and 2 are used.
     */
    private static final String COUNTRYS_FILE_NAME = "country_codes.csv";
    private static final String LOG_TAG = AuthAuthorizeActivity.class.getName();
    private Long mPhoneNumber;
    private PhoneNumberTextWatcher phoneNumberTextWatcher = new PhoneNumberTextWatcher();
    private static final String SPLIT = ";";
    private static final String ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER";
    private SensorTranslationUpdater sensorTranslationUpdater;
    /**
     * Used twice, in milliseconds: as the vibration length and as the delay before updatePinHint
     * restores the normal PIN hint.
     */
    private static final long WRONG_PASSWORD_VIBRATION_TIME = 1500L;
    /**
     * onCreate reads this extra with a default of true, so a plain intent without it behaves like
     * a login start.
     */
    private static final String CLEAR_PHONE = "CLEAR_PHONE_KEY";
    /**
     * Passed to AuthorizationModule, and picks the picker's first country: the device locale when
     * true, the saved locale when false.
     */
    private boolean clearPhone;

    /**
     * Set while the keyboard is shown, so the hide branch clears phone focus once per hide rather
     * than on every layout pass.
     */
    private boolean focusFlag = false;

    /**
     * The intent of startWithLogin less NEW_TASK: CLEAR_TOP finishes any activities above an
     * existing instance in the task, and the phone field is cleared.
     */
    public static void fallToLogin(Context context) {
        Intent intent = new Intent(context, AuthAuthorizeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(CLEAR_PHONE, true);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK also allows starting from a non-activity context, as LoginHelper does with the
     * application.
     */
    public static void startWithLogin(Context context) {
        Intent intent = new Intent(context, AuthAuthorizeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CLEAR_PHONE, true);
        context.startActivity(intent);
    }

    /**
     * Adds no flags and sets the extra to false, so the previously saved country is restored
     * rather than the device one.
     */
    public static void startWithPassword(Context context) {
        Intent intent = new Intent(context, AuthAuthorizeActivity.class);
        intent.putExtra(CLEAR_PHONE, false);
        context.startActivity(intent);
    }

    /**
     * Immutable pair of a number and its registration status, handed to
     * OnInputPhoneNumberListener.
     */
    public static final class CheckedPhoneNumber {
        public final long phoneNumber;
        public final boolean isRegistered;

        CheckedPhoneNumber(long phoneNumber, boolean isRegistered) {
            this.phoneNumber = phoneNumber;
            this.isRegistered = isRegistered;
        }
    }

    /**
     * Compares digit-only forms, so text that differs only in formatting is left alone. For
     * example, with old text "+7 912" and new value "7912", both reduce to "7912" and setText is
     * skipped, which avoids re-running the watcher and moving the cursor.
     */
    private static void setPhoneNumberToTextEdit(EditText editText, String newValue) {
        String oldValue = Formatter.getDigitsOnly(editText.getText().toString());
        newValue = Formatter.getDigitsOnly(newValue);
        if (!oldValue.equals(newValue)) {
            editText.setText(newValue);
        }
    }

    /**
     * Dummy callback for turning off floating action mode.
     */
    private static ActionMode.Callback createDummyActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        clearPhone = getIntent().getBooleanExtra(CLEAR_PHONE, true);
        // These base fields are filled before super.onCreate; mViewModel and mBinding are used
        // only after it returns.
        mViewModelVariableId = BR.presenter;
        layoutId = R.layout.auth_input_phone_view;
        viewModelFactory = Injector.getAppComponent().autorizationSubcomponent(new AuthorizationModule(clearPhone)).provideAuthInputPhonePresenterFactory();
        viewModelClass = AuthInputPhoneViewModel.class;
        super.onCreate(savedInstanceState);
        // The activity is both the lifecycle owner and the listener that receives the view model's
        // events.
        mViewModel.eventsDispatcher.bind(this, this);

        // Needs mBinding's context, so it must follow super.onCreate. It also ends in
        // updateSelectedCountry, which gives the view model its phone code before any input.
        phoneCodesInit();

        mBinding.editPhoneNumber.addTextChangedListener(phoneNumberTextWatcher);
        // Posted to the view's queue so the view model's number is applied after the current setup
        // pass, with the phone watcher already attached.
        mBinding.editPhoneNumber.post(() -> setPhoneNumberToTextEdit(mBinding.editPhoneNumber, mViewModel.getPhoneNumber()));
        mBinding.editCodeNumber.addTextChangedListener(new AfterTextChangeWatcher(editable -> onPinChanged()));
        mBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            mBinding.getRoot().getWindowVisibleDisplayFrame(r);
            int screenHeight = mBinding.getRoot().getRootView().getHeight();
            // Treats the keyboard as shown when more than 15% of the root height is hidden. For
            // example, a 2000 px screen with a visible bottom at 1200 hides 800 px, which is more
            // than 300, so the keyboard branch runs.
            if ((double) (screenHeight - r.bottom) > (double) screenHeight * 0.15d) {
                mBinding.demoModeButton.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.space.getLayoutParams();
                if (layoutParams.weight != 0.0f) { // a layout request on every layout pass never settles
                    layoutParams.weight = 0.0f;
                    mBinding.space.setLayoutParams(layoutParams);
                }
                mBinding.phoneLine.setVisibility(View.VISIBLE);
                mBinding.spaceLine.setVisibility(View.GONE);
                // Phone focus is taken only while the PIN field is hidden, so a visible PIN field
                // keeps the cursor.
                if (mBinding.editCodeNumber.getVisibility() != View.VISIBLE) {
                    mBinding.editPhoneNumber.requestFocus();
                }
                focusFlag = true;
            } else {
                mBinding.demoModeButton.setVisibility(View.VISIBLE);
                mBinding.phoneLine.setVisibility(View.GONE);
                mBinding.spaceLine.setVisibility(View.VISIBLE);

                if (focusFlag) {
                    mBinding.editPhoneNumber.clearFocus();
                    focusFlag = false;
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.space.getLayoutParams();
                if (layoutParams.weight != 1.0f) { // a layout request on every layout pass never settles
                    layoutParams.weight = 1.0f;
                    mBinding.space.setLayoutParams(layoutParams);
                }
            }
        });
        // A null value counts as hidden; when the code field appears, it gets focus.
        mViewModel.isCodeVisible.observe(this, isCodeVisible -> {
            if (isCodeVisible != null && isCodeVisible) {
                mBinding.editCodeNumber.requestFocus();
            }
        });

        sensorTranslationUpdater = new SensorTranslationUpdater(this);
        mBinding.parallax.setTranslationUpdater(sensorTranslationUpdater);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float dpWidth = dm.widthPixels / dm.density;

        // Example: a 360 dp wide screen gives 382 dp and a scale of 382/360, about 1.061, applied
        // to both axes of the background.
        float fullWidth = 22 + dpWidth;

        float scale = fullWidth / dpWidth;

        mBinding.backgroundView.setScaleX(scale);
        mBinding.backgroundView.setScaleY(scale);

        // Clears any stored PIN on every creation of the screen.
        mViewModel.deletePin();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
        // Paired with unregisterSensorManager() in onPause, so the updater only runs while the
        // screen is in the foreground.
        sensorTranslationUpdater.registerSensorManager();
        mViewModel.onPhoneNumberChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorTranslationUpdater.unregisterSensorManager();
    }

    @Override
    public void updateOptionMenu() {

    }

    @Override
    public void onDemoModePressed() {
        Uri uri = Uri.parse(getString(R.string.auth_tariffs)).buildUpon().build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Bundle headers = new Bundle();
        // The headers bundle passes the app's localization string as language headers to browsers
        // that read this extra.
        headers.putString("Accept-Language", getString(R.string.localization));
        headers.putString("Content-Language", getString(R.string.localization));
        intent.putExtra("com.android.browser.headers", headers);
        startActivity(intent);
    }

    /**
     * Variant for the fragment's LoggedInInfo. Unlike the listener override below, it does not
     * hide the keyboard and starts MainActivity with a plain intent.
     */
    public void onLoggedIn(AuthInputPinFragment.LoggedInInfo loggedInInfo) {
        ReadStorage.removeAll(getApplicationContext());
        Settings.saveAccessToken(getApplicationContext(), loggedInInfo.accessToken);
        Settings.saveRefreshToken(getApplicationContext(), loggedInInfo.refreshToken);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    private String getLocalizedCountry(String isoCountry) {
        // Pairs the device language with the ISO country, but getDisplayCountry names it in the
        // default display locale, e.g. "DE" gives "Germany" on an English device.
        return new Locale(Locale.getDefault().getLanguage(), isoCountry).getDisplayCountry();
    }

    private void updateUI() {

    }

    public void hideKeyboard() {
        View focusedView;
        // Only the two inputs are checked; any other focus passes null to tryHideSoftKeyboard.
        if (mBinding.editPhoneNumber.hasFocus()) {
            focusedView = mBinding.editPhoneNumber;
        } else if (mBinding.editCodeNumber.hasFocus()) {
            focusedView = mBinding.editCodeNumber;
        } else {
            focusedView = null;
        }
        AuthPackageActivationActivity.tryHideSoftKeyboard(focusedView);
    }

    @Override
    public void showPickDialog() {
        // Rebuilds the dialog if it was never created, then reselects the saved country on every
        // show.
        if (dialogAuthPickerBinding == null) {
            phoneCodesInit();
        }
        String country = Settings.loadLocale(mBinding.getRoot().getContext());
        LinearLayoutManager layoutManager = (LinearLayoutManager) dialogAuthPickerBinding.recyclerView.getLayoutManager();
        int localCodePosition = adapter.setLocalCode(country);
        layoutManager.scrollToPosition(localCodePosition);
        adapter.setSelectedPosition(localCodePosition);
        mDialog.show();
    }

    /**
     * Fills the adapter from the asset, builds the dialog, and applies the initial selection. On
     * an IOException the lines read so far are kept and the dialog is still built, possibly empty.
     */
    private void phoneCodesInit() {
        List<Country> list = new ArrayList<>();
        String line;
        try {
            InputStream stream = mBinding.getRoot().getContext().getAssets().open(COUNTRYS_FILE_NAME);
            InputStreamReader inputStreamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(SPLIT);
                String rawName = parts[0];
                // Field 0 serves both as the raw value stored in Country and as the ISO key for
                // the localized name.
                String localName = getLocalizedCountry(rawName);
                Country country = new Country(rawName, localName, parts[2]);
                list.add(country);
            }
            stream.close();
        } catch (IOException e) {
            Timber.e(e, "Error on read countries csv");
        }
        dialogAuthPickerBinding = DataBindingUtil.inflate(LayoutInflater.from(mBinding.getRoot().getContext()), R.layout.dialog_auth_picker, null, false);
        adapter = new PhoneCodePickerAdapter(list);

        dialogAuthPickerBinding.recyclerView.setAdapter(adapter);
        dialogAuthPickerBinding.cancelButton.setOnClickListener(v -> mDialog.dismiss());
        dialogAuthPickerBinding.pickButton.setOnClickListener(v -> AuthAuthorizeActivity.this.updateSelectedCountry());

        String country;
        // A fresh login uses the device's configured country; a password start restores the
        // country saved by updateSelectedCountry.
        country = clearPhone ? getResources().getConfiguration().locale.getCountry() : Settings.loadLocale(mBinding.getRoot().getContext());
        LinearLayoutManager layoutManager = (LinearLayoutManager) dialogAuthPickerBinding.recyclerView.getLayoutManager();
        int localCodePosition = adapter.setLocalCode(country);
        layoutManager.scrollToPosition(localCodePosition);
        adapter.setSelectedPosition(localCodePosition);
        // mDialog must exist before the next call, because updateSelectedCountry ends by
        // dismissing it.
        mDialog = new AlertDialog.Builder(mBinding.getRoot().getContext()).setView(dialogAuthPickerBinding.getRoot()).create();
        updateSelectedCountry();
    }

    private void updateSelectedCountry() {
        Country conutry = adapter.getSelectedConutry();
        // The format chosen from the dialing code sets both the length given to the view model and
        // the rules of the phone watcher.
        PhoneFormat phoneFormat = PhoneUtility.phoneLength(conutry.phoneCode);
        mViewModel.setPhoneCode("+" + conutry.phoneCode, phoneFormat.length);
        phoneNumberTextWatcher.setPhoneFormat(phoneFormat);
        String number = mBinding.editPhoneNumber.getText().toString();
        // Setting the same text again makes the watcher reformat it under the new format, and the
        // cursor is then moved to the end.
        mBinding.editPhoneNumber.setText(number);
        mBinding.editPhoneNumber.setSelection(mBinding.editPhoneNumber.getText().toString().length());
        // The stored code is read back by showPickDialog and by the next start that keeps the
        // phone number.
        Settings.saveLocale(mBinding.getRoot().getContext(), conutry.code);
        mDialog.dismiss();
    }

    private void onPinChanged() {
        String pin = mBinding.editCodeNumber.getText().toString();
        mViewModel.checkPin(pin);
    }

    @Override
     public void updatePinHint(final Integer passwordHintId) {
        final TextInputLayout inputLayout = mBinding.editCodeNumberLayout;
        if (passwordHintId != null) {
            final ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.auth_error_color));
            // On Lollipop and later the hint itself is recoloured and the field's background
            // tinted, since setBackgroundTintList needs API 21. Older versions use
            // TextInputLayout's error line instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputLayout.setHint(getString(passwordHintId));
                mBinding.editCodeNumber.setBackgroundTintList(colorStateList);
                inputLayout.setHintTextAppearance(R.style.error_appearance);
            } else {
                inputLayout.setError(getString(passwordHintId));
            }
        }
        final Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(WRONG_PASSWORD_VIBRATION_TIME);
        }
        // The Handler is tied to the calling thread's looper, so the restore runs on the UI thread
        // that called this method.
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputLayout.setHint(getString(R.string.auth_code));
                final ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.colorAccentBlue));
                mBinding.editCodeNumber.setBackgroundTintList(colorStateList);
                inputLayout.setHintTextAppearance(R.style.TextAppearance_AuthHint);
            } else {
                inputLayout.setErrorEnabled(false);
            }
        }, WRONG_PASSWORD_VIBRATION_TIME);
    }

    @Override
    public void onLoggedIn(LoggedInInfo loggedInInfo) {
        // The keyboard is hidden while the views still exist, before finish() tears them down.
        hideKeyboard();
        Context context = mBinding.getRoot().getContext();
        ReadStorage.removeAll(context);
        Settings.saveAccessToken(context, loggedInInfo.accessToken);
        Settings.saveRefreshToken(context, loggedInInfo.refreshToken);
        MainActivity.start(this);
        finish();
    }


    @Override
    public void showError(Integer errorRes) {
        // A null resource id falls back to the generic error message.
        Toast.makeText(mBinding.getRoot().getContext(), getString(errorRes != null ? errorRes : R.string.error_message), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showError(String error) {
        Toast.makeText(mBinding.getRoot().getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRegisterClick(long phoneNumber) {
        hideKeyboard();
        // Opens package activation; the phone number argument is not passed on.
        AuthPackageActivationActivity.start(this);
    }

    public interface OnInputPhoneNumberListener {
        void onInputPhoneNumber(CheckedPhoneNumber checkedPhoneNumber);
    }
}
