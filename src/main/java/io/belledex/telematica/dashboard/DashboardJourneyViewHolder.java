/*
 * Dashboard card for the last journey; it hands the drawing to a JourneyViewHolderImpl built over
 * the same view and the adapter's activity.
 */
package io.belledex.telematica.dashboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.journeys.JourneyViewHolderImpl;

public class DashboardJourneyViewHolder extends DashboardViewHolder {
    final JourneyViewHolderImpl impl;

    public DashboardJourneyViewHolder(@Nullable Object context, @NonNull View view, @NonNull DashboardAdapter adapter) {
        super(context, view, adapter);

        impl = new JourneyViewHolderImpl(view, adapter.activity);
    }

    @Override
    public void bind(@Nullable Bundle savedInstanceState, int position) {
        super.bind(savedInstanceState, position);

        setupJourneysAction();

        // Draws whatever lastJourney the adapter holds at bind time, so a rebind picks up a newly
        // loaded journey.
        impl.bind(adapter.lastJourney);
    }
}
