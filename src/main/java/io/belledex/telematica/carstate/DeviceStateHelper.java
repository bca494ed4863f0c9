/*
 * Maps a DeviceState to display resources for the car-control screen. Mode text and circle colours
 * come from one Res row, which getRes chooses in the priority order null, offline, service, guard,
 * online; offline means the state is a day old or older. Status icons are built per feature as
 * StatusState triples of small icon, big icon and text. Percentage gauges pick drawable pairs from
 * threshold tables after clamping the value to 0..100. Battery voltage is turned into a percentage
 * by interpolating across a fixed grade table.
 */
package io.belledex.telematica.carstate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Pair;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.panel.StatusState;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.main.AppConfig;

import java.util.ArrayList;
import java.util.List;

public final class DeviceStateHelper {

    /**
     * One row of resource ids per display mode. A zero id means no resource, which getString turns
     * into null and getColor into colour 0.
     */
    private enum Res {
        /**
         * Used for a null state, so its text is null, its colours are 0 and its background id is
         * 0.
         */
        Null(0, 0, 0, 0, 0, 0),
        Offline(0, 0, R.color.carcontrol_offline_inner_circle, R.color.carcontrol_offline_outer_circle, R.color.carcontrol_offline_inner_circle, 0),
        Online(0, 0, R.color.carcontrol_inner_circle, R.color.carcontrol_outer_circle, R.color.carcontrol_inner_circle, 0),
        Guard(R.string.carcontrol_guard, R.color.carcontrol_guard, R.color.carcontrol_guard_inner_circle, R.color.carcontrol_guard_outer_circle, R.color.carcontrol_guard, R.drawable.carcontrol_status_bg_guard),
        Service(R.string.carcontrol_service, R.color.carcontrol_service, R.color.carcontrol_service_inner_circle, R.color.carcontrol_service_outer_circle, R.color.carcontrol_service, R.drawable.carcontrol_status_bg_service),;

        final int stateText;
        final int stateTextColor;
        final int innerColor;
        final int outerColor;
        final int pulsarColor;
        final int backgroundImageResId;

        Res(int stateText, int stateTextColor, int innerColor, int outerColor, int pulsarColor, int backgroundImageResId) {
            this.stateText = stateText;
            this.stateTextColor = stateTextColor;
            this.innerColor = innerColor;
            this.outerColor = outerColor;
            this.pulsarColor = pulsarColor;
            this.backgroundImageResId = backgroundImageResId;
        }
    }

    /**
     * Returns text only for Service and Guard; the Null, Offline and Online rows hold id 0 and
     * give null.
     */
    static String modeText(Context context, DeviceState state) {
        return getString(context, getRes(context, state).stateText);
    }

    static int modeColor(Context context, DeviceState state) {
        return getColor(context, getRes(context, state).stateTextColor);
    }

    public static int innerCircleColor(Context context, DeviceState state) {
        return getColor(context, getRes(context, state).innerColor);
    }

    public static int outerCircleColor(Context context, DeviceState state) {
        return getColor(context, getRes(context, state).outerColor);
    }

    public static int getPulsarColor(Context context, DeviceState state) {
        return getColor(context, getRes(context, state).pulsarColor);
    }

    // Each voltage grade adds 10%, linearly interpolated between neighbouring grades
    @SuppressWarnings("unused")
    public static int getBatteryChargePercents(int voltage) {
        // Counts how many grades the voltage reaches, then steps back one so that levelLow indexes
        // the grade at or below the voltage. For 12000 the count is 5, so levelLow is 4 (11900)
        // and levelHigh is 5 (12060). The result is 40 plus (100 / 160 * 10) truncated to 6, which
        // gives 46.
        int levelLow = 0;
        for (int batteryGrade : BATTERY_VOLTAGE_GRADES)
            if (voltage >= batteryGrade) levelLow++;
            else break;

        // Below the first grade the count is 0, so the index stays 0; the negative interpolation
        // that follows is then clamped to 0 by adjustPercents.
        levelLow = Math.max(0, levelLow - 1);
        // At or above the top grade both levels land on index 10. The interpolation term is
        // skipped and the result is 10 * 10 = 100.
        int levelHigh = Math.min(levelLow + 1, BATTERY_VOLTAGE_GRADES.length - 1);

        float voltageLow = BATTERY_VOLTAGE_GRADES[levelLow];
        float voltageHigh = BATTERY_VOLTAGE_GRADES[levelHigh];
        int percents = 10 * levelLow + (levelLow < levelHigh ? (int) ((voltage - voltageLow) / (voltageHigh - voltageLow) * 10) : 0);

        return adjustPercents(percents);
    }

