package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import io.belledex.telematica.R;

public class MileageView extends HistogramView {
    public MileageView(Context context) {
        this(context, null);
    }

    /**
     * Distances are truncated to whole units by DistanceFormat. The colors and texts are specific
     * to mileage.
     */
    public MileageView(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.chart_title_mileage,
                R.string.chart_description_average_per_day_he,
                ContextCompat.getColor(context, R.color.histogram_column_mileage),
                ContextCompat.getColor(context, R.color.histogram_selected_column_mileage),
                new DataFormats.DistanceFormat(context));
    }
}
