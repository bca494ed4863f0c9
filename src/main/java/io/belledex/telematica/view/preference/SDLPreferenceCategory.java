/*
 * Styles a preference category header. On each bind it applies the stored divider flags, colours
 * the title from a resource and then passes the row to a shared style helper. Both flags default
 * to false. The divider setters don't call notifyChanged, so changes appear only on the next bind.
 */
package io.belledex.telematica.view.preference;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.PreferenceUtility;

public class SDLPreferenceCategory extends PreferenceCategory {
    private boolean dividerAllowedAbove;
    private boolean dividerAllowedBelow;

    public SDLPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SDLPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDLPreferenceCategory(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // These run after the parent bind, so the stored flags are what the holder ends up with.
        holder.setDividerAllowedAbove(dividerAllowedAbove);
        holder.setDividerAllowedBelow(dividerAllowedBelow);

        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (title != null) {
            // The colour is resolved from the title view's own context on every bind.
            title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.preference_category_title));
        }
        PreferenceUtility.applyStyle(holder);
    }

    public void setDividerAllowedAbove(boolean dividerAllowedAbove) {
        this.dividerAllowedAbove = dividerAllowedAbove;
    }

    public void setDividerAllowedBelow(boolean dividerAllowedBelow) {
        this.dividerAllowedBelow = dividerAllowedBelow;
    }
}