    /**
     * Clamps to 0..100 and then raises the value to at least 10, so a flat battery still draws as
     * 10 percent.
     */
    public static int adjustBatteryChargePercentsForUi(int percents) {
        return Math.max(MIN_UI_BATTERY_CHARGE_PERCENTS, adjustPercents(percents));
    }

    private static final int MIN_UI_BATTERY_CHARGE_PERCENTS = 10;
    /**
     * Each row holds a threshold, an icon and a shadow icon. The lookup takes the first row whose
     * threshold is at least the percentage: 0 uses the first row, 1 to 10 the second, 11 to 30 the
     * medium pair and 31 to 100 the good pair.
     */
    private static final int[][] BATTERY_CHARGE_DRAWABLES = {
            {0, R.drawable.battery_status_low, R.drawable.battery_status_low_shadow},
            {MIN_UI_BATTERY_CHARGE_PERCENTS, R.drawable.battery_status_low, R.drawable.battery_status_low_shadow},
            {30, R.drawable.battery_status_medium, R.drawable.battery_status_medium_shadow},
            {100, R.drawable.battery_status_good, R.drawable.battery_status_good_shadow}
    };

    /**
     * Same lookup: up to 10 gives low, 11 to 25 medium, and above 25 good.
     */
    private static final int[][] FUEL_LEVEL_DRAWABLES = {
            {0, R.drawable.gaz_level_low, R.drawable.gaz_level_low_shadow},
            {10, R.drawable.gaz_level_low, R.drawable.gaz_level_low_shadow},
            {25, R.drawable.gaz_level_medium, R.drawable.gaz_level_medium_medium_shadow},
            {100, R.drawable.gaz_level_good, R.drawable.gaz_level_good_shadow}
    };

    /**
     * Up to 37 gives low, 38 to 72 good, and above 72 high.
     */
    private static final int[][] TEMP_LEVEL_DRAWABLES = {
            {0, R.drawable.temperature_indicator_low, R.drawable.temperature_indicator_low_shadow},
            {37, R.drawable.temperature_indicator_low, R.drawable.temperature_indicator_low_shadow},
            {72, R.drawable.temperature_indicator_good, R.drawable.temperature_indicator_good_shadow},
            {100, R.drawable.temperature_indicator_high, R.drawable.temperature_indicator_high_shadow}
    };

    /**
     * Clamps into 0..100, so -5 becomes 0 and 130 becomes 100.
     */
    private static int adjustPercents(int percents) {
        return Math.max(0, Math.min(100, percents));
    }

    // The car counts as online if its last state is less than a day old
    public static boolean isCarOnline(Context context, DeviceState state) {
        // One day in milliseconds. occurrenceTime is multiplied by a long 1000, so the product is
        // computed as a long before it is compared with System.currentTimeMillis.
        int maxAge = 86400000;
        return state.occurrenceTime * 1000l + maxAge > System.currentTimeMillis();
    }

    /**
     * Order matters: an offline car shows the offline colours even with service or guard on, and
     * service outranks guard when both flags are set.
     */
    @NonNull private static Res getRes(Context context, DeviceState state) {
        if (state == null) return Res.Null;
        if (!isCarOnline(context, state)) return Res.Offline;
        if (state.serviceOn) return Res.Service;
        if (state.guardOn) return Res.Guard;
        return Res.Online;
    }

    /**
     * Returns null for id 0 instead of asking Context for a resource.
     */
    private static String getString(Context context, int resId) {
        return resId == 0 ? null : context.getString(resId);
    }

    private static int getColor(Context context, int resId) {
        return resId == 0 ? 0 : ContextCompat.getColor(context, resId);
    }

