/*
 * Shows two months' fuel costs side by side. Two toolbar spinners choose the months, and a
 * ViewPager of pages draws each month's day-by-day running cost on a diff chart, with the month's
 * total in a cell. Swiping a page shifts both spinner selections by one index together. Changing a
 * spinner recomputes which pages can be reached and jumps to the matching one. The pager adapter
 * adds one placeholder at each end, so its positions are the logical page positions plus one, and
 * PagesRangeCoordinator keeps the current page inside an allowed range.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.dashboard.statistics.MonthsSpinnerAdapter;
import io.belledex.telematica.dashboard.statistics.charts.DataFormat;
import io.belledex.telematica.dashboard.statistics.charts.MonthlyDiffChartView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class FuelCostActivity extends BaseStatisticsActivity {

    /**
     * Requests report data per month; each finished load refreshes every live page through
     * onReportLoadingFinished.
     */
    private MonthlyReportsLoader mReportsLoader;
    private ViewPagerAdapter mPagerAdapter;
    /**
     * The logical page whose next swipe report onSwiped drops. It starts at -1, which no logical
     * page (0 to months - 1) can match.
     */
    private int mIgnoredSwipedPagePos;
    /**
     * Spinner index 0 maps to the last logical page through reversePosition. Only the left month
     * carries today's marker on the chart.
     */
    private Spinner mLhsMonthsSpinner;
    private Spinner mRhsMonthsSpinner;


    public FuelCostActivity() {
        mIgnoredSwipedPagePos = -1;
    }


    /**
     * Builds an explicit intent for this activity and leaves launching to the base class, passing
     * the caller's request code.
     */
    public static void startAnimated(@NonNull Context context, int requestCode) {
        final Intent intent = new Intent(context, FuelCostActivity.class);
        BaseStatisticsActivity.startAnimated(context, requestCode, intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //noinspection ConstantConditions
        mReportsLoader = new MonthlyReportsLoader(getCarDeviceId(), getDeviceTimeZone());
        mReportsLoader.setLoadListener(new MonthlyReportsLoader.LoadListener() {
            @Override
            public void onFinished(@NonNull final Date date, @Nullable final Throwable error,
                                   @Nullable final MonthlyReportsLoader.ReportData data) {
                onReportLoadingFinished(date, error, data);
            }
        });
        // mPagerAdapter and both spinners are assigned only in setupMainContent and
        // setupToolbarContent, so those must have run before this line. Opening on
        // reversePosition(0), the last logical page, matches the left spinner's index 0.
        mPagerAdapter.setCurrentPage(reversePosition(0));
        // Left gets index 0 and right gets index 1, so the pair starts one index apart; false
        // skips the selection animation. Selection changes reach onSpinnersSelectionChanged
        // through the shared listener.
        mLhsMonthsSpinner.setSelection(0, false);
        mRhsMonthsSpinner.setSelection(1, false);
    }


    @Override
    protected final void setupMainContent(@NonNull final ViewGroup contentRootView) {
        // The adapter binds itself to this pager in its constructor, and the pager fills the whole
        // content area.
        final ViewPager viewPager = new ViewPager(contentRootView.getContext());
        mPagerAdapter = new ViewPagerAdapter(getDeviceTimeZone(), getAvailableMonthsCount(), viewPager);
        // Swipe reports arrive already converted to logical positions, with the leading
        // placeholder removed.
        mPagerAdapter.setOnPageSwipedListener(new OnPageSwipedListener() {
            @Override
            public void onPageSwiped(@Nullable final Integer oldPos, final int newPos) {
                FuelCostActivity.this.onSwiped(oldPos, newPos);
            }
        });
        // Each page refresh is handed to updatePage together with the page's offset from the
        // current page.
        mPagerAdapter.setPageViewUpdater(new PageViewUpdater() {
            @Override
            public void updatePageView(@NonNull final PageView view, final int offsetPos) {
                FuelCostActivity.this.updatePage(view, offsetPos);
            }
        });
        contentRootView.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    protected void setupToolbarContent(@NonNull final ViewGroup toolbarView) {
        // One listener serves both spinners, so a change to either recomputes the range, the
        // current page and the loads.
        final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View itemView,
                                       final int pos, final long id) {
                onSpinnersSelectionChanged();
            }


            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {}
        };
        // The left spinner's text uses the current-month color and the right spinner's a gray; ids
        // 1 and 2 give the two inflated spinners distinct view ids.
        mLhsMonthsSpinner = createMonthsSpinner(toolbarView, getResources().getColor(R.color.monthly_curr_month_color), 1);
        mLhsMonthsSpinner.setOnItemSelectedListener(spinnerListener);
        toolbarView.addView(mLhsMonthsSpinner);

        mRhsMonthsSpinner = createMonthsSpinner(toolbarView, ContextCompat.getColor(this, R.color.gray_text_color2), 2);
        mRhsMonthsSpinner.setOnItemSelectedListener(spinnerListener);
        toolbarView.addView(mRhsMonthsSpinner);
    }


    /**
     * Turns daily values into int running totals, one entry per day even when a value is null or
     * NaN (it counts as zero). maxIndex caps the number of entries. Example: [1.5, null, 2.7, NaN]
     * sums to 1.5, 1.5, 4.2, 4.2 and returns [1, 1, 4, 4]; with maxIndex 2 it returns [1, 1]. Null
     * input gives null.
     */
    private static List<Integer> accumulate(@Nullable final List<Double> values, @Nullable final Integer maxIndex) {
        List<Integer> result = null;
        if (values != null) {
            result = new ArrayList<Integer>(values.size());
            final int maxN;
            if (maxIndex == null) {
                maxN = values.size();
            } else {
                maxN = Math.min(values.size(), maxIndex);
            }
            double sum = 0;
            for (int i = 0; i != maxN; ++i) {
                final Double v = values.get(i);
                if (v != null && !v.isNaN()) {
                    sum += v;
                }
                // The cast truncates the running sum, not each day's value, so fractions still add
                // up across days.
                result.add((int)sum);
            }
        }
        return result;
    }


    /**
     * Ignores which month finished and whether it failed; every live page re-reads the loader
     * state in updatePage.
     */
    private void onReportLoadingFinished(@NonNull final Date date, @Nullable final Throwable error,
                                         @Nullable final MonthlyReportsLoader.ReportData data) {
        updateViews();
    }


    /**
     * Spinner indices are reversed into logical pages, and the current page becomes the lower one.
     * The pair can step toward page 0 minPos times and toward higher pages months - 1 - maxPos
     * times, so the last reachable page is months - maxPos + minPos - 1. Example with 12 months
     * and spinners 0 and 1: pages are 11 and 10, the limit is 12 - 11 + 10 - 1 = 10, and the
     * current page is 10.
     */
    private void onSpinnersSelectionChanged() {
        final int lhsPos = reversePosition(mLhsMonthsSpinner.getSelectedItemPosition());
        final int rhsPos = reversePosition(mRhsMonthsSpinner.getSelectedItemPosition());
        final int minPos = Math.min(lhsPos, rhsPos);
        final int maxPos = Math.max(lhsPos, rhsPos);
        final int pagesCount = getAvailableMonthsCount() - maxPos - 1 + minPos + 1 - 1;
        // setCurrentPage below raises a swipe report for minPos, which onSwiped matches against
        // this field.
        mIgnoredSwipedPagePos = minPos; // We don't need to call callback because we set current page manually.
        // false leaves the current page in place and skips the refresh; setCurrentPage and
        // updateLoadings below handle both.
        mPagerAdapter.setPagesRange(0, pagesCount, false);
        mPagerAdapter.setCurrentPage(minPos);
        updateLoadings();
    }


    /**
     * Positions are logical. Moving to a higher page moves both spinners down one index, and
     * moving to a lower page moves them up one, only while both stay within 0 to months - 1.
     * Otherwise the selections stay, and only the loads and views refresh.
     */
    private void onSwiped(@Nullable final Integer oldPos, final int newPos) {
        if (newPos == mIgnoredSwipedPagePos) {
            return;
        }
        if (oldPos == null) {
            // With no previous page there is no direction, so this only requests the left month
            // for the new page, found by reversing the page into a spinner index.
            mReportsLoader.ensureDataLoaded((Date)mLhsMonthsSpinner.getItemAtPosition(reversePosition(newPos)));
            updateViews();
            return;
        }
        // Example: going from page 10 to page 9 gives delta 1, so spinners 0 and 1 become 1 and 2.
        final int delta = (newPos > oldPos) ? -1 : 1;
        final int lhsPos = mLhsMonthsSpinner.getSelectedItemPosition() + delta;
        final int rhsPos = mRhsMonthsSpinner.getSelectedItemPosition() + delta;
        // reversePosition(x) >= 0 is the upper check, x <= months - 1.
        if (lhsPos >= 0 && rhsPos >= 0 && reversePosition(lhsPos) >= 0 && reversePosition(rhsPos) >= 0) {
            mLhsMonthsSpinner.setSelection(lhsPos);
            mRhsMonthsSpinner.setSelection(rhsPos);
        }
        updateLoadings();
    }


    /**
     * Requests both selected months, then redraws every live page, so months still loading show
     * their progress views.
     */
    private void updateLoadings() {
        mReportsLoader.ensureDataLoaded((Date)mLhsMonthsSpinner.getSelectedItem());
        mReportsLoader.ensureDataLoaded((Date)mRhsMonthsSpinner.getSelectedItem());
        updateViews();
    }


    private void updateViews() {
        mPagerAdapter.updatePageViews();
    }


    /**
     * offsetPos is how many spinner indices this page lies past the current one. Each side reads
     * the month at its spinner index plus the offset, requests it, and hands its running costs to
     * the page. An index outside the spinner gives that side a null date and no data.
     */
    private void updatePage(@NonNull final PageView view, final int offsetPos) {
        final Calendar calendar = getDeviceCalendar();
        // Captured before the calendar is reused for the chosen months, so today's day of month
        // can be read again afterwards.
        final Date curDate = calendar.getTime();
        // Year times 12 plus month gives one number per calendar month, so equal numbers mean the
        // same month of the same year.
        final int currMonthIndex = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        MonthlyDataLoader.LoadTask lhsTask = null;
        List<Integer> lhsValues = null;
        Date lhsDate = null;
        Integer lhsMarkedDayIdx = null;
        final Spinner lhsSpinner = mLhsMonthsSpinner;
        final int lhsPos = lhsSpinner.getSelectedItemPosition() + offsetPos;
        if (lhsPos >= 0 && lhsPos < lhsSpinner.getCount()) {
            lhsDate = (Date)lhsSpinner.getItemAtPosition(lhsPos);
            mReportsLoader.ensureDataLoaded(lhsDate);
            lhsTask = mReportsLoader.getLoadTask(lhsDate);
            calendar.setTime(lhsDate);
            // Only the current month gets a marker: today's 1-based day of month, which also caps
            // accumulate to days so far.
            if (calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) == currMonthIndex) {
                calendar.setTime(curDate);
                lhsMarkedDayIdx = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        // With no left task the method returns here, so the right side is not touched on this
        // call.
        if (lhsTask == null) {
            view.setLhsData(lhsDate, false, lhsValues, null);
            return;
        } else {
            if (lhsTask.data != null) {
                lhsValues = accumulate(((MonthlyReportsLoader.ReportData)lhsTask.data).fuelCosts, lhsMarkedDayIdx);
            }
            // Converts the 1-based day into the 0-based index of the last accumulated entry: day 5
            // gives five entries and index 4. With no values the marker is dropped.
            if (lhsMarkedDayIdx != null) {
                if (lhsValues == null || lhsValues.isEmpty()) {
                    lhsMarkedDayIdx = null;
                } else {
                    --lhsMarkedDayIdx;
                }
            }
            // A non-null call on the task is passed as the loading flag, which shows the cell's
            // progress view.
            view.setLhsData(lhsDate, lhsTask.call != null, lhsValues, lhsMarkedDayIdx);
        }

        MonthlyDataLoader.LoadTask rhsTask = null;
        List<Integer> rhsValues = null;
        Date rhsDate = null;
        Integer rhsMarkedDayIdx = null;
        final Spinner rhsSpinner = mRhsMonthsSpinner;
        final int rhsPos = rhsSpinner.getSelectedItemPosition() + offsetPos;
        if (rhsPos >= 0 && rhsPos < rhsSpinner.getCount()) {
            rhsDate = (Date)rhsSpinner.getItemAtPosition(rhsPos);
            mReportsLoader.ensureDataLoaded(rhsDate);
            rhsTask = mReportsLoader.getLoadTask(rhsDate);
            calendar.setTime(rhsDate);
            // The right month is also cut at today's day when it is the current month, but no
            // marker index is passed for it.
            if (calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) == currMonthIndex) {
                calendar.setTime(curDate);
                rhsMarkedDayIdx = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        if (rhsTask == null) {
            view.setRhsData(rhsDate, false, rhsValues);
        } else {
            if (rhsTask.data != null) {
                rhsValues = accumulate(((MonthlyReportsLoader.ReportData)rhsTask.data).fuelCosts, rhsMarkedDayIdx);
            }
            view.setRhsData(rhsDate, rhsTask.call != null, rhsValues);
        }
    }


    /**
     * Inflates without attaching, because the caller adds the spinner to the toolbar. The adapter
     * lists getMonthsCount months for the device time zone, the same count the pager uses, so
     * spinner indices and pages line up through reversePosition.
     */
    private Spinner createMonthsSpinner(@NonNull final ViewGroup toolbarView, @ColorInt final int textColor, int spinnerId) {
        final Spinner monthsSpinner = (Spinner)LayoutInflater.from(toolbarView.getContext()).inflate(
                R.layout.dashboard_statistics_months_spinner_view, toolbarView, false);
        monthsSpinner.setId(spinnerId);
        monthsSpinner.setAdapter(MonthsSpinnerAdapter.createForMonths(
                getDeviceCalendar(),
                MonthlyStatisticsActivity.getMonthsCount(getDeviceTimeZone()),
                textColor
        ));
        return monthsSpinner;
    }


    /**
     * Maps a spinner index to a logical page and back again, since the mapping is its own inverse:
     * with 12 months, 0 and 11 swap, and so do 1 and 10.
     */
    private int reversePosition(final int pos) {
        return getAvailableMonthsCount() - pos - 1;
    }


    private int getAvailableMonthsCount() {
        return MonthlyStatisticsActivity.getMonthsCount(getDeviceTimeZone());
    }


    /**
     * Fills one page, given its offset in spinner indices from the current page.
     */
    private static interface PageViewUpdater {

        void updatePageView(@NonNull final PageView view, final int offsetPos);
    }


    /**
     * oldPos is null when no earlier page was known.
     */
    private static interface OnPageSwipedListener {

        void onPageSwiped(@Nullable final Integer oldPos, final int newPos);
    }


    /**
     * Adapter positions are logical positions plus one, because the placeholders sit at 0 and
     * getCount() - 1. setCurrentPage and setPagesRange take logical positions and add one.
     */
    private static final class ViewPagerAdapter extends PagerAdapter {

        private final TimeZone mTimeZone;
        /**
         * Maps each adapter position to its live page view; destroyed pages keep their key with a
         * null value.
         */
        private final Map<Integer, View> mInstantiatedViews;
        private final int mMonthsCount;
        private final ViewPager mViewPager;
        private final PagesRangeCoordinator mPagesRangeCoordinator;
        private PageViewUpdater mPageUpdater;
        private OnPageSwipedListener mSwipedListener;


        /**
         * The coordinator is built before the adapter is attached, so it sees zero pages and
         * starts with no current position. setAdapter must run before setPagesRange, which checks
         * the range against the adapter's count and throws when there are no pages.
         */
        public ViewPagerAdapter(@NonNull final TimeZone timeZone, final int monthsCount,
                                @NonNull final ViewPager viewPager) {
            mTimeZone = timeZone;
            mInstantiatedViews = new HashMap<Integer, View>();
            mMonthsCount = monthsCount;
            mViewPager = viewPager;
            mPagesRangeCoordinator = new PagesRangeCoordinator(mViewPager);
            mPagesRangeCoordinator.setOnPageSwipedListener(new OnPageSwipedListener() {
                @Override
                public void onPageSwiped(@Nullable final Integer oldPos, final int newPos) {
                    if (mSwipedListener != null) {
                        // Subtracts the leading placeholder to turn adapter positions into logical
                        // ones.
                        mSwipedListener.onPageSwiped(
                                oldPos == null ? null : oldPos - 1,
                                newPos - 1
                        );
                    }
                }
            });
            mViewPager.setAdapter(this);
            mViewPager.addOnPageChangeListener(mPagesRangeCoordinator);
            // The initial range keeps both placeholders unreachable and moves the current page
            // from placeholder 0 to page 1.
            mPagesRangeCoordinator.setPagesRange(1, getCount() - 2, true);
        }


        public void setCurrentPage(final int pos) {
            // Jumps without animation; the selection still passes through the coordinator, like a
            // swipe.
            mViewPager.setCurrentItem(pos + 1, false);
        }


        public void setPageViewUpdater(@Nullable final PageViewUpdater updater) {
            mPageUpdater = updater;
            // Refreshes pages that already exist so they use the new updater.
            updatePageViews();
        }


        public void setOnPageSwipedListener(@Nullable final OnPageSwipedListener listener) {
            mSwipedListener = listener;
        }


        // One empty placeholder page at each end.
        @Override
        public int getCount() {
            // With 12 months this is 14 adapter positions, where 0 and 13 are placeholders.
            return 2 + mMonthsCount;
        }


        @Override
        public boolean isViewFromObject(final View view, final Object o) {
            // Pages are their own keys, because instantiateItem returns the view itself.
            return view == o;
        }


        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final View view;
            if (position == 0 || position == getCount() - 1) {
                view = new View(container.getContext());
            } else {
                view = new PageView(container.getContext(), mTimeZone);
            }
            container.addView(view);
            // Registered before the first update so that later updatePageViews calls reach it as
            // well.
            mInstantiatedViews.put(position, view);
            updatePageView(view, position);
            return view;
        }


        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object o) {
            container.removeView((View)o);
            // The key stays with a null value, and updatePageView skips nulls.
            mInstantiatedViews.put(position, null);
        }


        /**
         * visible decides both whether the current page is pulled into the range and whether pages
         * refresh now. With false the caller sets the page and refreshes on its own.
         */
        public void setPagesRange(final int minPosIncl, final int maxPosIncl, final boolean visible) {
            mPagesRangeCoordinator.setPagesRange(
                    minPosIncl + 1,
                    maxPosIncl + 1,
                    visible
            );
            if (visible) {
                updatePageViews();
            }
        }


        public void updatePageViews() {
            for (final Integer i : mInstantiatedViews.keySet()) {
                updatePageView(mInstantiatedViews.get(i), i);
            }
        }


        private void updatePageView(@Nullable final View view, final int pos) {
            if (view == null) {
                return;
            }
            // Any page outside the allowed range is hidden; placeholders are only ever shown or
            // hidden, never filled.
            if (mPagesRangeCoordinator.isOutOfRange(pos)) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            if (!(view instanceof PageView)) {
                return;
            }
            final PageView pageView = (PageView)view;
            if (mPageUpdater == null) {
                pageView.setLhsData(null, false, null, null);
                pageView.setRhsData(null, false, null);
                return;
            }
            // Example: current adapter position 11 and this page at 10 give offset 1, so this page
            // shows the months one spinner index past the selected ones.
            final int offsetPos = mViewPager.getCurrentItem() - pos;
            mPageUpdater.updatePageView(pageView, offsetPos);
        }
    }


    /**
     * Holds the allowed page range and the last known current page for one ViewPager, in adapter
     * positions. A null bound means no limit on that side.
     */
    private static final class PagesRangeCoordinator extends ViewPager.SimpleOnPageChangeListener {

        private final ViewPager mViewPager;
        private Integer mCurrentPos;
        private Integer mFirstPagePos;
        private Integer mLastPagePos;
        private OnPageSwipedListener mSwipedListener;


        public PagesRangeCoordinator(@NonNull final ViewPager viewPager) {
            mViewPager = viewPager;
            // Stays null when there are no pages yet, as when the coordinator is built before the
            // adapter is set.
            mCurrentPos = (getAllPagesCount() == 0) ? null : mViewPager.getCurrentItem();
        }


        public void setOnPageSwipedListener(@Nullable final OnPageSwipedListener listener) {
            mSwipedListener = listener;
        }


        @Override
        public void onPageSelected(final int position) {
            // A selection outside the range is animated back to the nearest bound. Selecting that
            // bound page calls this method again and is reported there, so nothing is reported
            // here.
            boolean isCurrentAdjusted = adjustCurrentPageToRange(true);
            if (isCurrentAdjusted) {
                return;
            }
            // Selecting the same page again is not reported.
            if (mCurrentPos == null || mCurrentPos != position) {
                final Integer oldPos = mCurrentPos;
                mCurrentPos = position;
                if (mSwipedListener != null) {
                    mSwipedListener.onPageSwiped(oldPos, position);
                }
            }
        }


        public void setPagesRange(@Nullable final Integer firstVisiblePos, @Nullable final Integer lastVisiblePos,
                                  final boolean adjustCurrent) {
            final int pagesCount = getAllPagesCount();
            // Each bound must lie inside the adapter's pages, and first must not exceed last;
            // either may be null.
            if ((firstVisiblePos != null && (firstVisiblePos < 0 || firstVisiblePos >= pagesCount)) ||
                    (lastVisiblePos != null && (lastVisiblePos < 0 || lastVisiblePos >= pagesCount)) ||
                    (firstVisiblePos != null && lastVisiblePos != null && firstVisiblePos > lastVisiblePos)) {
                throw new IllegalArgumentException("Invalid pages range.");
            }
            mFirstPagePos = firstVisiblePos;
            mLastPagePos = lastVisiblePos;
            if (adjustCurrent) {
                adjustCurrentPageToRange(false);
            }
        }


        public boolean isOutOfRange(final int pos) {
            return (mFirstPagePos != null && pos < mFirstPagePos) || (mLastPagePos != null && pos > mLastPagePos);
        }


        private boolean adjustCurrentPageToRange(final boolean smoothScroll) {
            final int curPos = mViewPager.getCurrentItem();
            if (isOutOfRange(curPos)) {
                // Moves to the bound on the side that was overshot.
                mViewPager.setCurrentItem((curPos < mFirstPagePos) ? mFirstPagePos : mLastPagePos, smoothScroll);
                return true;
            }
            return false;
        }


        private int getAllPagesCount() {
            final PagerAdapter adapter = mViewPager.getAdapter();
            return (adapter == null) ? 0 : adapter.getCount();
        }
    }


    /**
     * One pager page: a left and a right cell with month name, running total and progress view,
     * above a chart comparing both series.
     */
    private static final class PageView extends FrameLayout {

        private final CellViewsGroup mLhsCellViews;
        private final CellViewsGroup mRhsCellViews;
        private final DateFormat mDateFormat;
        private final DataFormat mValueFormat;
        private final MonthlyDiffChartView mChartView;
        private List<Integer> mLhsValues;
        private List<Integer> mRhsValues;
        private Integer mLhsMarkedDayIndex;


        public PageView(final Context context, final TimeZone timeZone) {
            super(context);
            addView(LayoutInflater.from(context).inflate(
                    R.layout.dashboard_statistics_monthly_diff_view, this, false));

            // LLLL is the stand-alone full month name in the default locale, formatted in the time
            // zone passed in.
            mDateFormat = new SimpleDateFormat("LLLL", Locale.getDefault());
            mDateFormat.setTimeZone(timeZone);

            mValueFormat = new DataFormats.DecimalCostFormat(context);

            mChartView = (MonthlyDiffChartView)findViewById(R.id.chart_view);
            mChartView.setValueFormat(mValueFormat);

            mLhsCellViews = new CellViewsGroup();
            mLhsCellViews.progressView = findViewById(R.id.left_cell_progress);
            mLhsCellViews.valueView = (TextView)findViewById(R.id.left_cell_value);
            mLhsCellViews.titleView = (TextView)findViewById(R.id.left_cell_title);
            // Starts with an empty title, a hidden progress view and the null-value text.
            setData(mLhsCellViews, null, false, null);

            mRhsCellViews = new CellViewsGroup();
            mRhsCellViews.progressView = findViewById(R.id.right_cell_progress);
            mRhsCellViews.valueView = (TextView)findViewById(R.id.right_cell_value);
            mRhsCellViews.titleView = (TextView)findViewById(R.id.right_cell_title);
            setData(mRhsCellViews, null, false, null);
        }


        public void setLhsData(@Nullable final Date date, final boolean loading,
                               @Nullable final List<Integer> values, @Nullable final Integer markedIndex) {
            // Each setter stores its own series and redraws the chart with both stored series, so
            // the chart pairs the latest left and right values.
            mLhsValues = values;
            mLhsMarkedDayIndex = markedIndex;
            setData(mLhsCellViews, date, loading, values);
            updateChartData();
        }


        public void setRhsData(@Nullable final Date date, final boolean loading, @Nullable final List<Integer> values) {
            mRhsValues = values;
            setData(mRhsCellViews, date, loading, values);
            updateChartData();
        }


        private void setData(@NonNull final CellViewsGroup views, @Nullable final Date date,
                             final boolean loading, @Nullable final List<Integer> values) {
            views.progressView.setVisibility(loading ? VISIBLE : GONE);
            views.titleView.setText(date == null ? null : mDateFormat.format(date));
            // Shows the last running total, which is the month's sum, or the sum so far for the
            // current month. A null or empty list shows the null-value text.
            views.valueView.setText((values == null || values.isEmpty()) ?
                    DataFormats.getNullValueText() : mValueFormat.format(values.get(values.size() - 1).intValue()));
        }


        private void updateChartData() {
            mChartView.setData(mLhsValues, mRhsValues, mLhsMarkedDayIndex);
        }


        /**
         * Holds one cell's three views so that setData can fill either side.
         */
        private static final class CellViewsGroup {

            public View progressView;
            public TextView valueView;
            public TextView titleView;
        }
    }
}
