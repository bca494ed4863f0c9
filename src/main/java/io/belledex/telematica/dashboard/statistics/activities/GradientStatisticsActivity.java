/*
 * Shows one value per day in a scrollable gradient chart, with a reports panel for the chosen day
 * and its month; subclasses pick the series through selectDailyData and style the chart through
 * setupChartView. setupMainContent wires the views, then onCreate builds a MonthlyReportsLoader,
 * fills the chart with null-valued placeholders for every day of the available months and selects
 * today. Choosing a day requests that month and its neighbours; each finished load refreshes the
 * spinner, marker and reports panel and swaps placeholders for real values. Chart selection and
 * selected month are kept in step both ways, and loads are cancelled on pause and requested again
 * on resume.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.ReportsView;
import io.belledex.telematica.dashboard.statistics.charts.ScrollableGradientChartView;
import io.belledex.telematica.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class GradientStatisticsActivity
        extends MonthlyStatisticsActivity {

    /**
     * Visible while the loader has any active task and gone otherwise; updateLoadingView sets it.
     */
    private View mLoadingView;
    private ScrollableGradientChartView mChartView;
    private ReportsView mReportsView;

    /**
     * Created in onCreate after the views exist; fetches report data per month, reports each
     * finished load through the listener set there, and is also read directly through
     * getReportData.
     */
    private MonthlyReportsLoader mReportsLoader;

    /**
     * Builds an explicit intent for the given activity class and lets BaseStatisticsActivity start
     * it with the requested transition.
     */
    public static void startAnimated(@NonNull final Class activityClass,
                                     @NonNull final Context context,
                                     final int transitionType) {
        final Intent intent = new Intent(context, activityClass);
        BaseStatisticsActivity.startAnimated(context, transitionType, intent);
    }

    /**
     * Compares calendar year and month only, in the device calendar. Returns false if either date
     * is null, so a missing date always counts as a different month.
     */
    private boolean areSameMonths(@Nullable final Date date1, @Nullable final Date date2) {
        if ((date1 == null) || (date2 == null)) {
            return false;
        }

        final Calendar calendar = getDeviceCalendar();
        calendar.setTime(date1);
        final int year1 = calendar.get(Calendar.YEAR);
        final int month1 = calendar.get(Calendar.MONTH);

        calendar.setTime(date2);
        final int year2 = calendar.get(Calendar.YEAR);
        final int month2 = calendar.get(Calendar.MONTH);

        return ((year1 == year2) && (month1 == month2));
    }

    /**
     * Picks the per-day series to chart from a month's report data; the list is read as
     * consecutive days starting at reportData.fromDate, and null input or a null result means
     * there is nothing to draw.
     */
    @Nullable
    protected abstract List<Double> selectDailyData(@Nullable MonthlyReportsLoader.ReportData reportData);

    /**
     * Called from setupMainContent before the time zone and selection listener are set on the
     * view.
     */
    protected abstract void setupChartView(@NonNull ScrollableGradientChartView view);

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader and its listener are set before the chart is filled and selected, because a
        // selection change reaches ensureDataLoaded and updateLoadingView, which both use
        // mReportsLoader.
        mReportsLoader = new MonthlyReportsLoader(getCarDeviceId(), getDeviceTimeZone());
        mReportsLoader.setLoadListener(new MonthlyReportsLoader.LoadListener() {
            @Override
            public void onFinished(@NonNull final Date reportMonth,
                                   @Nullable final Throwable error,
                                   @Nullable final MonthlyReportsLoader.ReportData reportData) {
                GradientStatisticsActivity.this.onFinishReportLoading(error, reportData);
            }
        });

        // mChartView is assigned only in setupMainContent, so that must have run before this
        // point. Placeholders give the chart a slot for every day before any data arrives; loaded
        // values later replace them through updateDataItems.
        mChartView.setDataItems(createNullValueItems(getAvailableMonths()));
        mChartView.selectItemByDate(new Date());

        updateLoadingView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops pending loads while the screen is not visible; onResume requests the selected
        // month again.
        mReportsLoader.cancelAllTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests data around the current selection again, since tasks cancelled in onPause may
        // have left months unloaded.
        final ScrollableGradientChartView.DataItem dataItem = mChartView.getSelectedDataItem();
        if (dataItem != null) {
            ensureDataLoaded(dataItem.date);
        }
        updateLoadingView();
    }

    @Override
    protected final void setupMainContent(@NonNull final ViewGroup container) {
        final ViewGroup content = (ViewGroup)LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.dashboard_statistics_monthly_gradient_view, container, false);
        mLoadingView = content.findViewById(R.id.loading_view);
        mChartView = (ScrollableGradientChartView)content.findViewById(R.id.chart_view);
        setupChartView(mChartView);
        mChartView.setTimeZone(getDeviceTimeZone());
        // A new day selection loads its month and neighbours, moves the selected month only when
        // the day lies in a different month, then redraws marker and reports.
        mChartView.setSelectedDataItemListener(new ScrollableGradientChartView.SelectedDataItemListener() {
            @Override
            public void onSelectedDataItemChanged(@Nullable final ScrollableGradientChartView.DataItem dataItem) {
                if (dataItem != null) {
                    ensureDataLoaded(dataItem.date);
                    if (!areSameMonths(dataItem.date, getSelectedMonth())) {
                        setSelectedMonth(dataItem.date);
                    }
                }
                updateMarkerValueView();
                updateReportsView();
            }
        });
        mReportsView = (ReportsView)content.findViewById(R.id.reports_view);
        container.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onSelectedMonthChanged(final Date month, final int position) {
        // The guard leaves the chart alone when its selected day already lies in the new month,
        // for example when the change came from the chart listener itself, so the chosen day
        // within the month is kept.
        final ScrollableGradientChartView.DataItem dataItem = mChartView.getSelectedDataItem();
        if ((dataItem == null) || !areSameMonths(dataItem.date, month)) {
            mChartView.selectItemByDate(month);
            updateMarkerValueView();
        }
    }

    /**
     * Mean over every day in the list: null and NaN days add 0 but still count, so [10, null, 20]
     * gives 30 / 3 = 10. Returns null when there is no list or it is empty.
     */
    @Nullable
    protected Double calcMarkedValue(@Nullable final MonthlyReportsLoader.ReportData data) {
        final List<Double> items = selectDailyData(data);
        if ((items == null) || (items.isEmpty())) {
            return null;
        }

        double sumDailyItems = 0;
        for (final Double dailyItem : items) {
            final double mileage = ((dailyItem == null) || dailyItem.isNaN()) ? 0 : dailyItem;
            sumDailyItems += mileage;
        }
        return sumDailyItems / items.size();
    }

    private void updateLoadingView() {
        mLoadingView.setVisibility(mReportsLoader.hasActiveTask() ? View.VISIBLE : View.GONE);
    }

    private void updateReportsView() {
        final ScrollableGradientChartView.DataItem dataItem = mChartView.getSelectedDataItem();
        if (dataItem == null) {
            mReportsView.setReportsData(null);
            return;
        }

        // dayIndex is zero-based, so the 15th reads index 14 of each daily list; the calendar is
        // then moved to the month start to key the loader lookup.
        final Calendar dataCalendar = getDeviceCalendar();
        dataCalendar.setTime(dataItem.date);
        final int dayIndex = dataCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        DateUtil.setBeginOfMonth(dataCalendar);
        final ReportsView.ReportsData reportsData = new ReportsView.ReportsData();
        reportsData.dayReportDate = dataItem.date;
        final MonthlyReportsLoader.ReportData reportData = mReportsLoader.getReportData(dataCalendar.getTime());
        // Without loaded data for that month the panel gets only the date, with no day or month
        // figures.
        if (reportData != null) {
            reportsData.dayReportDate = dataItem.date;
            reportsData.dayReport = new ReportsView.PageReportData();
            reportsData.monthReport = new ReportsView.PageReportData();
            // Each daily list is read only if it reaches dayIndex, so a short or missing list
            // leaves that figure unset instead of failing.
            if ((reportData.drivingDurations != null) && (reportData.drivingDurations.size() > dayIndex)) {
                reportsData.dayReport.drivingDuration = reportData.drivingDurations.get(dayIndex);
            }
            if ((reportData.fuelCosts != null) && (reportData.fuelCosts.size() > dayIndex)) {
                reportsData.dayReport.fuelCost = reportData.fuelCosts.get(dayIndex);
            }
            if ((reportData.fuelUsages != null) && (reportData.fuelUsages.size() > dayIndex)) {
                reportsData.dayReport.fuelUsage = reportData.fuelUsages.get(dayIndex);
            }
            if ((reportData.mileages != null) && (reportData.mileages.size() > dayIndex)) {
                reportsData.dayReport.mileage = reportData.mileages.get(dayIndex);
            }
            // Month figures come from the loaded summary, not from adding up the daily lists.
            if (reportData.summary != null) {
                reportsData.monthReport.drivingDuration = reportData.summary.drivingDuration;
                reportsData.monthReport.fuelCost = reportData.summary.fuelCost;
                reportsData.monthReport.fuelUsage = reportData.summary.fuelUsage;
                reportsData.monthReport.mileage = reportData.summary.mileage;
            }
        }
        mReportsView.setReportsData(reportsData);
    }

    private void updateMarkerValueView() {
        // The marker follows the base class's selected month, not the chart's selected day.
        final Date date = getSelectedMonth();
        final MonthlyReportsLoader.ReportData data = mReportsLoader.getReportData(date);
        final Double markerValue = calcMarkedValue(data);

        final List<Double> items = selectDailyData(data);
        // visualMaxValue is the larger of the average and the daily maximum, falling back to
        // whichever exists; average 12 and maximum 30 give 30, and no data gives null for both.
        final Double maxValue = ((items == null) || items.isEmpty())
                ? null
                : Collections.max(items);

        final Double visualMaxValue;
        if ((markerValue != null) && (maxValue != null)) {
            visualMaxValue = Math.max(markerValue, maxValue);
        } else if (markerValue != null) {
            visualMaxValue = markerValue;
        } else {
            visualMaxValue = maxValue;
        }

        mChartView.setMarkerValue(markerValue, visualMaxValue);
    }

    private void ensureDataLoaded(@NonNull final Date date) {
        // Normalises the date to the start of its month so the loader gets one key per month.
        final Calendar calendar = getDeviceCalendar();
        calendar.setTime(date);
        DateUtil.setBeginOfMonth(calendar);
        final Date currentMonth = calendar.getTime();

        mReportsLoader.ensureDataLoaded(currentMonth);

        // Neighbouring months are requested too, so scrolling across a month boundary finds data
        // already loading; at position 0 only the current and next month are asked for, and at the
        // last position only the previous and current.
        final int currentMonthPosition = getMonthPosition(currentMonth);
        final int prevMonthPosition = currentMonthPosition - 1;
        if (prevMonthPosition >= 0) {
            mReportsLoader.ensureDataLoaded(getMonthAtPosition(prevMonthPosition));
        }

        final int nextMonthPosition = currentMonthPosition + 1;
        if (nextMonthPosition < getAvailableMonthsCount()) {
            mReportsLoader.ensureDataLoaded(getMonthAtPosition(nextMonthPosition));
        }

        // Shows the spinner for any task just started.
        updateLoadingView();
    }

    private void onFinishReportLoading(@Nullable final Throwable error,
                                       @Nullable final MonthlyReportsLoader.ReportData reportData) {
        // The views are refreshed first, on success or error, so the spinner hides and marker and
        // reports pick up whatever data the loader now holds.
        updateLoadingView();
        updateMarkerValueView();
        updateReportsView();

        if (reportData == null) {
            return;
        }

        final List<Double> items = selectDailyData(reportData);
        if (items == null) {
            return;
        }

        // Builds one chart item per value, each one day after the previous, starting at fromDate;
        // with fromDate on the 1st, 31 values cover a whole 31-day month. updateDataItems then
        // puts these in place of the placeholders.
        final Calendar calendar = getDeviceCalendar();
        calendar.setTime(reportData.fromDate);
        final List<ScrollableGradientChartView.DataItem> dataItems = new ArrayList<>(items.size());
        for (final Double item : items) {
            final ScrollableGradientChartView.DataItem dataItem = new ScrollableGradientChartView.DataItem(calendar.getTime(), item);
            dataItems.add(dataItem);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        mChartView.updateDataItems(dataItems);
    }

    /**
     * For each month, starts at the calendar position DateUtil.setEndOfMonth gives and steps back
     * one day per item, so every month adds as many null-valued items as it has days (30 for
     * April, 29 for a leap February), newest day first within the month.
     */
    private List<ScrollableGradientChartView.DataItem> createNullValueItems(@NonNull final List<Date> months) {
        final Calendar calendar = getDeviceCalendar();
        final List<ScrollableGradientChartView.DataItem> items = new ArrayList<>();

        for (final Date item : months) {
            calendar.setTime(item);
            DateUtil.setEndOfMonth(calendar);
            final int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int day = 0; day != maxDays; ++day) {
                items.add(new ScrollableGradientChartView.DataItem(calendar.getTime(), null));
                calendar.add(Calendar.DAY_OF_YEAR, -1);
            }
        }

        return items;
    }
}
