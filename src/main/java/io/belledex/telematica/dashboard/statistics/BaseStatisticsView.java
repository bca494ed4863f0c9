/*
 * Builds a dashboard statistics card by inflating a shared layout into this LinearLayout and then
 * passing its description and content containers to two hooks that subclasses override. The hooks
 * run inside this constructor, before any subclass constructor body or field initializer, so a
 * subclass that keeps references created in a hook must not give those fields initializers, or the
 * references are reset.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;

public class BaseStatisticsView extends LinearLayout {
    public BaseStatisticsView(Context context) {
        this(context, null);
    }

    public BaseStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.dashboard_statistics_view, this);

        // Description is filled before content, and both containers must exist in the layout for
        // the casts and the non-null hook contracts to hold.
        addDescriptionView((ViewGroup) findViewById(R.id.statistics_description_container));
        addContentView((ViewGroup) findViewById(R.id.statistics_content_container));
    }

    protected void addDescriptionView(@NonNull ViewGroup container) {
        // do nothing
    }

    protected void addContentView(@NonNull ViewGroup container) {
        // do nothing
    }

    /**
     * Looks the title up on each call, so subclasses set its text after super() has returned.
     */
    @NonNull
    protected final TextView getTitleView() {
        return (TextView) findViewById(R.id.statistics_title);
    }
}
