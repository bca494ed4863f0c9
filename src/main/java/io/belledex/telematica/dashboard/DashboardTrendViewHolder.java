/*
 * Shows a week-over-week trend card for either the driving score or fuel economy, chosen once at
 * construction from the dashboard item type. Each bind calls the chosen method, which reads two
 * values from adapter.reportsData, with index 0 as the previous period and index 1 as the current
 * one, and sets the caption, magnitude, colour, arrow and description. Both methods throw when the
 * trend is zero or nearly zero. The adapter is therefore expected to create these rows only when
 * there is a real change, and reportsData must be non-null.
 */
package io.belledex.telematica.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.Formatter;

import java.util.Locale;

public class DashboardTrendViewHolder extends DashboardViewHolder {

    private final TextView tvCaption;
    private final TextView tvTrend;
    private final TextView tvDescription;
    private final TextView tvTrendPeriod;

    /**
     * Picked in the constructor so each bind runs without checking the item type again.
     */
    private final Runnable bindMethod;

    public DashboardTrendViewHolder(@NonNull Object tag, @NonNull DashboardAdapter.DashboardItem dashboardItem, @NonNull View itemView, @NonNull DashboardAdapter adapter) {
        super(tag, itemView, adapter);

        tvCaption = (TextView) itemView.findViewById(R.id.tvCaption);
        tvTrend = (TextView) itemView.findViewById(R.id.tvTrend);
        tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
        tvTrendPeriod = (TextView) itemView.findViewById(R.id.trend_tv_period);

        bindMethod = makeBindMethod(dashboardItem);
    }

    private Runnable makeBindMethod(DashboardAdapter.DashboardItem dashboardItem) {
        if (dashboardItem == DashboardAdapter.DashboardItem.TrendScore) {
            return new Runnable() {
                @Override
                public void run() {
                    bindScoring();
                }
            };
        }
        else if (dashboardItem == DashboardAdapter.DashboardItem.TrendEconomy) {
            return new Runnable() {
                @Override
                public void run() {
                    bindFuelEconomy();
                }
            };
        }
        else {
            // Any item type other than the two trend types is rejected when the holder is created.
            throw new IllegalArgumentException("Unexpected dashboardItem: " + dashboardItem);
        }
    }

    @Override
    public void bind(@Nullable Bundle state, int position) {
        super.bind(state, position);
        bindMethod.run();
    }

    private void bindScoring() {
        // Missing scores count as 0; for example, 82 this period and 75 before gives +7, which is
        // shown as "7" in green with an up arrow.
        final int scoreTrend = adapter.reportsData.getScoring(1) - adapter.reportsData.getScoring(0);

        // A zero trend has no up or down form, so the bind fails instead of showing a neutral
        // card.
        if (scoreTrend == 0) throw new IllegalStateException("scoring trend = 0");

        Context context = itemView.getContext();
        Resources res = itemView.getResources();

        final boolean isTrendUp = scoreTrend > 0;
        tvCaption.setText(res.getString(isTrendUp ? R.string.scoring_trend_up : R.string.scoring_trend_down));
        tvTrend.setText(Formatter.scoreTextDisplayFormat(Math.abs(scoreTrend)));

        final int trendColorId = isTrendUp ? R.color.trend_green : R.color.trend_red;
        tvTrend.setTextColor(ContextCompat.getColor(context, trendColorId));
        tvTrendPeriod.setTextColor(ContextCompat.getColor(context, trendColorId));

        final int trendIconId = isTrendUp ? R.drawable.trend_green_up : R.drawable.trend_red_down;
        tvTrend.setCompoundDrawablesWithIntrinsicBounds(trendIconId, 0, 0, 0);

        final int trendDescriptionId = isTrendUp ? R.string.scoring_trend_up_description : R.string.scoring_trend_down_description;
        tvDescription.setText(res.getString(trendDescriptionId));
    }

    private void bindFuelEconomy() {
        double prevWeek = adapter.reportsData.getFuelEconomy(0);
        double thisWeek = adapter.reportsData.getFuelEconomy(1);

        // An absolute difference in fuel economy, not a percentage; the percentage is derived
        // below.
        double forcedDifX100 = (thisWeek - prevWeek);

        // Changes smaller than 0.1 count as no change and throw. A previous value of 0 (no data)
        // with a real current value passes this check, so the percentage then divides by zero.
        if (Math.abs(forcedDifX100) < ReportsData.FuelEconomyAccuracy)
            throw new IllegalStateException("fuel economy trend about 0");

        Context context = itemView.getContext();
        Resources res = itemView.getResources();

        // For example, 8.0 before and 9.0 now gives a difference of 1.0 and 12.5 percent, which is
        // shown as "12%" because the int cast truncates.
        final double forcedDifPercent = forcedDifX100 * 100d / prevWeek;
        final boolean isTrendUp = forcedDifPercent > 0;

        tvCaption.setText(res.getString(isTrendUp ? R.string.fuel_trend_up : R.string.fuel_trend_down));
        tvTrend.setText(String.format(Locale.getDefault(), "%d%%", (int) Math.abs(forcedDifPercent)));

        // The colours are the reverse of scoring: a rise in this value is red and a fall is green.
        final int trendColorId = isTrendUp ? R.color.trend_red : R.color.trend_green;
        tvTrend.setTextColor(ContextCompat.getColor(context, trendColorId));
        tvTrendPeriod.setTextColor(ContextCompat.getColor(context, trendColorId));

        final int trendIconId = isTrendUp ? R.drawable.trend_red_up : R.drawable.trend_green_down;
        tvTrend.setCompoundDrawablesWithIntrinsicBounds(trendIconId, 0, 0, 0);

        final int trendDescriptionId = isTrendUp ? R.string.fuel_trend_up_description : R.string.fuel_trend_down_description;
        tvDescription.setText(res.getString(trendDescriptionId));
    }
}
