/*
 * Styles a list preference row by recolouring its title and summary on each bind, and by applying
 * typefaces and a title size held on the instance. The two setters store their values and call
 * notifyChanged, so a row already shown is rebound with them. Both views are looked up by platform
 * ids and skipped when a layout lacks them. Colours are read from resources at bind time rather
 * than stored.
 */
package io.belledex.telematica.view.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import io.belledex.telematica.R;

public class SDLListPreference extends ListPreference {

    private Typeface typeface;
    private Typeface messageTypeface;
    /**
     * Stays 0 until setTypeface is called; until then the title keeps the layout's text size.
     */
    private float textSize;

    public SDLListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SDLListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SDLListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDLListPreference(Context context) {

        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (title != null) {
            // Colour and font here override the layout on every bind, and size once it is set; a
            // null typeface falls back to the default font.
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.main_text_color));
            title.setTypeface(typeface);
            if (textSize > 0) {
                title.setTextSize(textSize);
            }
        }
        // The summary typeface is also replaced on every bind, so until setMessageTypeface is
        // called the summary uses the default font instead of the layout's.
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (summary != null) {
            summary.setTextColor(ContextCompat.getColor(summary.getContext(), R.color.gray_text_color));
            summary.setTypeface(messageTypeface);
        }
    }

    /**
     * A size of 0 or less changes only the font. For example, setTypeface(bold, 0f) leaves the
     * title at the layout's size.
     */
    public void setTypeface(Typeface typeface, float textSize) {
        this.typeface = typeface;
        this.textSize = textSize;
        notifyChanged();
    }

    public void setMessageTypeface(Typeface typeface) {
        this.messageTypeface = typeface;
        notifyChanged();
    }

}
