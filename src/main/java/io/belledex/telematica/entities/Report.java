/*
 * Describes one report as Gson parses it from JSON. It holds the measure it covers, the period
 * from from to upTo, a series of values with a sum, and whether values are grouped by day or by
 * month. Both enums map numeric codes through SerializedName.
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class Report {

    public ReportTypeEnum type;

    public Date from;

    public Date upTo;

    /**
     * The number of entries comes from the JSON array, and nothing here checks it against from and
     * upTo.
     */
    public double[] values;

    public double sum;

    public ReportGroupingUnitEnum unit;

    /**
     * Codes are 0 and 1. Other carries no SerializedName, so only the literal JSON text Other maps
     * to it.
     */
    public enum ReportGroupingUnitEnum {

        @SerializedName(value = "0")
        Day,

        @SerializedName(value = "1")
        Month,

        Other
    }

    public enum ReportTypeEnum {

        @SerializedName(value = "0")
        Distance,

        @SerializedName(value = "1")
        Duration,

        @SerializedName(value = "2")
        ByScoring,

        @SerializedName(value = "3")
        FuelCost,

        @SerializedName(value = "4")
        FuelConsumption,

        @SerializedName(value = "5")
        Speeding,

        @SerializedName(value = "6")
        Cornering,

        @SerializedName(value = "7")
        Braking,

        @SerializedName(value = "8")
        Accelerating,

        Other

    }

}
