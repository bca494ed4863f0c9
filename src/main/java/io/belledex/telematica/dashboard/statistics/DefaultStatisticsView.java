/*
 * Gives statistics cards a standard description area with a large and a small text line below the
 * title. It fills the description container from a fixed layout, and subclasses write to the two
 * lines through the getters.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;

public class DefaultStatisticsView extends BaseStatisticsView {
    public DefaultStatisticsView(Context context) {
        this(context, null);
    }

    public DefaultStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Final so every subclass gets this description layout; inflating with attachToRoot false and
     * then calling addView applies the container's layout params.
     */
    @Override
    protected final void addDescriptionView(@NonNull ViewGroup container) {
        container.addView((ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.dashboard_statistics_default_description_view, container, false));
    }

    /**
     * Both getters search the whole card each time and rely on the description having been added
     * in the constructor.
     */
    @NonNull
    protected final TextView getBigDescriptionView() {
        return (TextView) findViewById(R.id.statistics_default_description_big);
    }

    @NonNull
    protected final TextView getSmallDescriptionView() {
        return (TextView) findViewById(R.id.statistics_default_description_small);
    }
}
