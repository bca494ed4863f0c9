/*
 * Shows the autostart row: a caption, the device's engine autorun delay formatted as a time
 * interval, and a tap target that opens the autostart settings screen.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.AutostartSettingsActivity;
import io.belledex.telematica.utils.Formatter;

class CarStateAutostartViewHolder extends CarStateViewHolder {

	private final View vTouch;
	private final TextView tvCaption;
	private final TextView tvValue;

	CarStateAutostartViewHolder(View itemView, CarStateAdapter adapter) {
		super(itemView, adapter);
		vTouch = itemView.findViewById(R.id.vTouch);
		tvCaption = (TextView) itemView.findViewById(R.id.tvCaption);
		tvValue = (TextView) itemView.findViewById(R.id.tvValue);
	}

	@Override
	public void bind() {
		super.bind();

		// With no device, the row keeps whatever texts and click listener it already has.
		if (adapter.device != null) {
			Context context = itemView.getContext();
			vTouch.setOnClickListener((v) -> AutostartSettingsActivity.start(context, AutostartSettingsActivity.Kind.Autostart));
			tvCaption.setText(R.string.autostart);
			tvValue.setText(Formatter.formatTimeInterval(context, adapter.device.autorunEngineDelayInSeconds));
		}
	}
}
