/*
 * Configures the shared histogram statistics screen for daily fuel usage. Chart values use the
 * fuel format, and the column and selected-column colors come from the fuel-usage color resources.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.dashboard.statistics.charts.ScrollableHistogramChartView;

import java.util.List;

public class FuelUsageActivity extends HistogramStatisticsActivity {

    @Override
    protected void setupChartView(@NonNull final ScrollableHistogramChartView chartView) {
        chartView.setValueFormat(new DataFormats.FuelFormat(getApplicationContext()));
        chartView.setColors(
                ContextCompat.getColor(chartView.getContext(), R.color.histogram_column_fuel_usage),
                ContextCompat.getColor(chartView.getContext(), R.color.histogram_selected_column_fuel_usage)
        );
    }


    @Nullable
    @Override
    protected List<Double> selectDailyData(@Nullable final MonthlyReportsLoader.ReportData data) {
        // The report's daily fuel usage list is the histogram series; a missing report gives null.
        return (data == null) ? null : data.fuelUsages;
    }
}
