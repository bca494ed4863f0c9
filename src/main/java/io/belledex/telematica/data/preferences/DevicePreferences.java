/*
 * Keeps the id of the currently selected device in the default shared preferences. A missing entry
 * reads back as NO_DEVICE_ID (0), so after removeCurrentDeviceId, or before any id was set,
 * callers see 0.
 */
package io.belledex.telematica.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DevicePreferences {

    private static final String DEVICE_ID = "CurrentDeviceId";
    /**
     * Default returned by getCurrentDeviceId when no id is stored.
     */
    public static final int NO_DEVICE_ID = 0;

    private SharedPreferences mPreferences;

    public DevicePreferences(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getCurrentDeviceId() {
        return mPreferences.getInt(DEVICE_ID, NO_DEVICE_ID);
    }

    public void setCurrentDeviceId(int deviceId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(DEVICE_ID, deviceId).apply();
    }

    /**
     * Removes the key instead of writing 0, so the getter falls back to NO_DEVICE_ID.
     */
    public void removeCurrentDeviceId() {
        mPreferences.edit().remove(DEVICE_ID).apply();
    }
}
