/*
 * Lists the main screens in a fixed declaration order, which values() and ordinal() follow. Each
 * constant pairs a drawable icon, the fragment class, a string resource stored as
 * contentDescriptionId, and a factory. The factory builds a new fragment on every call. Callers
 * can therefore get a screen's icon, label and fragment type without creating the fragment, and
 * get a fresh instance only when they call creator.
 */
package io.belledex.telematica.main;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.AlertsFragment;
import io.belledex.telematica.carstate.CarStateFragment;
import io.belledex.telematica.dashboard.DashboardFragment;
import io.belledex.telematica.settings.SettingsFragment;

import rx.functions.Func0;

public enum Pages {
    Dashboard(R.drawable.action_bar_dashboard,
            DashboardFragment.class, R.string.tab_dashboard,
            new Func0<Fragment>() {
                @Override
                public Fragment call() {
                    return new DashboardFragment();
                }
            }
    ),
    CarState(R.drawable.action_bar_car,
            CarStateFragment.class, R.string.tab_control,
            new Func0<Fragment>() {
                @Override
                public Fragment call() {
                    return new CarStateFragment();
                }
            }
    ),
    Alerts(R.drawable.action_bar_alerts,
            AlertsFragment.class,R.string.tab_alerts,
            new Func0<Fragment>() {
                @Override
                public Fragment call() {
                    return new AlertsFragment();
                }
            }
    ),
    Settings(R.drawable.action_bar_settings,
            SettingsFragment.class, R.string.tab_settings,
            new Func0<Fragment>() {
                @Override
                public Fragment call() {
                    return new SettingsFragment();
                }
            }
    );

    /**
     * All four fields are final and set once in the constructor, so each constant's resources and
     * factory never change.
     */
    public final int iconResId;
    public final Class fragmentClass;
    public final int contentDescriptionId;
    /**
     * Each call to creator.call() returns a new fragment instance; it never returns a cached one.
     */
    public final Func0<Fragment> creator;

    /**
     * The annotations make lint check that the first int is a drawable resource and the second a
     * string resource.
     */
    Pages(@DrawableRes final int iconResId,
          final Class fragmentClass,
          @StringRes final int contentDescriptionId,
          final Func0<Fragment> creator
    ) {
        this.iconResId = iconResId;
        this.fragmentClass = fragmentClass;
        this.contentDescriptionId = contentDescriptionId;
        this.creator = creator;
    }
}
