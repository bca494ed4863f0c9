/*
 * Static access to app-wide settings: tokens, locale, push token and the map choice in the default
 * SharedPreferences, plus a per-device car color in a separate private preferences file. The color
 * for the current device is cached in a static field as CarColorsListAdapter metadata, and each
 * refresh posts a CarColorChangeEvent on the default EventBus. The car image getters read only
 * that cache.
 */
package io.belledex.telematica.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.CarColorsListAdapter;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.events.CarColorChangeEvent;

import org.greenrobot.eventbus.EventBus;

public final class Settings {

    /**
     * Same key as Preferences uses, so both classes share one stored token.
     */
    private static final String AccessTokenPref = "AccessToken";
    private static final String LocalePref = "Locale";
    private static final String RefreshTokenPref = "RefreshToken";
    private static final String PushTokenPref = "PushToken";
    private static final String UseMapboxInitialized = "UseMapboxInitialized";

    /**
     * Null until updateCarColorMetta first runs, or if it stores null; the image getters then fall
     * back to default drawables.
     */
    private static CarColorsListAdapter.CarColorMeta savedCurrentCarColorMetta;

    private static final String PREF_SECTION_FOR_SAVE_CAR_COLORS = "pref_section_for_save_car_colors";

    /**
     * Passing null removes the entry, so loadAccessToken then returns null.
     */
    public static void saveAccessToken(@NonNull Context context, @Nullable String accessToken){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(AccessTokenPref, accessToken);
        editor.apply();
    }

    public static void saveRefreshToken(@NonNull Context context, @Nullable String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(RefreshTokenPref, value);
        editor.apply();
    }

    public static void saveLocale(@NonNull Context context, @Nullable String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LocalePref, value);
        editor.apply();
    }

    @Nullable
    public static String loadAccessToken(@NonNull Context context){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(AccessTokenPref, null);
    }

    @Nullable
    public static String loadRefreshToken(@NonNull Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(RefreshTokenPref, null);
    }

    @Nullable
    public static String loadLocale(@NonNull Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(LocalePref, null);
    }

    public static void savePushToken(@NonNull Context context, @Nullable String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PushTokenPref, value);
        editor.apply();
    }

    @Nullable
    public static String loadPushToken(@NonNull Context context){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PushTokenPref, null);
    }

    /**
     * The UseMapboxInitialized flag makes the body run only once, so later calls never overwrite
     * the stored map value. The first value is "0" when current_language is "ru" and "1"
     * otherwise, stored as a string.
     */
    static void initUseMapboxPref(@NonNull Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.getBoolean(UseMapboxInitialized, false)) {
            String key = context.getString(R.string.preference_maps);
            boolean useMapbox = !"ru".equals(context.getString(R.string.current_language));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, Integer.toString(useMapbox ? 1 : 0));
            editor.putBoolean(UseMapboxInitialized, true);
            editor.apply();
        }
    }

    /**
     * Anything other than the string "1", including a missing value, yields false.
     */
    public static boolean doUseMapbox(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String mapUsed = preferences.getString(context.getString(R.string.preference_maps), "0");
        boolean useMapbox = "1".equals(mapUsed);
        return useMapbox;
    }

    public static void saveChoosedCarColor(Context context, int deviceId, int productColorId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_SECTION_FOR_SAVE_CAR_COLORS, Context.MODE_PRIVATE);
        // The device id as a decimal string is the key, e.g. device 15 uses "15". apply updates
        // the in-memory values at once, so the refresh below already reads the new color.
        sharedPreferences.edit().putInt(deviceId+"", productColorId).apply();
        // The refresh uses the current device from DevicePreferences, not deviceId, so saving a
        // color for another device re-caches the current device's color.
        updateCarColorMetta(context);
    }

    public static int getChoosedCarColorId(Context context, int deviceId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_SECTION_FOR_SAVE_CAR_COLORS, Context.MODE_PRIVATE);
        // 0 when no color was saved for that device.
        return sharedPreferences.getInt(deviceId+"", 0);
    }

    public static void updateCarColorMetta(Context context){
        // загрузим из настроек текущую выбранную цвет авто, и загрузим мета информацию для него
        savedCurrentCarColorMetta = CarColorsListAdapter.getCurrentMettaById(
                getChoosedCarColorId(context,
                        new DevicePreferences(context).getCurrentDeviceId() // device id
                )
        );
        // Posted on every refresh, even if the color did not change.
        onCarColorChanged();
    }

    /**
     * Off and on images come from the cached metadata, else from the default carstate_car_map
     * drawables.
     */
    public static int getCurrentCarColorOff(){
        if (savedCurrentCarColorMetta != null) return savedCurrentCarColorMetta.imageResOff;
        else return R.drawable.carstate_car_map_off;
    }

    public static int getCurrentCarColorOn(){
        if (savedCurrentCarColorMetta != null) return savedCurrentCarColorMetta.imageResOn;
        else return R.drawable.carstate_car_map_on;
    }

    private static void onCarColorChanged(){
        EventBus.getDefault().post(new CarColorChangeEvent());
    }

}
