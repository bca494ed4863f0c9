/*
 * Asks whether to use fingerprint sign-in; both buttons store the choice in Preferences and then
 * move on. When opened through startFromSettings it just finishes back to the caller; otherwise it
 * opens the main screen.
 */
package io.belledex.telematica.auth.pin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import io.belledex.telematica.R;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.databinding.ActivityPinInitBinding;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.MainActivity;

public class FingerprintInitActivity extends BaseActivity {
    private static final String EXTRA_FROM_SETTINGS = "extra_from_settings";
    private boolean mIsFromSettings = false;

    ActivityPinInitBinding mBinding;

    /**
     * NEW_TASK together with CLEAR_TASK drops earlier screens from the back stack, so this becomes
     * the root, and NEW_TASK also allows a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FingerprintInitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startFromSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FingerprintInitActivity.class);
        intent.putExtra(EXTRA_FROM_SETTINGS, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pin_init);

        mBinding.skip.setOnClickListener(view -> skip());
        mBinding.turnOn.setOnClickListener(view -> turnOn());

        // Runs in onCreate, before any click can reach goNext, so goNext always sees the correct
        // flag.
        getIsFromSettingsFlag();
    }

    /**
     * A missing extra defaults to false, which means the first-run flow that leads to the main
     * screen.
     */
    private void getIsFromSettingsFlag() {
        if (getIntent() != null) {
            mIsFromSettings = getIntent().getBooleanExtra(EXTRA_FROM_SETTINGS, false);
        }
    }

    private void skip(){
        Preferences preferences = new Preferences(this);
        preferences.saveFingerprint(PinStatus.FINGERPRINT_DISABLED);
        goNext();
    }

    private void turnOn(){
        Preferences preferences = new Preferences(this);
        preferences.saveFingerprint(PinStatus.FINGERPRINT_ENABLED);
        goNext();
    }

    private void goNext() {
        if (mIsFromSettings) {
            finish();
        } else {
            MainActivity.start(this);
        }
    }
}
