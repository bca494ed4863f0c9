/*
 * Binds the dashboard row shown when there is no last journey, running the base binding and then
 * the inherited setupJourneysAction on every bind.
 */
package io.belledex.telematica.dashboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DashboardEmptyJourneyViewHolder extends DashboardViewHolder {
	public DashboardEmptyJourneyViewHolder(@Nullable Object item, @NonNull View v, @NonNull DashboardAdapter adapter) {
		super(item, v, adapter);
	}

	@Override
	public void bind(@Nullable Bundle savedState, int position) {
		super.bind(savedState, position);
		setupJourneysAction();
	}
}