    /**
     * Eleven grades, one for each 10-percent step from 0 to 100; getBatteryTitles divides them by
     * 1000 for display.
     */
    private static final int[] BATTERY_VOLTAGE_GRADES = {10500, 11310, 11580, 11750, 11900, 12060, 12200, 12320, 12420, 12500, 12600};

    @NonNull
    public synchronized static StatusState doorsIcon(@Nullable DeviceState deviceState) {
        // Only a state known to have the central lock off gets the open icons; a null state falls
        // through to the locked ones. In both branches AppConfig.guardEnable chooses between
        // lock-style and guard-mode-style icons and texts.
        if (deviceState != null && !deviceState.centralLockOn)
            return new StatusState(
                    AppConfig.guardEnable ? R.drawable.ic_status_lock_open : R.drawable.ic_status_guard_mode_off,
                    AppConfig.guardEnable ? R.drawable.big_centra_lock_open : R.drawable.ic_big_guard_mode_off,
                    AppConfig.guardEnable ? R.string.status_doors_on : R.string.status_guard_off);

        return new StatusState(
                AppConfig.guardEnable ? R.drawable.ic_status_lock_closed : R.drawable.ic_status_guard_mode_on,
                AppConfig.guardEnable ? R.drawable.big_central_lock_locked : R.drawable.ic_big_guard_mode,
                AppConfig.guardEnable ? R.string.status_doors_off : R.string.status_guard_on);
    }

    @NonNull
    public synchronized static StatusState engineIcon(@Nullable DeviceState deviceState) {
        // A null state and ignition off share the same off icons and text.
        if (deviceState == null)
            return new StatusState(R.drawable.ic_status_ingition_off, R.drawable.ic_big_ignition_off, R.string.status_engine_of);

        if (deviceState.ignitionOn)
            return new StatusState(R.drawable.ic_status_ingition_on, R.drawable.ic_big_ignition_on, R.string.status_engine_on);

        return new StatusState(R.drawable.ic_status_ingition_off, R.drawable.ic_big_ignition_off, R.string.status_engine_of);
    }

    @NonNull
    public synchronized static StatusState webastoIcon(@Nullable DeviceState deviceState) {
        // A null state and a heater flag that is off share the same off icons and text.
        if (deviceState == null)
            return new StatusState(R.drawable.ic_status_heat_off, R.drawable.ic_big_heater_off, R.string.status_webasto_of);

        if (deviceState.webastoOn)
            return new StatusState(R.drawable.ic_status_heat_on, R.drawable.ic_big_heater_on, R.string.status_webasto_on);

        return new StatusState(R.drawable.ic_status_heat_off, R.drawable.ic_big_heater_off, R.string.status_webasto_of);
    }

    @NonNull
    public synchronized static StatusState serviceIcon(@Nullable DeviceState deviceState) {
        // Service takes priority over guard, as in getRes; a null state shows guard off.
        if (deviceState == null)
            return new StatusState(R.drawable.ic_status_guard_mode_off, R.drawable.ic_big_guard_mode_off, R.string.status_guard_off);

        if (deviceState.serviceOn)
            return new StatusState(R.drawable.ic_status_service_mode, R.drawable.ic_big_service_on, R.string.status_service_on);

        if (deviceState.guardOn)
            return new StatusState(R.drawable.ic_status_guard_mode_on, R.drawable.ic_big_guard_mode, R.string.status_guard_on);

        return new StatusState(R.drawable.ic_status_guard_mode_off, R.drawable.ic_big_guard_mode_off, R.string.status_guard_off);
    }

