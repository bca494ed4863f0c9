/*
 * A row showing a title and a text value, inflated from a layout whose children are found by the
 * tags score_title and score_value. Only the title can come from a Scoring attribute (index 5),
 * falling back to the layout's text. setValue shows the given string, or the DataFormats
 * placeholder for null, and the constructor starts the row with that placeholder.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.utils.AttrUtil;

public class JourneyInfoView extends LinearLayout {
    private static final int[] ATTRS = R.styleable.Scoring;
    private final TextView mTitleView;
    private final TextView mValueView;

    public JourneyInfoView(Context context) {
        this(context, null);
    }

    public JourneyInfoView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.journey_info_view, this);

        mTitleView = (TextView) findViewWithTag("score_title");
        mValueView = (TextView) findViewWithTag("score_value");

        if (attrs != null) {
            this.setTitle(AttrUtil.StringGetter.get(getContext(), attrs, ATTRS, 5, mTitleView.getText().toString()));
        }

        setValue(null);
    }

    public final void setTitleResource(@StringRes int res) {
        mTitleView.setText(res);
    }

    public final void setTitle(String title) {
        mTitleView.setText(title);
    }

    public final void setValue(@Nullable String value) {
        // Unlike IncidentItemView, the row is never dimmed. An empty string is shown as-is; only
        // null is replaced by the placeholder.
        mValueView.setText((value == null) ? DataFormats.getNullValueText() : value);
    }

}
