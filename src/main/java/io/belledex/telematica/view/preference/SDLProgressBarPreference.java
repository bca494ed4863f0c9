/*
 * Shows a progress bar row whose value can be pushed at any time. setProgress stores the value
 * and, once a row has been bound, also writes it to the bar kept from the last bind. Each bind
 * reapplies the divider flags and the stored progress, so a value set before binding appears when
 * the row is shown. The divider setters only store their flags.
 */
package io.belledex.telematica.view.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.belledex.telematica.R;

public class SDLProgressBarPreference extends Preference {
    private boolean dividerAllowedAbove;
    private boolean dividerAllowedBelow;
    private int progress;
    /**
     * Bar from the most recent bind; it stays null until the first bind.
     */
    private ProgressBar progressBar;

    public SDLProgressBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public SDLProgressBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SDLProgressBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SDLProgressBarPreference(Context context) {
        super(context);
        init();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        holder.setDividerAllowedAbove(dividerAllowedAbove);
        holder.setDividerAllowedBelow(dividerAllowedBelow);

        progressBar = (ProgressBar) holder.findViewById(R.id.progressBar);
        // The bar is used without a null check, so the layout must contain this id.
        progressBar.setProgress(progress);

        TextView textTitle = (TextView) holder.findViewById(android.R.id.title);
    }

    private void init() {
        setLayoutResource(R.layout.preference_progressbar);
    }

    /**
     * The field lets later binds show the value, and the direct call updates a bound bar without
     * waiting for a rebind. For example, setProgress(40) before any bind only stores 40, which the
     * first bind then displays.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setDividerAllowedAbove(boolean allowed) {
        this.dividerAllowedAbove = allowed;
    }

    public void setDividerAllowedBelow(boolean allowed) {
        this.dividerAllowedBelow = allowed;
    }
}
