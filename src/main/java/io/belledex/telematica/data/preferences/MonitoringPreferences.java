/*
 * Stores data for a monitoring session per device by appending the device id to each key name, so
 * "ReferenceId" for device 7 is kept under "ReferenceId7". Four values are kept for each device:
 * reference id, reference URL, start time and duration. Missing entries read back as "" for
 * strings and 0 for numbers. removeMonitoringData removes all four through one editor and one
 * apply, so they go together.
 */
package io.belledex.telematica.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MonitoringPreferences {

    private static final String REFERENCE_ID = "ReferenceId";
    private static final String REFERENCE_URL = "ReferenceUrl";
    private static final String START_TIME = "StartTime";
    private static final String DURATION = "Duration";

    private SharedPreferences mPreferences;

    public MonitoringPreferences(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getReferenceId(int deviceId) {
        return mPreferences.getString(REFERENCE_ID + deviceId, "");
    }

    public void setReferenceId(int deviceId, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();

        editor.putString(REFERENCE_ID + deviceId, value).apply();
    }

    public String getReferenceUrl(int deviceId) {
        return mPreferences.getString(REFERENCE_URL + deviceId, "");
    }

    public void setReferenceUrl(int deviceId, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();

        editor.putString(REFERENCE_URL + deviceId, value).apply();
    }

    public long getStartTime(int deviceId) {
        // Holds whatever the caller stored; CarMapRepository writes epoch milliseconds from new
        // Date().
        return mPreferences.getLong(START_TIME + deviceId, 0);
    }

    public void setStartTime(int deviceId, long value) {
        SharedPreferences.Editor editor = mPreferences.edit();

        editor.putLong(START_TIME + deviceId, value).apply();
    }

    public int getDuration(int deviceId) {
        // Duration in seconds as written by CarMapRepository; 0 when unset, which makes the
        // session count as already ended.
        return mPreferences.getInt(DURATION + deviceId, 0);
    }

    public void setDuration(int deviceId, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();

        editor.putInt(DURATION + deviceId, value).apply();
    }

    public void removeMonitoringData(int deviceId) {
        SharedPreferences.Editor editor = mPreferences.edit();

        // Chained removals on one editor are applied as a single change.
        editor.remove(REFERENCE_ID + deviceId)
                .remove(REFERENCE_URL + deviceId)
                .remove(START_TIME + deviceId)
                .remove(DURATION + deviceId)
                .apply();
    }
}
