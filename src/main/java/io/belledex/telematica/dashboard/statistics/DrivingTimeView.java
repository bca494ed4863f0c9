/*
 * Sets up a histogram card for driving time, giving HistogramView its title, its per-day average
 * caption, the two column colors and a time-interval format.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import io.belledex.telematica.R;

public class DrivingTimeView extends HistogramView {
    public DrivingTimeView(Context context) {
        this(context, null);
    }

    public DrivingTimeView(Context context, AttributeSet attrs) {
        // The colors are resolved from the context before super() runs, because no instance state
        // exists yet.
        super(context, attrs, R.string.chart_title_driving_time,
                R.string.chart_description_average_per_day_it,
                ContextCompat.getColor(context, R.color.histogram_column_driving_time),
                ContextCompat.getColor(context, R.color.histogram_selected_column_driving_time),
                new DataFormats.TimeIntervalFormat(context));
    }
}
