/*
 * Toggles the vehicle backlight from the car-controls panel. The action, fixed in the constructor,
 * asks the device controller for the opposite of the current backlightTurnedOn. bind() remembers
 * the last backlight value it saw and releases this class's freeze whenever that value changes, so
 * a command's freeze ends once the device reports the new state. Touch also depends on ignition
 * and on a recent engine-start time read from CarStatePreferences.
 */
package io.belledex.telematica.carstate.panel;

import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.data.preferences.CarStatePreferences;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.view.CarStateCarControlsView;

public final class LightsButtonController extends ButtonController {

    /**
     * Null until the first visible bind, so that first bind always releases the freeze.
     */
    private Boolean lastState = null;

    public LightsButtonController(CarStateAdapter adapter,
                                  View parentView,
                                  CarStateCarControlsView carStateCarControlsView) {
        super(adapter, parentView, carStateCarControlsView);

        mButtonAction = () -> {
            onStartCommand();
            // The target is read from deviceState at tap time, so the action needs a non-null
            // state when it runs.
            mAdapter.deviceController.setBacklight(LightsButtonController.class.getSimpleName(),
                    !mAdapter.deviceState.backlightTurnedOn);
        };
    }

    @Override
    public boolean isVisible() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;

        return deviceState != null
                && device != null
                && device.canManage
                && device.canBacklight
                && !deviceState.serviceOn;
    }

    @Override
    public void bind() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;
        boolean visible = deviceState != null
                && device != null
                && device.canManage
                && device.canBacklight
                && !deviceState.serviceOn;
        setVisible(visible);

        if (!visible) {
            return;
        }

        // Comparing a Boolean with a boolean unboxes lastState. The null check ahead of it keeps
        // that unboxing from running on the first bind.
        if (lastState == null || lastState != deviceState.backlightTurnedOn) {
            mAdapter.deviceStateFreeze.unfreeze(getClass().getSimpleName());
        }

        lastState = deviceState.backlightTurnedOn;
        boolean isBackLightFrozen = mAdapter.deviceStateFreeze
                .isFrozen(getClass().getSimpleName());

        CarStatePreferences carStatePreferences = new CarStatePreferences(mParentView.getContext());
        long lastStartEngine = carStatePreferences.getLastStartEngineTime();
        // Zero means no start time is recorded. For example, with a 60 s delay the limit is 60000
        // ms, so a start 30000 ms ago makes this true.
        boolean afterAutorunStartEngine = lastStartEngine != 0
                && (System.currentTimeMillis() - lastStartEngine < device.autorunEngineDelayInSeconds * 1000);

        // Touches are blocked while an animation runs under a held freeze. They are also blocked
        // while ignition is on, unless the engine was started inside the delay window.
        boolean isEnabled = !(animation != null && isBackLightFrozen)
                && (afterAutorunStartEngine || !deviceState.ignitionOn);
        setButtonTouchEnabled(isEnabled);

        if (deviceState.backlightTurnedOn) {
            setText(R.string.ligths_off_btn);
            setImage(R.drawable.carcontrol_btn_lights_on);
        } else {
            setText(R.string.ligths_on_btn);
            setImage(R.drawable.carcontrol_btn_lights_off);
        }
        // The enabled look mirrors the backlight: on when lit, with the off label.
        setButtonEnable(deviceState.backlightTurnedOn);

        if (deviceState.serviceOn) {
            setButtonTouchEnabled(false);
        }
    }
}
