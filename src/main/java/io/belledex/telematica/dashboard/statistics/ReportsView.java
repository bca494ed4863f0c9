/*
 * Shows driving reports in two swipeable pages, one for a day and one for the whole month, under a
 * tab strip whose first tab title is the day's date. The latest ReportsData is stored so that
 * pages the pager creates later start with the right report, and setReportsData also updates any
 * pages that already exist, found by their position tag. Tab titles fall back to the placeholder
 * text while no day date is known.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.view.DrivingReportGridView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReportsView extends FrameLayout {
    /**
     * These values serve as pager positions, tab indices and page view tags.
     */
    private static final int PAGE_DAY_REPORT = 0;
    private static final int PAGE_MONTH_REPORT = 1;

    private final ViewPager mViewPager;
    private final TabLayout mTabLayout;
    /**
     * Uses the device's default time zone and locale, e.g. "5 March" in English.
     */
    private final DateFormat mDateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
    /**
     * Read by the adapter each time a page is instantiated; it may be null.
     */
    private ReportsData mReportsData;

    public ReportsView(Context context) {
        this(context, null);
    }

    public ReportsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated through the app theme wrapper so that the tab and pager widgets get the app's
        // theme whatever context hosts this view.
        ViewGroup container = (ViewGroup) LayoutInflater.from(new ContextThemeWrapper(
                context, R.style.AppTheme))
                .inflate(R.layout.dashboard_statistics_reports_view, this, false);

        mViewPager = (ViewPager) container.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) container.findViewById(R.id.tabLayout);

        addView(container);

        // The adapter has to be set before setupWithViewPager, which builds the tabs from it;
        // otherwise getTabAt returns null and the tab titles are dropped.
        setupViewPager();
        setupTabLayout();
    }

    /**
     * Storing the data first means pages created later pick it up; pages already created are
     * updated directly below.
     */
    public void setReportsData(@Nullable ReportsData data) {
        mReportsData = data;

        setTabText(PAGE_DAY_REPORT, data == null || data.dayReportDate == null
                ? getNullValueText() : mDateFormat.format(data.dayReportDate));

        // findViewWithTag returns null for a page the pager has not instantiated, which is why
        // each lookup is checked.
        DrivingReportGridView view = (DrivingReportGridView)
                mViewPager.findViewWithTag(positionToTag(ReportsView.PAGE_DAY_REPORT));
        if (view != null) {
            view.setReportData(data == null ? null : data.dayReport);
        }

        view = (DrivingReportGridView) mViewPager.findViewWithTag(
                positionToTag(ReportsView.PAGE_MONTH_REPORT));
        if (view != null) {
            view.setReportData(data == null ? null : data.monthReport);
        }
    }

    /**
     * Tags are boxed Integers; findViewWithTag compares them with equals, so a fresh box still
     * matches.
     */
    private static Object positionToTag(int position) {
        return position;
    }

    private static String getNullValueText() {
        return DataFormats.getNullValueText();
    }

    private void setupTabLayout() {
        mTabLayout.setupWithViewPager(mViewPager);
        setTabText(PAGE_DAY_REPORT, getNullValueText());
        setTabText(PAGE_MONTH_REPORT, getContext().getString(R.string.driving_report_whole_month));
    }

    /**
     * An out-of-range index leaves the tabs unchanged.
     */
    private void setTabText(int index, @Nullable String text) {
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab != null) {
            tab.setText(text);
        }
    }

    private void setupViewPager() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Any position other than the two pages would get a grid with null data.
                PageReportData data = null;

                if (position == PAGE_DAY_REPORT) {
                    data = mReportsData == null ? null : mReportsData.dayReport;
                } else if (position == PAGE_MONTH_REPORT) {
                    data = mReportsData == null ? null : mReportsData.monthReport;
                }

                DrivingReportGridView returnValue = new DrivingReportGridView(container.getContext());
                returnValue.setReportData(data);
                // The tag is what setReportsData uses to find this page again.
                returnValue.setTag(positionToTag(position));

                container.addView(returnValue);
                return returnValue;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // The page count is fixed and must match the two page constants.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    /**
     * A plain holder; any field may be null, and each null is shown as empty data or placeholder
     * text.
     */
    public static class ReportsData {
        public PageReportData dayReport;
        public PageReportData monthReport;
        public Date dayReportDate;
    }

    public static class PageReportData extends DrivingReportGridView.ReportData {}
}
