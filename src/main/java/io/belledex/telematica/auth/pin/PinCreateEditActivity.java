/*
 * Runs the PIN screen used to create a PIN on a fresh start or from settings, and to change a
 * stored PIN from settings. The static starters put the mode into intent extras. onCreate fills
 * the base-class fields, binds this activity as the view model's listener, wires the keypad
 * callbacks to check and backPressed, and mirrors the view model's pin LiveData into the digit
 * display. When the view model reports success or cancel, this activity chooses between
 * fingerprint setup, a result for settings, or the main screen.
 */
package io.belledex.telematica.auth.pin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.databinding.ActivityPinCreateBinding;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule;
import io.belledex.telematica.view.adapters.PinInputAdapter;
import io.belledex.telematica.view.adapters.PinNumberAdapter;
import io.belledex.telematica.view.decorators.ItemSpaceDecorator;

public class PinCreateEditActivity
        extends MvvmBaseActivity<ActivityPinCreateBinding, PinCreateEditViewModel>
        implements PinCreateEditViewModel.EventsListener {

    /**
     * Code for the fingerprint setup started from settings; onActivityResult acts on it only when
     * mIsFromSettings is true.
     */
    private static final int FINGERPRINT_REQUEST_CODE = 1523;

    /**
     * Both extras are read in getSettingFlags, and a missing extra counts as false.
     */
    private static final String EXTRA_IS_FROM_SETTINGS = "extra_is_from_settings";
    private static final String EXTRA_IS_EDIT = "extra_is_edit";

    /**
     * Length of the key-press vibration in milliseconds, passed to Vibrator.vibrate(long).
     */
    private static final long PRESS_VIBRATION_TIME = 50;

    public PinInputAdapter inputAdapter;
    public PinNumberAdapter adapter = new PinNumberAdapter();

    /**
     * Read from the intent at the end of onCreate. It decides between returning a result and
     * opening the main screen in onSuccess, onBackPressed and onActivityResult.
     */
    private boolean mIsFromSettings = false;

    /**
     * Clears the task, so this screen becomes the only activity. FLAG_ACTIVITY_NEW_TASK lets the
     * caller pass a context that is not an Activity.
     */
    public static void startCreate(Context context) {
        Intent intent = new Intent(context, PinCreateEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Started for a result, so the settings caller gets RESULT_OK once the PIN is set.
     */
    public static void startCreateFromSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PinCreateEditActivity.class);
        intent.putExtra(EXTRA_IS_FROM_SETTINGS, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With EXTRA_IS_EDIT the view model first asks for the stored PIN, through prepareChangePin.
     */
    public static void startEditFromSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PinCreateEditActivity.class);
        intent.putExtra(EXTRA_IS_FROM_SETTINGS, true);
        intent.putExtra(EXTRA_IS_EDIT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base-class fields are filled before super.onCreate. mViewModel and mBinding, which
        // this class never assigns, are read only after that call.
        mViewModelVariableId = BR.presenter;
        layoutId = R.layout.activity_pin_create;
        viewModelFactory = Injector.getAppComponent().pinSubcomponent(new PinModule()).providePinCreatePresenter();
        viewModelClass = PinCreateEditViewModel.class;

        super.onCreate(savedInstanceState);

        // Binding lets the view model's onSuccess and onCancel events reach this activity.
        mViewModel.eventsDispatcher.bind(this, this);

        int itemSpace = getResources().getDimensionPixelSize(R.dimen.auth_pin_space);

        // getSystemService can return null here, so the digit callback checks it before vibrating.
        final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Digits go to check and then vibrate. The second callback does nothing. The third deletes
        // the last digit through backPressed.
        inputAdapter = new PinInputAdapter(
                (value) -> {
                    mViewModel.check(value);
                    if (vibrator != null) {
                        vibrator.vibrate(PRESS_VIBRATION_TIME);
                    }
                },
                () -> {},
                () -> mViewModel.backPressed(),
                false,
                true
        );

        mBinding.pin.addItemDecoration(new ItemSpaceDecorator(0, itemSpace, false));
        mBinding.pin.setAdapter(adapter);

        mBinding.pinInput.setAdapter(inputAdapter);

        // A null pin is shown as an empty entry.
        mViewModel.pin.observe(this, s -> adapter.setPin(s == null ? "" : s));

        // Runs last, after the view model exists, because edit mode calls prepareChangePin on it.
        getSettingFlags();
    }

    /**
     * In edit mode the view model switches to old-PIN entry only if a PIN is stored; otherwise the
     * screen stays in create mode.
     */
    private void getSettingFlags() {
        if (getIntent() != null) {
            mIsFromSettings = getIntent().getBooleanExtra(EXTRA_IS_FROM_SETTINGS, false);
            boolean isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
            if (isEdit) {
                mViewModel.prepareChangePin();
            }
        }
    }

    /**
     * A cancel from the view model takes the same path as the back key.
     */
    @Override public void onCancel() {
        onBackPressed();
    }

    /**
     * Both branches mark the PIN as authorized. With a ready sensor, fingerprint setup follows.
     * Otherwise control returns to settings, with the PIN on and no fingerprint, as when fingerprint
     * setup is skipped, or opens the main screen.
     */
    @Override public void onSuccess(boolean isSensorReady) {
        if (isSensorReady) {
            TelematicaApplication.instance.getDataStorage().pinAuthorized = true;
            startFingerprintActivity();
        } else {
            TelematicaApplication.instance.getDataStorage().pinAuthorized = true;
            if (mIsFromSettings) {
                new Preferences(this).saveFingerprint(PinStatus.FINGERPRINT_DISABLED);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                MainActivity.start(this);
            }
        }
    }

    /**
     * From settings, setup is started for a result so that onActivityResult can finish this screen
     * with RESULT_OK; otherwise setup is started without a result.
     */
    private void startFingerprintActivity() {
        if (mIsFromSettings) {
            FingerprintInitActivity.startFromSettings(this, FINGERPRINT_REQUEST_CODE);
        } else {
            FingerprintInitActivity.start(this);
        }
    }

    /**
     * Outside settings, backing out records PinStatus.DISABLED and still opens the main screen, so
     * the first-start flow goes on without a PIN.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        if (mIsFromSettings) {
            finish();
        } else {
            new Preferences(this).saveFingerprint(PinStatus.DISABLED);
            MainActivity.start(this);
        }
    }

    /**
     * From settings, any result from fingerprint setup, whatever its resultCode, finishes with
     * RESULT_OK, because the PIN was already saved before setup began.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FINGERPRINT_REQUEST_CODE && mIsFromSettings) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
