/*
 * Shows one page of incident counts (speeding, cornering, accelerating, braking) per available
 * month in a ViewPager, kept in step with the toolbar month spinner from
 * MonthlyStatisticsActivity. Page indexes run opposite to spinner positions, and reversePosition
 * converts between them in both directions. Pages register in mInstantiatedPages when the adapter
 * creates them. updatePageView then reads that month's cached LoadTask from
 * MonthlyIncidentsLoader, starts loading when there is none, and shows either a progress bar or
 * the summary. When a load finishes, the listener maps its month back to a page index and
 * refreshes that page.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import io.belledex.telematica.dashboard.statistics.ScoreSummaryView;
import io.belledex.telematica.utils.AnalyticManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IncidentsActivity extends MonthlyStatisticsActivity {

    /**
     * Page views keyed by ViewPager index; a destroyed page stays as a null entry, which
     * updatePageView treats the same as an absent one.
     */
    private Map<Integer, PageView> mInstantiatedPages;
    private ViewPager mViewPager;
    private MonthlyIncidentsLoader mIncidentsLoader;
    /**
     * False until the first month change, so the pager jumps straight to the initial month; every
     * later change animates.
     */
    private boolean mSmoothScroll;


    public static void startAnimated(@NonNull Context context, int deviceId) {
        BaseStatisticsActivity.startAnimated(context, deviceId, new Intent(context, IncidentsActivity.class));
    }

    /**
     * Copies the four counts into the view's summary type; a null input gives null, which clears
     * the summary view.
     */
    private static ScoreSummaryView.SummaryData toViewData(@Nullable MonthlyIncidentsLoader.IncidentsData data) {
        ScoreSummaryView.SummaryData viewData;
        if (data != null) {
            viewData = new ScoreSummaryView.SummaryData();
            viewData.speeding = data.speeding;
            viewData.cornering = data.cornering;
            viewData.accelerating = data.accelerating;
            viewData.braking = data.braking;
        } else {
            viewData = null;
        }
        return viewData;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSmoothScroll = false;
        mInstantiatedPages = new HashMap<>();
        mIncidentsLoader = new MonthlyIncidentsLoader(getCarDeviceId(), getDeviceTimeZone());

        mIncidentsLoader.setLoadListener(new MonthlyIncidentsLoader.LoadListener() {
            @Override
            public void onFinished(@NonNull Date fromDate, @Nullable Throwable error, @Nullable MonthlyIncidentsLoader.IncidentsData data) {
                // The finished month's start date becomes a spinner position and then a page
                // index; error and data are ignored because updatePageView reads the task state
                // itself, and a page that is not instantiated is skipped.
                IncidentsActivity.this.updatePageView(reversePosition(getMonthPosition(fromDate)));
            }
        });
        AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.SCORE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending requests are cancelled on pause. Their tasks stay cached, and onResume starts
        // them again.
        mIncidentsLoader.cancelAllTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only months whose task exists but has no data are restarted; months never requested are
        // left to updatePageView, which starts them when their page is built.
        for (int position = 0; position != getAvailableMonthsCount(); ++position) {
            MonthlyDataLoader.LoadTask task = mIncidentsLoader.getLoadTask(getMonthAtPosition(position));
            if (task != null && task.data == null) {
                mIncidentsLoader.ensureDataLoaded(task.fromDate);
                // Refreshes the page so it shows the progress bar while the restarted request
                // runs.
                updatePageView(reversePosition(position));
            }
        }
    }

    @Override
    protected final void setupMainContent(@NonNull ViewGroup contentView) {
        final int monthsCount = getAvailableMonthsCount();
        mViewPager = new ViewPager(contentView.getContext());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page index is reversed into a spinner position; the spinner listener then
                // calls onSelectedMonthChanged, which moves the pager to this same page.
                IncidentsActivity.this.setSelectedMonth(reversePosition(position));
            }
        });

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return monthsCount;
            }


            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PageView pageView = new PageView(container.getContext());
                // Registered before updatePageView so that its lookup finds this page.
                mInstantiatedPages.put(position, pageView);
                container.addView(pageView);
                updatePageView(position);
                return pageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // Leaves a null entry so later load callbacks skip the removed view.
                mInstantiatedPages.put(position, null);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        contentView.addView(mViewPager, -1, -1);
    }

    /**
     * Replaces the base class toast: moves the pager to the chosen month's page and refreshes it.
     * With 12 months, spinner position 0 becomes page 11.
     */
    @Override
    protected void onSelectedMonthChanged(Date date, int position) {
        int pageIndex = reversePosition(position);
        mViewPager.setCurrentItem(pageIndex, mSmoothScroll);
        mSmoothScroll = true;
        updatePageView(pageIndex);
    }

    /**
     * Takes a page index. Shows the progress bar while the month has no task or its request is
     * still pending, and otherwise the loaded counts; a finished task with null data (a failed
     * request) shows an empty summary with no progress bar.
     */
    private void updatePageView(int position) {
        PageView pageView = mInstantiatedPages.get(position);
        if (pageView == null) {
            return;
        }
        Date monthDate = getMonthAtPosition(reversePosition(position));
        MonthlyDataLoader.LoadTask task = mIncidentsLoader.getLoadTask(monthDate);
        // A request is started, but the local task stays null, so the page shows the progress bar
        // until the listener refreshes it.
        if (task == null) {
            mIncidentsLoader.ensureDataLoaded(monthDate);
        }

        // data setup
        if (task == null || task.call != null) {
            pageView.getScoreSummary().setData(null);
            pageView.getProgressBar().setVisibility(View.VISIBLE);
        } else {
            pageView.getScoreSummary().setData(toViewData((MonthlyIncidentsLoader.IncidentsData) task.data));
            pageView.getProgressBar().setVisibility(View.GONE);
        }
    }

    /**
     * Maps a page index to a spinner position and back; with 12 months, 0 maps to 11 and 11 maps
     * to 0.
     */
    private int reversePosition(int position) {
        return getAvailableMonthsCount() - position - 1;
    }

    /**
     * Page layout: the summary sits in a scroll view that fills the page, and the progress bar is
     * centred above it, hidden until updatePageView shows it.
     */
    private static final class PageView extends FrameLayout {

        private final ScoreSummaryView mSummaryView;
        private final ProgressBar mProgressBar;

        public PageView(Context context) {
            super(context);
            mSummaryView = new ScoreSummaryView(context);
            mProgressBar = new ProgressBar(context);
            mProgressBar.setVisibility(GONE);
            NestedScrollView scrollView = new NestedScrollView(context);
            scrollView.setFillViewport(true);
            scrollView.addView(mSummaryView);
            addView(scrollView);
            addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public ProgressBar getProgressBar() {
            return mProgressBar;
        }

        public ScoreSummaryView getScoreSummary() {
            return mSummaryView;
        }
    }
}
