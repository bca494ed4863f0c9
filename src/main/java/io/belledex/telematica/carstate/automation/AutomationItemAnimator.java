package io.belledex.telematica.carstate.automation;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the automation cards. Cards slide in and out when added or removed, but a
 * changed card is rebound in place: a cross-fade would make its switch and texts blink on every
 * update.
 */
public class AutomationItemAnimator extends DefaultItemAnimator {

    public AutomationItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
