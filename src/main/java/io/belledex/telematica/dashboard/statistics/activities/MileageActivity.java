/*
 * Configures the histogram screen to chart each day's distance from the monthly report, with
 * values formatted as distances and columns drawn in the mileage colours.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.dashboard.statistics.charts.ScrollableHistogramChartView;

import java.util.List;

public class MileageActivity extends HistogramStatisticsActivity {

    @Override
    protected void setupChartView(@NonNull ScrollableHistogramChartView chartView) {
        // Two colours are set: one for ordinary columns and one for the selected column.
        chartView.setValueFormat(new DataFormats.DistanceFormat(getApplicationContext()));
        chartView.setColors(
                ContextCompat.getColor(chartView.getContext(), R.color.histogram_column_mileage),
                ContextCompat.getColor(chartView.getContext(), R.color.histogram_selected_column_mileage));
    }

    /**
     * Returns the per-day distances, or null while the month's report is not loaded.
     */
    @Override
    @Nullable
    protected List<Double> selectDailyData(@Nullable MonthlyReportsLoader.ReportData data) {
        return data == null ? null : data.mileages;
    }
}
