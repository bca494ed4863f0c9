/*
 * Binds a container of car controls and sets its height from a supplier on every bind. It also
 * compares the adapter's device and state with those kept from the previous bind. When the same
 * device goes from ignition off to on, or from heater off to on, it shows a success toast.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.DeviceController;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;

import rx.functions.Func0;

public class CarStateCarControlsViewHolder extends CarStateViewHolder {

	private Device mCurrentDevice;
	private DeviceState mDeviceState;
	private final FrameLayout mContainer;
	private Func0<Integer> getHeight;

	public CarStateCarControlsViewHolder(View itemView, CarStateAdapter adapter, Func0<Integer> getHeight) {
		super(itemView, adapter);
		mContainer = (FrameLayout) itemView.findViewById(R.id.container);
		this.getHeight = getHeight;
	}

	@Override
	public void bind() {
		super.bind();
		DeviceState currentDeviceState = adapter.deviceState;
		Device device = adapter.device;
		// Toasts need the same device on both binds and a non-null previous state, so the first
		// bind only records.
		if (mCurrentDevice != null && device != null && mCurrentDevice.id == device.id) {
			if (currentDeviceState != null && mDeviceState != null && currentDeviceState.deviceID == mDeviceState.deviceID) {
				if (currentDeviceState.ignitionOn && !mDeviceState.ignitionOn) {
					adapter.deviceController.showToast(itemView.getContext().getString(R.string.engine_starting_success), DeviceController.ToastType.Success, 0);
				}
				if (currentDeviceState.webastoOn && !mDeviceState.webastoOn) {
					adapter.deviceController.showToast(itemView.getContext().getString(R.string.heating_starting_success), DeviceController.ToastType.Success, 0);
				}
			}
		}

		int height = getHeight.call();
		ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
		// Height is the supplier value minus the car_control_padding dimension; for example, 600 −
		// 48 = 552 pixels.
		layoutParams.height = height - mContainer.getResources().getDimensionPixelSize(R.dimen.car_control_padding);
		mContainer.setLayoutParams(layoutParams);
		// Stored last so the next bind compares against this one.
		mCurrentDevice = device;
		mDeviceState = currentDeviceState;
	}
}
