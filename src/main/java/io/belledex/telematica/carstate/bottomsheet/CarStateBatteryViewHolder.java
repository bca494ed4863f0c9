/*
 * Shows the car battery row: a volts text and a BatteryView level, both derived from the state's
 * voltage by DeviceStateHelper.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.DeviceStateHelper;
import io.belledex.telematica.entities.DeviceState;

public class CarStateBatteryViewHolder extends CarStateViewHolder {

	private final TextView tvValue;
	private final BatteryView ivValue;

	public CarStateBatteryViewHolder(View itemView, CarStateAdapter adapter) {
		super(itemView, adapter);
		tvValue = (TextView) itemView.findViewById(R.id.tvValue);
		ivValue = (BatteryView) itemView.findViewById(R.id.ivValue);
	}

	@Override
	public void bind() {
		super.bind();

		DeviceState deviceState = adapter.deviceState;
		if (deviceState == null) {
			// No state clears the text and draws an empty battery.
			tvValue.setText(null);
			ivValue.setBatteryPercents(0); // нулевая батарейка
		} else {
			int percent = DeviceStateHelper.getBatteryChargePercents(deviceState.voltage);
			String status = ivValue.getResources().getString(R.string.car_battery_value, DeviceStateHelper.getBatteryChargeVolts(deviceState.voltage));
			tvValue.setText(status);
			// The adjusted percent goes to the int overload of setBatteryPercents, which divides
			// by 100, so 75 becomes a level of 0.75.
			int correctPercent = DeviceStateHelper.adjustBatteryChargePercentsForUi(percent);
			ivValue.setBatteryPercents(correctPercent);
		}
	}
}
