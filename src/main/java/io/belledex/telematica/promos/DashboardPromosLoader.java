package io.belledex.telematica.promos;

import android.content.Context;

/**
 * Loads the promos of the dashboard card, in the same way and from the same server as the
 * alerts-list promos.
 */
public class DashboardPromosLoader extends DefaultPromosLoader {

    public DashboardPromosLoader(Context context) {
        super(context, "dashboard");
    }
}
