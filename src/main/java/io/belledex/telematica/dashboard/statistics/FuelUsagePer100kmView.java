/*
 * Displays fuel use per 100 km as a gradient chart, with the given average in the large
 * description line. The chart is created by the content hook during super(), and setData sends the
 * series to the chart and the average to the text together.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.charts.DataFormat;
import io.belledex.telematica.dashboard.statistics.charts.GradientChartView;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FuelUsagePer100kmView extends DefaultStatisticsView {
    /**
     * Assigned in addContentView while the super constructor is running, so it has no initializer.
     */
    private GradientChartView mChartView;
    private DataFormat mValueFormat;

    public FuelUsagePer100kmView(Context context) {
        this(context, null);
    }

    public FuelUsagePer100kmView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mValueFormat = new DataFormats.FuelFormat(context);

        getTitleView().setText(R.string.chart_title_fuel_usage_per_100km);
        getSmallDescriptionView().setText(R.string.chart_description_average);

        // Safe to dereference here because the content hook has already created the chart.
        mChartView.setValueFormat(mValueFormat);
    }

    public final void setTimeZone(@NonNull TimeZone timeZone) {
        mChartView.setTimeZone(timeZone);
    }

    /**
     * The average is passed in rather than computed, so the caller keeps it consistent with the
     * data.
     */
    public final void setData(@NonNull Date first, @NonNull List<Double> data, double average) {
        mChartView.setData(first, data, average);
        getBigDescriptionView().setText(mValueFormat.format(average));
    }

    @Override
    protected void addContentView(@NonNull ViewGroup container) {
        mChartView = new GradientChartView(getContext());

        container.addView(mChartView);
    }
}
