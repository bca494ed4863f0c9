/*
 * Toggles service mode from the car-controls panel and reflects its current state. It is built
 * with no controls view. Unlike the other panel buttons, its visibility ignores serviceOn, because
 * this button is how service mode is left. The action requests the opposite of the current
 * serviceOn through the controller's service-mode action, keyed by this class's name, and logs a
 * start or stop analytics event. bind() blocks touches while this class's freeze is held.
 */
package io.belledex.telematica.carstate.panel;

import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.utils.AnalyticManager;

public final class ServiceModeButtonController extends ButtonController {

    public ServiceModeButtonController(CarStateAdapter adapter, View parentView) {
        super(adapter, parentView, null);

        mButtonAction = () -> {
            onStartCommand();
            mAdapter.deviceController
                    .getServiceModeAction(ServiceModeButtonController.class.getSimpleName())
                    .call(!mAdapter.deviceState.serviceOn);

            // This reads serviceOn again after the call. It logs a start when the state it reads
            // shows service mode off.
            if (!mAdapter.deviceState.serviceOn) {
                AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_SERVICE_START);
            } else {
                AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_SERVICE_STOP);
            }
        };
    }

    @Override
    public boolean isVisible() {
        Device device = mAdapter.device;

        // There is no serviceOn condition here, so the button stays visible while service mode is
        // active.
        return mAdapter.deviceState != null
                && device != null
                && device.canManage
                && device.canServiceMode;
    }

    @Override
    public void bind() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;
        boolean visible = deviceState != null
                && device != null
                && device.canManage
                && device.canServiceMode;
        if (!visible) {
            setVisible(false);
            return;
        }

        boolean isServiceModeFrozen = mAdapter.deviceStateFreeze
                .isFrozen(getClass().getSimpleName());
        // Touch is set before visibility and text. The freeze key is the class simple name that
        // the action also uses, because the class is final.
        setButtonTouchEnabled(!isServiceModeFrozen);

        setVisible(true);
        if (deviceState.serviceOn) {
            setText(R.string.switching_service_mode_off);
            setImage(R.drawable.carcontrol_btn_service_stop);
        } else {
            setText(R.string.switching_service_mode_on);
            setImage(R.drawable.carcontrol_btn_service_stop);
        }
        // The enabled look follows serviceOn. Only the label changes between states, since both
        // branches use the same icon.
        setButtonEnable(deviceState.serviceOn);
    }
}
