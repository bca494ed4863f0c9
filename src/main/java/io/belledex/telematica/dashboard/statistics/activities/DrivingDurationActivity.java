/*
 * Histogram statistics screen for driving time. It sets the chart to format values as time
 * intervals and to use the driving-time colors, and it takes the drivingDurations series from the
 * monthly report.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.dashboard.statistics.charts.ScrollableHistogramChartView;

import java.util.List;

public class DrivingDurationActivity extends HistogramStatisticsActivity {

  @Override
  protected void setupChartView(@NonNull final ScrollableHistogramChartView chartView) {

    // The formatter gets the application context rather than the activity context.
    chartView.setValueFormat(new DataFormats.TimeIntervalFormat(getApplicationContext()));
    chartView.setColors(
        ContextCompat.getColor(chartView.getContext(), R.color.histogram_column_driving_time),
        ContextCompat.getColor(chartView.getContext(), R.color.histogram_selected_column_driving_time)
    );
  }

  @Nullable
  @Override
  protected List<Double> selectDailyData(@Nullable final MonthlyReportsLoader.ReportData reportData) {

    // A missing report yields null instead of an empty list, leaving it to the caller to handle
    // absent data.
    return reportData == null ? null : reportData.drivingDurations;
  }
}
