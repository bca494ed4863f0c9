/*
 * Screen for restoring access with a phone number and a code, driven by AuthInputPhoneViewModel
 * through data binding and an events dispatcher that calls back into this activity. A country
 * picker dialog, built from a semicolon-separated CSV asset, sets the view model's phone code and
 * expected length and the text watcher's format, and stores the choice through Settings. The phone
 * field is kept in step with the view model's number on create and on resume. Each edit of the
 * code field goes to the view model's checkPin. A login result clears the pin and read storage,
 * saves the tokens and opens MainActivity.
 */
package io.belledex.telematica.auth.pin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import timber.log.Timber;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.auth.AuthInputPhoneViewModel;
import io.belledex.telematica.auth.PhoneCodePickerAdapter;
import io.belledex.telematica.databinding.DialogAuthPickerBinding;
import io.belledex.telematica.databinding.FragmentPinRestoreBinding;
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

public class PinRestoreActivity extends MvvmBaseActivity<FragmentPinRestoreBinding, AuthInputPhoneViewModel>
        implements AuthInputPhoneViewModel.EventsListener {

    private static final String LOG_TAG = PinRestoreActivity.class.getName();

    private static final String ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER";

    private static final String COUNTRYS_FILE_NAME = "country_codes.csv";
    private static final String SPLIT = ";";

    private PhoneCodePickerAdapter adapter;
    private PhoneNumberTextWatcher phoneNumberTextWatcher = new PhoneNumberTextWatcher();

    private Dialog mDialog;
    private DialogAuthPickerBinding dialogAuthPickerBinding;

    public PinRestoreActivity() {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PinRestoreActivity.class);

        context.startActivity(starter);
    }

    /**
     * Every callback method returns false, so the action mode is never started and no
     * cut/copy/paste bar appears for the field.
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

    /**
     * Compares digits only, so formatting added by the watcher is not a difference: field "(123)
     * 45" and number "12345" match and the field is left alone. This avoids a needless setText,
     * which would run the text watcher again.
     */
    private static void setPhoneNumberToTextEdit(EditText editText, String phoneNumber) {
        String editDigits = Formatter.getDigitsOnly(editText.getText().toString());
        String phoneNumberDigits = Formatter.getDigitsOnly(phoneNumber);

        if (!editDigits.equals(phoneNumberDigits)) {
            editText.setText(phoneNumberDigits);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // data binding variable id of the view model
        mViewModelVariableId = BR.presenter;
        // The layout, factory and view model class are assigned before super.onCreate, and
        // mViewModel and mBinding are only read after that call.
        layoutId = R.layout.fragment_pin_restore;
        viewModelFactory = Injector.getAppComponent().autorizationSubcomponent(new AuthorizationModule())
                .provideAuthInputPhonePresenterFactory();
        viewModelClass = AuthInputPhoneViewModel.class;

        super.onCreate(savedInstanceState);

        // Binding routes the view model's events, such as updatePinHint, onLoggedIn and showError,
        // to this activity's listener methods.
        mViewModel.eventsDispatcher.bind(this, this);

        // Ends by applying the selected country, so the phone code and the watcher's format are
        // set before the number field is filled below.
        phoneCodesInit();


        mBinding.toolbar.setTitle(R.string.auth_pin_restore_title);
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBinding.toolbar.setNavigationOnClickListener((v) -> onBackPressed());

        final EditText editPhoneNumber = mBinding.editPhoneNumber;

        // A null transformation shows the typed characters as they are, with no masking.
        editPhoneNumber.setTransformationMethod(null);

        // Long press, selection and the dummy callback together keep the clipboard menu off the
        // phone field.
        editPhoneNumber.setLongClickable(false);
        editPhoneNumber.setTextIsSelectable(false);
        editPhoneNumber.setCustomSelectionActionModeCallback(createDummyActionModeCallback());
        // The insertion action mode callback exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editPhoneNumber.setCustomInsertionActionModeCallback(createDummyActionModeCallback());
        }

        editPhoneNumber.addTextChangedListener(phoneNumberTextWatcher);


        // Posting defers the fill to a later turn of the UI thread's queue, after onCreate has
        // finished.
        editPhoneNumber.post(new Runnable() {
            @Override
            public void run() {
                String phoneNumber = mViewModel.getPhoneNumber();
                setPhoneNumberToTextEdit(editPhoneNumber, phoneNumber);
            }
        });

        mBinding.editCodeNumber.addTextChangedListener(new AfterTextChangeWatcher(s -> onPinChanged()));


        // Moves focus to the code field when the view model reports it visible; null and false
        // leave focus where it is.
        mViewModel.isCodeVisible.observe(this, (isVisible) -> {
            if (isVisible != null) {
                if (isVisible == true) {
                    mBinding.editCodeNumber.requestFocus();
                }
            }
        });

        mBinding.editPhoneNumber.requestFocus();
    }

    /**
     * True only when both the code and the phone number fields hold some text.
     */
    boolean nextButtonEnable() {
        return !mBinding.editCodeNumber.getText().toString().isEmpty()
                && !mBinding.editPhoneNumber.getText().toString().isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the field with the view model's number first, then notifies the view model so
        // it works from the current state.
        updateUI();
        mViewModel.onPhoneNumberChanged();
    }

    @Override
    public void updateOptionMenu() {
        invalidateOptionsMenu();
    }

    private void updateUI() {
        String phoneNumber = mViewModel.getPhoneNumber();

        setPhoneNumberToTextEdit(mBinding.editPhoneNumber, phoneNumber);
    }

    private String getLocalizedCountry(String countryCode) {
        // Pairs the current language with the given region, so the country name comes out in the
        // user's language, e.g. "DE" shows as "Germany" under English.
        Locale locale = new Locale(Locale.getDefault().getLanguage(), countryCode);
        return locale.getDisplayCountry();
    }

    @Override
    public void showPickDialog() {
        // Rebuilds the picker if its binding is missing. Unlike the first build, the preselection
        // here comes from the country saved by Settings.
        if (dialogAuthPickerBinding == null) {
            phoneCodesInit();
        }
        String countryISO = Settings.loadLocale(mBinding.getRoot().getContext());
        LinearLayoutManager layoutManager = (LinearLayoutManager) dialogAuthPickerBinding.recyclerView.getLayoutManager();
        int selectedPosition = adapter.setLocalCode(countryISO);
        layoutManager.scrollToPosition(selectedPosition);
        adapter.setSelectedPosition(selectedPosition);
        mDialog.show();
    }

    /**
     * Each CSV line is split on ";": field 0 is the ISO region code and field 2 the phone code;
     * field 1 is not read. If reading fails, the error is logged and the picker is still built
     * with the rows read so far.
     */
    private void phoneCodesInit() {
        List<Country> countries = new ArrayList<>();
        InputStream is = null;
        try {
            is = mBinding.getRoot().getContext().getAssets().open(COUNTRYS_FILE_NAME);
            final InputStreamReader isr = new InputStreamReader(is);
            final BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                String[] tokens = line.split(SPLIT);
                String nameLocalized = getLocalizedCountry(tokens[0]);
                countries.add(new Country(tokens[0], nameLocalized, tokens[2]));
            }

            is.close();
        } catch (IOException e) {
            Timber.e(e, "Error on read countries csv");
        }

        dialogAuthPickerBinding = DataBindingUtil.inflate(LayoutInflater.from(mBinding.getRoot().getContext()),
                R.layout.dialog_auth_picker, null, false);

        adapter = new PhoneCodePickerAdapter(countries);
        dialogAuthPickerBinding.recyclerView.setAdapter(adapter);

        dialogAuthPickerBinding.cancelButton.setOnClickListener((v) -> mDialog.dismiss());
        dialogAuthPickerBinding.pickButton.setOnClickListener((v) -> {
            updateSelectedCountry();
        });

        // The first preselection comes from the system locale's country.
        String countryISO = getResources().getConfiguration().locale.getCountry();

        LinearLayoutManager layoutManager = (LinearLayoutManager) dialogAuthPickerBinding.recyclerView.getLayoutManager();
        int selectedPosition = adapter.setLocalCode(countryISO);
        layoutManager.scrollToPosition(selectedPosition);
        adapter.setSelectedPosition(selectedPosition);

        // The dialog must exist before the call below, because updateSelectedCountry dismisses it.
        mDialog = new AlertDialog.Builder(mBinding.getRoot().getContext())
                .setView(dialogAuthPickerBinding.getRoot())
                .create();

        // Applies the initial selection at once, so the view model and watcher have a phone format
        // before the user opens the picker.
        updateSelectedCountry();
    }

    private void updateSelectedCountry() {
        Country country = adapter.getSelectedConutry();
        // The expected length from PhoneUtility goes both to the view model and, as part of the
        // format, to the watcher.
        PhoneFormat phoneFormat = PhoneUtility.phoneLength(country.phoneCode);

        mViewModel.setPhoneCode("+" + country.phoneCode, phoneFormat.length);

        phoneNumberTextWatcher.setPhoneFormat(phoneFormat);

        // Setting the same text again makes the watcher reformat it with the new format. The text
        // is then read back, because the watcher may have changed it, and the cursor is put at its
        // end.
        String phoneNumber = mBinding.editPhoneNumber.getText().toString();
        mBinding.editPhoneNumber.setText(phoneNumber);

        phoneNumber = mBinding.editPhoneNumber.getText().toString();
        mBinding.editPhoneNumber.setSelection(phoneNumber.length());

        // Stored so that showPickDialog preselects this country next time.
        Settings.saveLocale(mBinding.getRoot().getContext(), country.code);

        mDialog.dismiss();
    }

    /**
     * Used both as the vibration length and as the delay before the error look is undone, in
     * milliseconds.
     */
    private static final long WRONG_PASSWORD_VIBRATION_TIME = 1500L;

    private void onPinChanged() {
        String pin = mBinding.editCodeNumber.getText().toString();
        mViewModel.checkPin(pin);
    }

    @Override
    public void updatePinHint(Integer errorStringRes) {
        TextInputLayout pinLayout = mBinding.editCodeNumberLayout;

        if (errorStringRes != null) {
            int colorError = getResources().getColor(R.color.auth_error_color);
            ColorStateList errorColorSL = ColorStateList.valueOf(colorError);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pinLayout.setHint(getString(errorStringRes));

                mBinding.editCodeNumber.setBackgroundTintList(errorColorSL);

                pinLayout.setHintTextAppearance(R.style.error_appearance);
            } else {
                pinLayout.setError(getString(errorStringRes));
            }
        }

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(WRONG_PASSWORD_VIBRATION_TIME);
        }

        // After 1.5 s the normal hint, accent tint and hint style come back; before API 21 the
        // error is cleared.
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String hint = getString(R.string.auth_code);
                pinLayout.setHint(hint);

                int colorNormal = getResources().getColor(R.color.colorAccentBlue);
                ColorStateList normalColorSL = ColorStateList.valueOf(colorNormal);

                mBinding.editCodeNumber.setBackgroundTintList(normalColorSL);

                pinLayout.setHintTextAppearance(R.style.TextAppearance_AuthHint);
            } else {
                pinLayout.setErrorEnabled(false);
            }
        }, WRONG_PASSWORD_VIBRATION_TIME);

    }

    @Override
    public void onRegisterClick(long requestId) {

    }

    /**
     * The stored pin, read storage and old tokens are replaced before MainActivity starts. finish
     * removes this screen, so Back does not return to it.
     */
    @Override
    public void onLoggedIn(LoggedInInfo data) {
        mViewModel.deletePin();

        Context context = mBinding.getRoot().getContext();

        ReadStorage.removeAll(context);
        Settings.saveAccessToken(context, data.accessToken);
        Settings.saveRefreshToken(context, data.refreshToken);

        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    @Override
    public void onDemoModePressed() {

    }

    @Override
    public void showError(Integer errorMessageId) {
        // Resolves the resource id and shows it as a short toast.
        Toast.makeText(mBinding.getRoot().getContext(), getString(errorMessageId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(mBinding.getRoot().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
