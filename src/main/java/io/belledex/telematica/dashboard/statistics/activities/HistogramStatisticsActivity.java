/*
 * Gives monthly statistics screens a scrollable histogram of one daily value above a reports panel
 * for the chosen day and its month; subclasses choose the series with selectDailyData and
 * configure the chart with setupChartView. setupMainContent inflates and wires the views; onCreate
 * then creates a MonthlyReportsLoader, seeds the chart with empty bars for every day of the
 * available months and selects today. Selecting a bar requests its month and both neighbours, and
 * each completed load refreshes the spinner, the average marker and the reports panel before
 * filling in real bar values. Selected bar and selected month follow each other, and loads stop on
 * pause and restart on resume.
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
import io.belledex.telematica.dashboard.statistics.charts.ScrollableHistogramChartView;
import io.belledex.telematica.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class HistogramStatisticsActivity
        extends MonthlyStatisticsActivity {

    /**
     * Visible only while the loader reports an active task; updateLoadingView toggles it.
     */
    private View mLoadingView;
    private ScrollableHistogramChartView mChartView;
    private ReportsView mReportsView;

    /**
     * Built in onCreate once the views exist; loads report data month by month, announces each
     * result through the listener registered there, and serves cached results via getReportData.
     */
    private MonthlyReportsLoader mReportsLoader;

    /**
     * Creates an explicit intent for the given activity class and delegates the animated start to
     * BaseStatisticsActivity.
     */
    public static void startAnimated(@NonNull final Class activityClass,
                                     @NonNull final Context context,
                                     final int transitionType) {
        final Intent intent = new Intent(context, activityClass);
        BaseStatisticsActivity.startAnimated(context, transitionType, intent);
    }

    /**
     * Compares calendar year and month only, in the device calendar. A null on either side always
     * gives false.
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
     * Chooses which per-day series the histogram shows; element i is drawn on the day i days after
     * reportData.fromDate, and a null argument or null result means no bars to fill.
     */
    @Nullable
    protected abstract List<Double> selectDailyData(@Nullable MonthlyReportsLoader.ReportData reportData);

    /**
     * Runs inside setupMainContent before the time zone and the selection listener are applied.
     */
    protected abstract void setupChartView(@NonNull ScrollableHistogramChartView view);

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the chart is seeded and a bar selected, since a selection change calls
        // ensureDataLoaded and updateLoadingView, which need mReportsLoader.
        mReportsLoader = new MonthlyReportsLoader(getCarDeviceId(), getDeviceTimeZone());
        mReportsLoader.setLoadListener(new MonthlyReportsLoader.LoadListener() {
            @Override
            public void onFinished(@NonNull final Date reportMonth,
                                   @Nullable final Throwable error,
                                   @Nullable final MonthlyReportsLoader.ReportData reportData) {
                HistogramStatisticsActivity.this.onFinishReportLoading(error, reportData);
            }
        });

        // mChartView is assigned only in setupMainContent, which therefore must have run by now.
        // Empty bars reserve a slot for each day until updateDataItems supplies loaded values.
        mChartView.setDataItems(createNullValueItems(getAvailableMonths()));
        mChartView.selectItemByDate(new Date());

        updateLoadingView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending loads while the screen is hidden; onResume asks for the selected month
        // again.
        mReportsLoader.cancelAllTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests data around the selected bar, because tasks cancelled in onPause may have
        // left months unloaded.
        final ScrollableHistogramChartView.DataItem dataItem = mChartView.getSelectedDataItem();
        if (dataItem != null) {
            ensureDataLoaded(dataItem.date);
        }
        updateLoadingView();
    }

    @Override
    protected final void setupMainContent(@NonNull final ViewGroup container) {
        final ViewGroup content = (ViewGroup)LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.dashboard_statistics_monthly_histogram_view, container, false);
        mLoadingView = content.findViewById(R.id.loading_view);
        mChartView = (ScrollableHistogramChartView)content.findViewById(R.id.chart_view);
        setupChartView(mChartView);
        mChartView.setTimeZone(getDeviceTimeZone());
        // Selecting a bar loads its month and neighbours, updates the selected month only when the
        // bar lies outside it, then redraws marker and reports.
        mChartView.setSelectedDataItemListener(new ScrollableHistogramChartView.SelectedDataItemListener() {
            @Override
            public void onSelectedDataItemChanged(@Nullable final ScrollableHistogramChartView.DataItem dataItem) {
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
        // Moves the selection only when the selected bar is outside the new month, so a change
        // that started from the histogram keeps the bar the user picked.
        final ScrollableHistogramChartView.DataItem dataItem = mChartView.getSelectedDataItem();
        if ((dataItem == null) || !areSameMonths(dataItem.date, month)) {
            mChartView.selectItemByDate(month);
            updateMarkerValueView();
        }
    }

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
        final ScrollableHistogramChartView.DataItem dataItem = mChartView.getSelectedDataItem();
        if (dataItem == null) {
            mReportsView.setReportsData(null);
            return;
        }

        // Converts the bar's day of month to a zero-based index (1st becomes 0) before resetting
        // the calendar to month start for the loader lookup.
        final Calendar dataCalendar = getDeviceCalendar();
        dataCalendar.setTime(dataItem.date);
        final int dayIndex = dataCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        DateUtil.setBeginOfMonth(dataCalendar);
        final ReportsView.ReportsData reportsData = new ReportsView.ReportsData();
        reportsData.dayReportDate = dataItem.date;
        final MonthlyReportsLoader.ReportData reportData = mReportsLoader.getReportData(dataCalendar.getTime());
        // If the month is not loaded yet, the panel receives the date alone and no figures.
        if (reportData != null) {
            reportsData.dayReportDate = dataItem.date;
            reportsData.dayReport = new ReportsView.PageReportData();
            reportsData.monthReport = new ReportsView.PageReportData();
            // Guards each daily list by length so a list shorter than the month leaves that day's
            // figure unset.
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
            // Monthly figures are copied from the summary rather than summed from daily lists.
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
        // Uses the base class's selected month, so the marker reflects the whole month, not the
        // selected bar.
        final Date date = getSelectedMonth();
        final MonthlyReportsLoader.ReportData data = mReportsLoader.getReportData(date);
        final Double markerValue = calcMarkedValue(data);

        final List<Double> items = selectDailyData(data);
        // The visual maximum is whichever is larger of average and highest day, or the one that
        // exists; average 5 and highest day 9 give 9, while an unloaded month gives null for both.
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
        // Reduces the date to its month start so each month maps to a single loader key.
        final Calendar calendar = getDeviceCalendar();
        calendar.setTime(date);
        DateUtil.setBeginOfMonth(calendar);
        final Date currentMonth = calendar.getTime();

        mReportsLoader.ensureDataLoaded(currentMonth);

        // Prefetches the adjacent months, clamped to positions 0 through getAvailableMonthsCount()
        // - 1; for the first month only it and the following month are requested.
        final int currentMonthPosition = getMonthPosition(currentMonth);
        final int prevMonthPosition = currentMonthPosition - 1;
        if (prevMonthPosition >= 0) {
            mReportsLoader.ensureDataLoaded(getMonthAtPosition(prevMonthPosition));
        }

        final int nextMonthPosition = currentMonthPosition + 1;
        if (nextMonthPosition < getAvailableMonthsCount()) {
            mReportsLoader.ensureDataLoaded(getMonthAtPosition(nextMonthPosition));
        }

        // Reveals the spinner if any of these requests started a task.
        updateLoadingView();
    }

    private void onFinishReportLoading(@Nullable final Throwable error,
                                       @Nullable final MonthlyReportsLoader.ReportData reportData) {
        // Refreshing before the null checks means the spinner and panels update even when the load
        // failed or produced no data.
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

        // Lays the values out on consecutive days from fromDate, so the third value lands two days
        // after it; updateDataItems then replaces the matching empty bars.
        final Calendar calendar = getDeviceCalendar();
        calendar.setTime(reportData.fromDate);
        final List<ScrollableHistogramChartView.DataItem> dataItems = new ArrayList<>(items.size());
        for (final Double item : items) {
            final ScrollableHistogramChartView.DataItem dataItem = new ScrollableHistogramChartView.DataItem(calendar.getTime(), item);
            dataItems.add(dataItem);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        mChartView.updateDataItems(dataItems);
    }

    /**
     * Walks each month backwards from the position DateUtil.setEndOfMonth sets, adding one empty
     * bar per day for getActualMaximum(DAY_OF_MONTH) days, e.g. 31 for January, so bars within a
     * month run from latest day to earliest.
     */
    private List<ScrollableHistogramChartView.DataItem> createNullValueItems(@NonNull final List<Date> months) {
        final Calendar calendar = getDeviceCalendar();
        final List<ScrollableHistogramChartView.DataItem> items = new ArrayList<>();

        for (final Date item : months) {
            calendar.setTime(item);
            DateUtil.setEndOfMonth(calendar);
            final int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int day = 0; day != maxDays; ++day) {
                items.add(new ScrollableHistogramChartView.DataItem(calendar.getTime(), null));
                calendar.add(Calendar.DAY_OF_YEAR, -1);
            }
        }

        return items;
    }
}
