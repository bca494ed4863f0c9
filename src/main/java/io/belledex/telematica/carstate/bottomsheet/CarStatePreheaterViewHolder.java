/*
 * Shows a tile for the pre-heater's run period. It is hidden unless heating is enabled in
 * AppConfig and the device reports canWebasto. Tapping the tile opens AutostartSettingsActivity in
 * Preheater mode.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.AutostartSettingsActivity;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.utils.Formatter;

class CarStatePreheaterViewHolder extends CarStateViewHolder {
  private final View vTouch;
  private final TextView tvCaption;
  private final TextView tvValue;

  CarStatePreheaterViewHolder(View itemView, CarStateAdapter adapter) {
    super(itemView, adapter);

    vTouch = itemView.findViewById(R.id.vTouch);
    tvCaption = itemView.findViewById(R.id.tvCaption);
    tvValue = itemView.findViewById(R.id.tvValue);
  }

  @Override
  public void bind() {
    super.bind();

    // Hiding the whole item returns before any listener or text is set, so a hidden tile has
    // nothing to click.
    if (!AppConfig.heatingEnable || adapter == null || adapter.device == null || !adapter.device.canWebasto) {
      itemView.setVisibility(View.GONE);
      return;
    }

    itemView.setVisibility(View.VISIBLE);

    if (adapter.device != null) {
      final Context context = itemView.getContext();
      vTouch.setOnClickListener(v -> AutostartSettingsActivity.start(context, AutostartSettingsActivity.Kind.Preheater));
      tvCaption.setText(R.string.preheater);
      // The device's webasto period in seconds is shown as a formatted time interval.
      tvValue.setText(Formatter.formatTimeInterval(context, adapter.device.webastoPeriodInSeconds));
    }

  }
}
