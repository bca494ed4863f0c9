/*
 * Wraps the app's default SharedPreferences for the PIN, PIN status, access token and last
 * foreground time; each call fetches the preferences again and writes with apply. The access token
 * key matches the one Settings writes, so loadAccessToken sees Settings.saveAccessToken.
 */
package io.belledex.telematica.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.belledex.telematica.entities.PinStatus;

public class Preferences {

    private static final String AccessTokenPref = "AccessToken";
    private static final String PinPref = "currentPin";
    private static final String FingerprintPref = "fingerprint";
    private static final String LastForegroundTime = "foregroundTime";
    /**
     * Kept as given; BaseActivity passes the activity itself.
     */
    private Context context;

    public Preferences(Context context) {
        this.context = context;
    }

    public void savePin(String pin) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PinPref, pin);
        editor.apply();
    }

    public void saveFingerprint(PinStatus pinStatus) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // Stored as the enum's ordinal, so reordering PinStatus constants changes what saved
        // values mean.
        editor.putInt(FingerprintPref, pinStatus.ordinal());
        editor.apply();
    }

    public void saveForegroundTime(long foregroundTime){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(LastForegroundTime, foregroundTime);
        editor.apply();
    }

    public String loadAccessToken() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(AccessTokenPref, null);
    }

    public String loadPin() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PinPref, null);
    }

    public PinStatus loadPinStatus() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing value gives ordinal 0, the first PinStatus constant; a stored index outside
        // the enum's range throws.
        return PinStatus.values()[settings.getInt(FingerprintPref, 0)];
    }

    public Long loadForegroundTime(){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 when no time was ever saved, which BaseActivity takes as no record.
        return settings.getLong(LastForegroundTime, 0);
    }

    public void deletePin(){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // After removal loadPin returns null, which turns off the PIN check in
        // BaseActivity.onResume.
        editor.remove(PinPref);
        editor.apply();
    }

}
