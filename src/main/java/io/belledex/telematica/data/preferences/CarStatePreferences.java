/*
 * Saves one timestamp, the last time the engine was started, in the app's default shared
 * preferences. The getter returns START_ENGINE_DEFAULT_TIME (0) until the setter has been called
 * once.
 */
package io.belledex.telematica.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CarStatePreferences {

    private static final String LAST_START_ENGINE_TIME = "LastStartEngineTime";
    private static final long START_ENGINE_DEFAULT_TIME = 0;

    private SharedPreferences mPreferences;

    public CarStatePreferences(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public long getLastStartEngineTime() {
        return mPreferences.getLong(LAST_START_ENGINE_TIME, START_ENGINE_DEFAULT_TIME);
    }

    public void setLastStartEngineTime(long value) {
        SharedPreferences.Editor editor = mPreferences.edit();

        // apply() updates the in-memory value at once and writes it to disk in the background, so
        // a read straight after this call already sees the new value.
        editor.putLong(LAST_START_ENGINE_TIME, value).apply();
    }
}
