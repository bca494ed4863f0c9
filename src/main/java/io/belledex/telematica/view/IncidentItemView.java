/*
 * A row showing an icon, a title and an integer count, inflated from a layout. The Scoring
 * attributes can override the icon (index 4), the title (index 5) and the value colour (index 2);
 * each falls back to what the layout already shows. setValue prints the count and dims the whole
 * row when the count is missing or zero. The constructor ends with setValue(null), so a new row
 * starts dimmed and shows the null placeholder text.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.utils.AttrUtil;

public class IncidentItemView extends LinearLayout {
    private static final int[] ATTRS = R.styleable.Scoring;
    private final ImageView mIconView;
    private final TextView mTitleView;
    private final TextView mValueView;

    public IncidentItemView(Context context) {
        this(context, null);
    }

    public IncidentItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.incidents_report_item_view, this);

        // The children are looked up by tag, so the inflated layout must carry these exact tags.
        // findViewWithTag returns null otherwise, and the attribute reads below would then fail on
        // the null views.
        mIconView = (ImageView) findViewWithTag("score_icon");
        mTitleView = (TextView) findViewWithTag("score_title");
        mValueView = (TextView) findViewWithTag("score_value");

        if (attrs != null) {
            mIconView.setImageDrawable(AttrUtil.DrawableGetter.get(getContext(), attrs, ATTRS, 4, mIconView.getDrawable()));
            this.setTitle(AttrUtil.StringGetter.get(getContext(), attrs, ATTRS, 5, mTitleView.getText().toString()));
            this.setValueColor(AttrUtil.ColorGetter.get(getContext(), attrs, ATTRS, 2, mValueView.getCurrentTextColor()));
        }

        setValue(null);
    }

    public final void setTitleResource(@StringRes int res) {
        mTitleView.setText(res);
    }

    public final void setTitle(String title) {
        mTitleView.setText(title);
    }

    public final void setIcon(@DrawableRes int res) {
        mIconView.setImageResource(res);
    }

    @ColorInt
    public final int getValueColor() {
        return mValueView.getCurrentTextColor();
    }

    public final void setValueColor(@ColorInt int color) {
        mValueView.setTextColor(color);
    }

    public final void setValue(@Nullable Integer value) {
        // Null and 0 both set alpha to 0.25, but only null swaps the text for the DataFormats
        // placeholder; 0 is printed as "0".
        setAlpha((value == null || value == 0) ? 0.25f : 1f);
        mValueView.setText((value == null) ? DataFormats.getNullValueText() : String.valueOf(value));
    }

}
