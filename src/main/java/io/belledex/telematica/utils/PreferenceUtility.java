/*
 * Styling helpers for preference screens. One recolors a bound preference row's summary text with
 * the app's blue accent. The other wraps a string in a span that colors its whole length.
 */
package io.belledex.telematica.utils;

import android.support.v4.content.ContextCompat;
import android.support.v7.preference.PreferenceViewHolder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import io.belledex.telematica.R;

public class PreferenceUtility {
    public static void applyStyle(PreferenceViewHolder viewHolder) {
        TextView titleText = (TextView) viewHolder.findViewById(android.R.id.title);
        TextView summaryView = (TextView) viewHolder.findViewById(android.R.id.summary);
        // Rows without a summary view give null here and are left unchanged.
        if (summaryView != null)
            summaryView.setTextColor(
                    ContextCompat.getColor(summaryView.getContext(), R.color.colorAccentBlue));
    }

    public static Spannable spannableByString(int color, String s) {
        Spannable summary = new SpannableString(s);
        // color must be a resolved color value, not a resource id, because ForegroundColorSpan
        // uses it directly. The span runs from 0 to the full length, so an empty string gets a
        // zero-length span.
        summary.setSpan(new ForegroundColorSpan(color), 0, summary.length(), 0);
        return summary;
    }
}
