/*
 * Shows the driving score in a ScoreView and sets the action button's label according to whether
 * the user has insurance. A click goes to insurance details when insured; otherwise it opens the
 * incidents screen for the device found in the adapter's reports.
 */
package io.belledex.telematica.dashboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.ScoreView;
import io.belledex.telematica.dashboard.statistics.activities.IncidentsActivity;

class DashboardScoreViewHolder extends DashboardViewHolder {

    private ScoreView scoreView;

    DashboardScoreViewHolder(
            @Nullable Object tag, @NonNull View itemView, @NonNull DashboardAdapter adapter) {
        super(tag, itemView, adapter);

        scoreView = (ScoreView) itemView.findViewById(R.id.scoreView);

        // The listener is set once, because openDetailsScreen reads the adapter state at click
        // time rather than at bind time.
        btnAction.setOnClickListener(v -> openDetailsScreen());
    }

    @Override
    public void bind(@Nullable Bundle state, int position) {
        super.bind(state, position);

        scoreView.setType(adapter.hasInsurance);
        scoreView.setScore(adapter.score);

        btnAction.setText(adapter.hasInsurance ? R.string.score_your_insurance_scoring : R.string.score_view_tab_title_score_details);
    }

    /**
     * Weekly reports take priority over day reports; 0 means no device is known.
     */
    private int getCurrentDeviceId() {
        if (adapter.reportsData != null) {
            return adapter.reportsData.deviceId;
        }

        if (adapter.dayReportsData != null) {
            return adapter.dayReportsData.deviceId;
        }

        return 0;
    }

    private void openDetailsScreen() {
        if (adapter.hasInsurance) {
            adapter.insuranceDetailsClickListener.showInsuranceDetails();
            return;
        }

        int deviceId = getCurrentDeviceId();
        // With no known device the click does nothing.
        if (deviceId != 0) {
            IncidentsActivity.startAnimated(itemView.getContext(), deviceId);
        }
    }
}
