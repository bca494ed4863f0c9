/*
 * Drives the heater start/stop button on the car-controls panel from the adapter's device and
 * device state. bind() chooses a label, icon and colour in priority order (can start, can stop,
 * the adapter's startingHeating flag, heater already on), then gates touches and attaches one of
 * two prepared actions. Each action calls onStartCommand(), asks the device controller to switch
 * heating under this class's simple name, and records an analytics event. The visibility test in
 * isVisible() is repeated in bind(), so both hide the button on a null device or state, missing
 * manage or webasto rights, or active service mode.
 */
package io.belledex.telematica.carstate.panel;

import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.utils.AnalyticManager;
import io.belledex.telematica.utils.DeviceHelper;
import io.belledex.telematica.view.CarStateCarControlsView;

import rx.functions.Action0;

public final class HeaterButtonController extends ButtonController {

    /**
     * Built once and attached only by bind(); the simple name passed to setHeating matches the
     * freeze key that bind() reads through getClass().getSimpleName(), since the class is final.
     */
    private final Action0 mStartHeatingAction = () -> {
        onStartCommand();
        mAdapter.deviceController.setHeating(HeaterButtonController.class.getSimpleName(), true);

        AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_HEATER_START);
    };

    private final Action0 mStopHeatingAction = () -> {
        onStartCommand();
        mAdapter.deviceController.setHeating(HeaterButtonController.class.getSimpleName(), false);

        AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_HEATER_STOP);
    };

    public HeaterButtonController(CarStateAdapter adapter,
                                  View parentView,
                                  CarStateCarControlsView carStateCarControlsView) {
        super(adapter, parentView, carStateCarControlsView);
    }

    @Override
    public boolean isVisible() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;

        return deviceState != null
                && device != null
                && device.canManage
                && device.canWebasto
                && !deviceState.serviceOn;
    }

    @Override
    public void bind() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;
        boolean visible = deviceState != null
                && device != null
                && device.canManage
                && device.canWebasto
                && !deviceState.serviceOn;

        // The hidden path also drops the action so that no earlier start or stop stays bound to
        // the invisible button.
        if (!visible) {
            mButtonAction = null;
            setVisible(false);
            return;
        }

        boolean canStartHeating = DeviceHelper.canStartHeating(device, deviceState);
        boolean canStopHeating = DeviceHelper.canStopHeating(device, deviceState);
        // Starting at 0 means the fallback branch leaves no text and no icon, not only a zero
        // icon.
        int textId = 0;
        int color = 0;
        int resId = 0;
        // startingHeating is checked before webastoOn. If a start is in progress and the heater
        // already reports on, the button still shows the blue starting state.
        if (canStartHeating) {
            textId = R.string.start_heating_btn;
            color = 0;
            resId = R.drawable.heater_initial;
        } else if (canStopHeating) {
            textId = R.string.stop_heating_btn;
            color = 0;
            resId = R.drawable.carcontrol_btn_heater_on;
        } else if (mAdapter.startingHeating) {
            textId = R.string.heating_starting_btn;
            color = R.color.carcontrol_btn_blue_ref;
            resId = R.drawable.carcontrol_btn_heater_on;
        } else if (deviceState.webastoOn) {
            textId = R.string.heating_starting_success_btn;
            color = 0;
            resId = R.drawable.carcontrol_btn_heater_on;
        } else {
            resId = 0;
        }

        setVisible(true);
        setText(textId);
        setButtonEnable(false);
        setImage(resId);
        // Touches need no freeze, colour 0 and a possible start or stop. The blue starting state
        // therefore always blocks touches.
        boolean canManage = !mAdapter.deviceStateFreeze
                .isFrozen(getClass().getSimpleName())
                && color == 0
                && (canStartHeating || canStopHeating);
        setButtonTouchEnabled(canManage);

        // The blue starting state is the only one with a colour, and here it gets the enabled
        // look.
        if (color != 0) {
            setButtonEnable(true);
        }

        // Only the initial heater icon, meaning the can-start case, gets the red progress
        // drawable.
        if (resId == R.drawable.heater_initial) {
            setProgressColor(R.drawable.circle_progress_bar_drawable_red);
        } else {
            setProgressColor(R.drawable.circle_progress_bar_drawable);
        }

        // The enable flag ends false for start and true for stop. Otherwise it keeps the earlier
        // value, which is true only while heating is starting.
        if (canStartHeating) {
            mButtonAction = mStartHeatingAction;
            setButtonEnable(false);
        } else if (canStopHeating) {
            mButtonAction = mStopHeatingAction;
            setButtonEnable(true);
        } else {
            mButtonAction = null;
        }

        postBind();
    }
}
