/*
 * PIN entry screen: a keypad adapter passes digits to PinAuthViewModel, and a row of circles shows
 * how many have been entered. The view model reports results through EventsListener callbacks that
 * this activity implements: opening the main, fingerprint setup or restore screens, shaking the
 * circles, toggling the keypad's fingerprint key and showing the fingerprint dialog. The fields
 * read by MvvmBaseActivity are set before super.onCreate, which creates mViewModel and mBinding. A
 * tilt-driven parallax background listens to the sensor only while the screen is resumed.
 */
package io.belledex.telematica.auth.pin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.schibsted.spain.parallaxlayerlayout.SensorTranslationUpdater;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.databinding.ActivityPinAuthBinding;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule;
import io.belledex.telematica.view.adapters.PinCircleAdapter;
import io.belledex.telematica.view.adapters.PinInputAdapter;
import io.belledex.telematica.view.decorators.ItemSpaceDecorator;

public class PinAuthActivity extends MvvmBaseActivity<ActivityPinAuthBinding, PinAuthViewModel>
        implements PinAuthViewModel.EventsListener {
    /**
     * Vibration length in milliseconds for each key press.
     */
    private static final long PRESS_VIBRATION_TIME = 50;
    private PinCircleAdapter adapter = new PinCircleAdapter();
    private PinInputAdapter inputAdapter;
    private SensorTranslationUpdater sensorTranslationUpdater;

    public static void start(Context context) {
        Intent intent = new Intent(context, PinAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // binding variable id of the view model
        mViewModelVariableId = BR.presenter;
        // These fields are read during super.onCreate to build the binding and view model, so they
        // must be set before it.
        layoutId = R.layout.activity_pin_auth;

        viewModelFactory = Injector.getAppComponent().pinSubcomponent(new PinModule()).provideAuthPinPresenter();
        viewModelClass = PinAuthViewModel.class;

        super.onCreate(savedInstanceState);

        // Needs mViewModel, which exists only after super.onCreate.
        mViewModel.eventsDispatcher.bind(this, this);

        // May be null, which is why each press checks it before vibrating.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        mBinding.points.addItemDecoration(new ItemSpaceDecorator(0, getResources().getDimensionPixelSize(R.dimen.auth_pin_circle_space), false));
        // The callbacks are, in order, digit press, fingerprint key and delete key; the starting
        // fingerprint flag comes from the view model, and later changes arrive through
        // setFingerprintAvailable.
        inputAdapter = new PinInputAdapter(integer -> {
            mViewModel.checkPin(integer);
            if(vibrator != null){
                vibrator.vibrate(PRESS_VIBRATION_TIME);
            }
        }, this::openFingerprint, () -> mViewModel.backPressed(), mViewModel.isFingerprintAvailable, false);

        mBinding.points.setAdapter(adapter);
        mBinding.pinInput.setAdapter(inputAdapter);

        // The circle count follows the entered length, with null counted as empty; for example
        // "12" shows two circles.
        mViewModel.pin.observe(this, i -> adapter.setItemCount(i == null ? 0 : i.length()));

        sensorTranslationUpdater = new SensorTranslationUpdater(this);
        mBinding.parallax.setTranslationUpdater(sensorTranslationUpdater);

        // Works in dp: a 360dp wide screen gives (360 + 22) / 360 ≈ 1.061, applied to both axes so
        // the background keeps its aspect and extends 11dp past each side for the parallax shift.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float width = displayMetrics.widthPixels / displayMetrics.density;
        float newWidth = width + 22; // widen the background by 22dp
        float scale = newWidth / width;

        mBinding.backgroundView.setScaleX(scale);
        mBinding.backgroundView.setScaleY(scale);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorTranslationUpdater.registerSensorManager();

        // Checked again on each resume because enrolment or lock screen settings may have changed
        // while the screen was away.
        mViewModel.checkFingerprint();
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorTranslationUpdater.unregisterSensorManager();
    }

    @Override
    public void openMain() {
        // Set before navigating, so the flag is in place when the next screen starts.
        TelematicaApplication.instance.getDataStorage().pinAuthorized = true;
        MainActivity.start(this);
    }

    @Override
    public void openFingerprintCreation() {
        TelematicaApplication.instance.getDataStorage().pinAuthorized = true;
        FingerprintInitActivity.start(this);
    }

    @Override
    public void openLogin() {
        PinRestoreActivity.start(this);
    }

    @Override
    public void startAnimation() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.error_animation);
        mBinding.points.startAnimation(shake);
    }

    @Override
    public void setFingerprintAvailable(boolean isFingerprintAvailable) {
        inputAdapter.setFingerprintAvailable(isFingerprintAvailable);
    }

    /**
     * Checks only for hardware, not enrolment; any existing "dialog" fragment is removed in the
     * same transaction so only one prompt shows, and the back stack entry lets Back close it.
     */
    @Override
    public void openFingerprint() {
        if (FingerprintManagerCompat.from(this).isHardwareDetected()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction newFragment = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("dialog");
            if (prev != null) {
                newFragment.remove(prev);
            }
            newFragment.addToBackStack(null);

            PinDialogFragment fingerprintDialog = PinDialogFragment.newInstance();
            fingerprintDialog.show(newFragment, "dialog");
        }
    }
}
