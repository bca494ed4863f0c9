/*
 * Configures the shared gradient statistics screen for fuel usage per 100 km, formatting chart
 * values with the fuel format.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.dashboard.statistics.charts.ScrollableGradientChartView;

import java.util.List;

public class FuelUsagePer100kmActivity extends GradientStatisticsActivity {

    @Override
    protected void setupChartView(@NonNull final ScrollableGradientChartView chartView) {
        chartView.setValueFormat(new DataFormats.FuelFormat(getApplicationContext()));
    }


    @Nullable
    @Override
    protected List<Double> selectDailyData(@Nullable final MonthlyReportsLoader.ReportData data) {
        // Daily per-100 km values feed the chart; a missing report gives null.
        return (data == null) ? null : data.fuelUsagesPer100km;
    }


    @Nullable
    @Override
    protected Double calcMarkedValue(@Nullable final MonthlyReportsLoader.ReportData data) {
        // The marked value is the summary's per-100 km figure; it is null when the report or its
        // summary is absent.
        return (data == null || data.summary == null) ? null : data.summary.fuelUsagePer100km;
    }
}
