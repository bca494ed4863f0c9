/*
 * Base holder for dashboard rows. It keeps the owning DashboardAdapter and the row's btnAction
 * button for subclasses, which set the button text and click behaviour in their bind methods. The
 * optional tag goes to the stateful adapter's holder, which supports the saveState and bind state
 * bundle.
 */
package io.belledex.telematica.dashboard;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.journeys.JourneysActivity;
import io.belledex.telematica.main.MainActivityInterface;
import io.belledex.telematica.view.StatefullRecyclerViewAdapter;

class DashboardViewHolder extends StatefullRecyclerViewAdapter.ViewHolder {

    /**
     * Shared with subclasses, which read dashboard data and the host activity from it.
     */
    final DashboardAdapter adapter;
    final Button btnAction;

    public DashboardViewHolder(@Nullable Object tag, View itemView, DashboardAdapter adapter) {
        super(itemView, tag);
        this.adapter = adapter;
        btnAction = (Button) itemView.findViewById(R.id.btnAction);
    }

    /**
     * Turns the action button into an "all journeys" link. This is final so subclasses cannot
     * change the navigation.
     */
    protected final void setupJourneysAction() {
        btnAction.setText(R.string.all_journeys);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(adapter.activity.getApplicationContext(), JourneysActivity.class);
                // The host activity must implement MainActivityInterface, or this cast fails on
                // click.
                Device currentDevice = ((MainActivityInterface) adapter.activity).getCurrentDevice();
                // With no current device the intent is built but never started, so the click has
                // no effect.
                if (currentDevice != null) {
                    intent.putExtra("DeviceId", currentDevice.id);
                    intent.putExtra("DeviceName", currentDevice.name);
                    adapter.activity.startActivity(intent);
                }
            }
        });
    }
}
