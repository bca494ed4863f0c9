/*
 * Shows the EventActivity event screen with fixed information-event colours: getStyle reads the
 * primary and control colours from resources instead of the style in the intent.
 */
package io.belledex.telematica.alerts.infoevents;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.AlertStyle;

/**
 * Represent an activity for the information event
 */

public class InfoEventActivity extends EventActivity {

    @Override
    @Nullable
    protected AlertStyle getStyle() {
        // Never null, so the toolbar, separator and title texts are always recoloured.
        AlertStyle style = new AlertStyle();
        style.colorPrimary = ContextCompat.getColor(getApplicationContext(), R.color.alerts_info_event_primary_color);
        style.colorControlNormal = ContextCompat.getColor(getApplicationContext(), R.color.alerts_info_event_control_normal_color);
        return style;
    }
}
