package io.belledex.telematica.carstate.panel;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One status of the car as the toolbar shows it: the small toolbar icon, the big icon and the text
 * of the status dialog.
 */
public class StatusState {

    @DrawableRes
    public final int statusIcon;
    @DrawableRes
    public final int bigIcon;
    @StringRes
    public final int statusText;

    public StatusState(@DrawableRes int statusIcon, @DrawableRes int bigIcon, @StringRes int statusText) {
        this.statusIcon = statusIcon;
        this.bigIcon = bigIcon;
        this.statusText = statusText;
    }
}