    @NonNull
    public synchronized static StatusState modeSignalLevel(@Nullable DeviceState deviceState, Boolean isStatusIcon) {
        // An RSSI of 90 is handled like a missing state. isStatusIcon only picks the small icon
        // set; the big icon and the text are the same either way.
        if (deviceState == null || deviceState.gsmQualityRSSI == 90)
            return new StatusState(isStatusIcon ?
                    R.drawable.ic_signal_status_level_uncertain :
                    R.drawable.ic_signal_level_loading,
                    R.drawable.ic_big_signal_no_data, R.string.status_signal_gone);

        // Bands are up to 6 for level 0, 7 to 10 for level 1, 11 to 13 for level 2, 14 to 15 for
        // level 3 and 16 to 31 for level 4; negative values fall into level 0.
        if (deviceState.gsmQualityRSSI <= 6)
            return new StatusState(isStatusIcon ?
                    R.drawable.ic_signal_status_level_0 :
                    R.drawable.ic_signal_level_0,
                    R.drawable.ic_big_connection_0, R.string.status_signal_gone);

        if (deviceState.gsmQualityRSSI <= 10)
            return new StatusState(isStatusIcon ?
                    R.drawable.ic_signal_status_level_1 :
                    R.drawable.ic_signal_level_1,
                    R.drawable.ic_big_connection_1, R.string.status_signal_low);

        if (deviceState.gsmQualityRSSI <= 13)
            return new StatusState(isStatusIcon ?
                    R.drawable.ic_signal_status_level_2 :
                    R.drawable.ic_signal_level_2,
                    R.drawable.ic_big_connection_2, R.string.status_signal_low);

        if (deviceState.gsmQualityRSSI <= 15)
            return new StatusState(isStatusIcon ?
                    R.drawable.ic_signal_status_level_3 :
                    R.drawable.ic_signal_level_3,
                    R.drawable.ic_big_connection_3, R.string.status_signal_normal);

        if (deviceState.gsmQualityRSSI <= 31)
            return new StatusState(isStatusIcon ?
                    R.drawable.ic_signal_status_level_4 :
                    R.drawable.ic_signal_level_4,
                    R.drawable.ic_big_connection_4, R.string.status_signal_normal);

        // Values above 31, other than 90, draw as level 0 with the signal-gone text.
        return new StatusState(isStatusIcon ?
                R.drawable.ic_signal_status_level_0 :
                R.drawable.ic_signal_level_0,
                R.drawable.ic_big_connection_0, R.string.status_signal_gone);
    }

    @SuppressWarnings("unused")
    public static List<Float> getBatteryTitles() {
        // Builds a new list of the grades divided by 1000, so 10500 becomes 10.5.
        List<Float> titles = new ArrayList<>();
        for (int batteryGrade : BATTERY_VOLTAGE_GRADES)
            titles.add(batteryGrade / 1000F);
        return titles;
    }

    /**
     * Returns a raw drawable id, which is 0 for Null, Offline and Online.
     */
    public static int modeTextBackground(Context context, DeviceState state) {
        return getRes(context, state).backgroundImageResId;
    }

    /**
     * The percentage is clamped to at most 100 and the last row's threshold is 100, so the loop
     * returns a pair before it reaches the trailing null.
     */
    public static Pair<Drawable, Drawable> getFuelLevelDrawable(Context context, int fuelPercents) {
        int percents = adjustPercents(fuelPercents);
        for (int[] res : FUEL_LEVEL_DRAWABLES)
            if (percents <= res[0])
                return new Pair<>(context.getResources().getDrawable(res[1]), context.getResources().getDrawable(res[2]));

        return null;
    }

    /**
     * Same lookup over BATTERY_CHARGE_DRAWABLES; unlike adjustBatteryChargePercentsForUi, it does
     * not raise values below 10.
     */
    public static Pair<Drawable, Drawable> getBatteryChargeDrawable(Context context, int batteryChargePercents) {
        int percents = adjustPercents(batteryChargePercents);
        for (int[] res : BATTERY_CHARGE_DRAWABLES)
            if (percents <= res[0])
                return new Pair<>(context.getResources().getDrawable(res[1]), context.getResources().getDrawable(res[2]));

        return null;
    }

    /**
     * Same lookup over TEMP_LEVEL_DRAWABLES, with the temperature already given as a percentage.
     */
    public static Pair<Drawable, Drawable> getTemperatureDrawables(Context context, int temperaturePercents) {
        int percents = adjustPercents(temperaturePercents);
        for (int[] res : TEMP_LEVEL_DRAWABLES)
            if (percents <= res[0])
                return new Pair<>(context.getResources().getDrawable(res[1]), context.getResources().getDrawable(res[2]));

        return null;
    }

    /**
     * Divides by 1000 as a float, so 12420 gives 12.42.
     */
    public static float getBatteryChargeVolts(int batteryCharge) {
        return batteryCharge / 1000F;
    }
}
