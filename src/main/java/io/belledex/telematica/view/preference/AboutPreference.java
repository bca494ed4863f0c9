/*
 * Shows a preference row on a transparent category layout whose info text view shows a string
 * stored on the instance. Each constructor chains to the parent and then swaps the layout. setInfo
 * only stores the value without calling notifyChanged, so the text appears on the next bind.
 */
package io.belledex.telematica.view.preference;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import io.belledex.telematica.R;

public class AboutPreference extends SDLPreference {
    private String info;

    public AboutPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AboutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AboutPreference(Context context) {
        super(context);
        init();
    }

    /**
     * Runs after the parent constructor has set its own layout, so this call replaces that layout.
     */
    private void init() {
        setLayoutResource(R.layout.preference_category_transparent);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // This view is used without a null check, so the layout must contain this id.
        TextView textTitle = (TextView) holder.findViewById(R.id.info);
        textTitle.setText(info);
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
