/*
 * Base for the app's activities: records when one leaves the foreground and, on return after more
 * than three minutes, opens PIN entry if a PIN is saved.
 */
package io.belledex.telematica.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.pin.PinAuthActivity;
import io.belledex.telematica.thirdparty.dagger.Injector;

import java.util.Date;

public class BaseActivity extends AppCompatActivity {

    protected Preferences preferences;

    private static final long BACKGROUND_TIME = 3 * 60 * 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate; the field is then replaced by a Preferences built
        // from this activity.
        Injector.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);
        preferences = new Preferences(this);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        preferences.saveForegroundTime(new Date().getTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!(this instanceof PinAuthActivity) && preferences.loadPin() != null) {
            Long loadForegroundTime = preferences.loadForegroundTime();
            // 0 means no pause time was ever saved, so that resume never asks for the PIN.
            if(loadForegroundTime != 0) {
                long timeAgo = new Date().getTime() - loadForegroundTime;
                // BACKGROUND_TIME is 180000 ms; a pause 181000 ms before resume exceeds it and
                // starts PIN entry, while exactly 180000 does not.
                if (timeAgo > BACKGROUND_TIME) {
                    PinAuthActivity.start(this);
                }
            }
        }
    }

}
