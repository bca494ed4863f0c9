/*
 * Describes one automation service as Gson reads it from the server, and maps each service code to
 * the layout that displays it.
 */
package io.belledex.telematica.entities.automation;

import com.google.gson.annotations.SerializedName;

import io.belledex.telematica.R;

public class AutomationServiceResponce {
    public int inactivityPeriodInMinutes;
    public boolean isEnabled;
    /**
     * These are boxed, so a missing JSON value stays null rather than becoming zero.
     */
    public Float minABVoltage;
    public Float minFuelLevel;
    public ServiceCode serviceCode;
    public int serviceId;
    public String serviceName;

    /**
     * Gson picks the constant by its serialized name, and each constant carries the layout
     * resource that renders that kind of automation item.
     */
    public enum ServiceCode {
        @SerializedName("LOW_TEMPERATURE") LOW_TEMPERATURE(R.layout.carstate_auto_temp_item),
        @SerializedName("LOW_VOLTAGE") LOW_VOLTAGE(R.layout.carstate_auto_battery_item),
        @SerializedName("SCHEDULE_ENGINE") SCHEDULE_ENGINE(R.layout.carstate_auto_time_engine_item),
        @SerializedName("SCHEDULE_WEBASTO") SCHEDULE_WEBASTO(R.layout.carstate_auto_time_heater_item);

        public int layoutId;

        ServiceCode(int layoutId) {
            this.layoutId = layoutId;
        }

    }

}
