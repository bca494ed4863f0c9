/*
 * Shows incident counts twice, once as an incidents report and once as a dashed circle chart, both
 * taken from a layout inflated in the constructor. setData hands the same data to the report view,
 * then builds one chart item for each non-null count. Each item uses the report view's color for
 * its category, so the chart and the report use the same colors. The chart's description is set to
 * the plural noun for the total, or cleared when no count is present.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.charts.DashedCircleChartView;
import io.belledex.telematica.view.IncidentsReportView;

import java.util.ArrayList;
import java.util.List;

public class ScoreSummaryView extends LinearLayout {

  public static class SummaryData extends IncidentsReportView.ReportData {
  }

  public ScoreSummaryView(Context context) {
    this(context, null);
  }

  public ScoreSummaryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(getContext(), R.layout.dashboard_statistics_score_summary_view, this);

    // The chart starts with the upper-cased "incidents" string as its description, and setData
    // replaces it on every call.
    DashedCircleChartView chartView = (DashedCircleChartView)findViewById(R.id.dashboard_score_summary_chart);
    chartView.setDescription(getContext().getString(R.string.incidents).toUpperCase());
  }

  public void setData(@Nullable SummaryData summaryData) {
    // isSet separates "no counts" from "counts that add up to zero". If all four counts are 0,
    // isSet is still true and a description for 0 is shown. If all four are null, the description
    // is cleared.
    boolean isSet = false;
    int sum = 0;

    IncidentsReportView reportView =
        (IncidentsReportView)findViewById(R.id.dashboard_score_incidents_report_view);
    // The report view gets the data even when it is null, before any null check, so it always
    // shows the latest call.
    reportView.setReportData(summaryData);

    // Items are added in a fixed order: speeding, cornering, accelerating, braking. A null count
    // is skipped and adds no item.
    final List<DashedCircleChartView.DataItem> dataItems = new ArrayList<>();
    if (summaryData != null) {
      if (summaryData.speeding != null) {
        dataItems.add(
            new DashedCircleChartView.DataItem(
                summaryData.speeding, reportView.getSpeedingColor()));
        sum += summaryData.speeding;
        isSet = true;
      }
      if (summaryData.cornering != null) {
        dataItems.add(
            new DashedCircleChartView.DataItem(
                summaryData.cornering, reportView.getCorneringColor()));
        sum += summaryData.cornering;
        isSet = true;
      }
      if (summaryData.accelerating != null) {
        dataItems.add(
            new DashedCircleChartView.DataItem(
                summaryData.accelerating, reportView.getAcceleratingColor()));
        sum += summaryData.accelerating;
        isSet = true;
      }
      if (summaryData.braking != null) {
        dataItems.add(
            new DashedCircleChartView.DataItem(
                summaryData.braking, reportView.getBrakingColor()));
        sum += summaryData.braking;
        isSet = true;
      }
    }

    final DashedCircleChartView summaryView =
        (DashedCircleChartView) findViewById(R.id.dashboard_score_summary_chart);

    summaryView.setData(dataItems);

    final String description;
    // The total picks the plural form. The regex then removes everything from a leading digit
    // through the last whitespace character, so a string like "3 incidents" becomes "INCIDENTS".
    if (isSet) {
      // Drop the leading count so only the plural noun is shown
      description =
          getContext()
              .getResources()
              .getQuantityString(R.plurals.incidents_number, sum, sum)
              .replaceAll("^[0-9].*\\s", "")
              .toUpperCase();
    } else {
      // With no counts, a null description is passed and replaces the constructor's default text.
      description = null;
    }

    summaryView.setDescription(description);
  }
}
