/*
 * Renders a standard checkbox preference. On each bind it tints the box with the blue accent
 * colour and then passes the row to a shared styling helper. The constructors only forward to the
 * parent, so all of this work happens at bind time.
 */
package io.belledex.telematica.view.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.PreferenceUtility;

public class SDLCheckBoxPreference extends CheckBoxPreference {

    public SDLCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SDLCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SDLCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDLCheckBoxPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The checkbox is looked up by the platform id and may be missing from a layout, hence the
        // null check; when present, the cast assumes an AppCompatCheckBox.
        AppCompatCheckBox checkBox = (AppCompatCheckBox) holder.findViewById(android.R.id.checkbox);
        if (checkBox != null) {
            int accentColor = ContextCompat.getColor(getContext(), R.color.colorAccentBlue);
            // The one entry matches any enabled state, so an enabled box takes the accent colour
            // whether it is checked or not.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_enabled}},
                    new int[]{accentColor}
            );
            checkBox.setSupportButtonTintList(colorStateList);
        }
        // Runs last in each bind, after the parent has filled the row and the tint is set.
        PreferenceUtility.applyStyle(holder);

    }
}
