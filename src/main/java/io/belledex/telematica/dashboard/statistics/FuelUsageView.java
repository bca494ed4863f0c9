/*
 * Sets up a histogram card for fuel usage, giving HistogramView its title, its per-day average
 * caption, the two column colors and a fuel format.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import io.belledex.telematica.R;

public class FuelUsageView extends HistogramView {
    public FuelUsageView(Context context) {
        this(context, null);
    }

    public FuelUsageView(Context context, AttributeSet attrs) {
        // Same shape as the other histogram cards; only the resources and the format differ.
        super(context, attrs, R.string.chart_title_fuel_usage,
                R.string.chart_description_average_per_day_he,
                ContextCompat.getColor(context, R.color.histogram_column_fuel_usage),
                ContextCompat.getColor(context, R.color.histogram_selected_column_fuel_usage),
                new DataFormats.FuelFormat(context));
    }
}
