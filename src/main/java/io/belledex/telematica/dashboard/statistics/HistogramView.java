/*
 * Base for histogram cards: it creates a HistogramChartView in the content hook, then applies the
 * title, caption, colors and value format. The large description line is filled only through the
 * chart's average listener, so it changes whenever the chart reports a new average rather than in
 * setData.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.ViewGroup;

import io.belledex.telematica.dashboard.statistics.charts.DataFormat;
import io.belledex.telematica.dashboard.statistics.charts.HistogramChartView;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HistogramView extends DefaultStatisticsView {
    /**
     * Created by addContentView during super(); it has no initializer so that assignment is not
     * overwritten.
     */
    private HistogramChartView mChartView;
    private final DataFormat mValueFormat;

    /**
     * Protected, with no (Context, AttributeSet) form, so it can only be inflated through
     * subclasses that supply these arguments.
     */
    protected HistogramView(Context context, AttributeSet attrs, @StringRes int titleId,
                            @StringRes int numDescriptionId, @ColorInt int color,
                            @ColorInt int selectedColor, @NonNull DataFormat valueFormat) {
        super(context, attrs);

        getTitleView().setText(titleId);
        getSmallDescriptionView().setText(numDescriptionId);

        mValueFormat = valueFormat;

        // mValueFormat is assigned above, so the listener can format as soon as the chart reports
        // an average.
        mChartView.setAverageListener(
                new HistogramChartView.AverageListener() {
                    @Override
                    public final void onAverageChanged(double average) {
                        getBigDescriptionView().setText(mValueFormat.format(average));
                    }
                });
        mChartView.setValueFormat(mValueFormat);
        mChartView.setColors(color, selectedColor);
    }

    public final void setTimeZone(@NonNull TimeZone timeZone) {
        mChartView.setTimeZone(timeZone);
    }

    @Override
    protected void addContentView(@NonNull ViewGroup container) {
        mChartView = new HistogramChartView(getContext());
        container.addView(mChartView);
    }

    /**
     * The large description is refreshed only if the chart calls onAverageChanged in response to
     * the new data.
     */
    public final void setData(@NonNull Date first, @NonNull List<Double> data) {
        mChartView.setData(first, data);
    }
}
