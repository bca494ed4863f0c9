/*
 * Holds report series for one device, one array of values per report type, indexed by the type's
 * ordinal. The has* methods check that data exists for a day, and the get* methods return a value
 * or 0 when it does not. This is how ReportsData feeds the dashboard's trend and score rows.
 */
package io.belledex.telematica.dashboard;

import io.belledex.telematica.entities.Report;

import java.util.Date;

public final class ReportsData {

    /**
     * Fuel economy differences smaller than this are treated as no change by the trend card.
     */
    static final double FuelEconomyAccuracy = 0.1;

    /**
     * Rows are filled in later; a null row means there is no data for that report type.
     */
    final double[][] values = new double[Report.ReportTypeEnum.values().length][];
    Date from, now;
    int deviceId;

    boolean hasScoring(int day) {
        int i = Report.ReportTypeEnum.ByScoring.ordinal();
        // The day must be within the array, and a NaN value marks a missing score.
        return values[i] != null && day < values[i].length && !Double.isNaN(values[i][day]);
    }

    int getScoring(int day) {
        // A missing score becomes 0, and a present score is truncated, so 87.9 becomes 87.
        return hasScoring(day) ? (int) values[Report.ReportTypeEnum.ByScoring.ordinal()][day] : 0;
    }

    boolean hasFuelEconomy(int day) {
        int fCIndex = Report.ReportTypeEnum.FuelConsumption.ordinal();
        int dIndex = Report.ReportTypeEnum.Distance.ordinal();

        // Both consumption and distance must be positive on that day, which keeps the division in
        // getFuelEconomy away from zero.
        return values[fCIndex] != null && day < values[fCIndex].length && values[fCIndex][day] > 0 &&
                values[dIndex] != null && day < values[dIndex].length && values[dIndex][day] > 0;
    }

    double getFuelEconomy(int day) {
        // Consumption times 100000 divided by distance; for example, consumption 6 over distance
        // 100000 gives 6.0, and a day without data gives 0.
        return hasFuelEconomy(day)
                ? values[Report.ReportTypeEnum.FuelConsumption.ordinal()][day] * 100000d / values[Report.ReportTypeEnum.Distance.ordinal()][day]
                : 0;
    }
}
