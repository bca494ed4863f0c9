package io.belledex.telematica.alerts;

import android.support.annotation.NonNull;
import android.view.View;

import io.belledex.telematica.view.StatefullRecyclerViewAdapter;

/**
 * Base of the rows of the alerts list. The rows keep no state between bindings, so they have no
 * key.
 */
public abstract class AlertsViewHolder extends StatefullRecyclerViewAdapter.ViewHolder {

    public AlertsViewHolder(@NonNull View itemView) {
        super(itemView, null);
    }
}
