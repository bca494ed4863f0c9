/*
 * Door lock button. Its action starts the progress feedback, asks the device controller to set the
 * lock to the opposite of the current centralLockOn, and logs an open or close analytics event.
 * bind shows the button only for a manageable device that can lock doors outside service mode, and
 * picks the label, icon and progress colour for the action the button would perform.
 */
package io.belledex.telematica.carstate.panel;

import android.support.annotation.NonNull;
import android.view.View;

import d.a.EventLog;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.utils.AnalyticManager;
import io.belledex.telematica.view.CarStateCarControlsView;

/**
 * Кнопка открытия/закрытия дверей автомобиля.
 */
public final class DoorsButtonController extends ButtonController {
    /**
     * Lock state seen at the previous bind; null until the first one.
     */
    private Boolean lastState = null;

    public DoorsButtonController(@NonNull CarStateAdapter mAdapter, @NonNull View rootView, @NonNull final CarStateCarControlsView parentView) {
        super(mAdapter, rootView, parentView);
        mButtonAction = () -> {
            onStartCommand();
            // centralLockOn is read at press time, so a locked car is asked to unlock and an
            // unlocked one to lock. The class's simple name is passed as the same key that bind
            // uses for unfreeze and isFrozen.
            mAdapter.deviceController.setDoorsLock(DoorsButtonController.class.getSimpleName(), !mAdapter.deviceState.centralLockOn);
            if (mAdapter.deviceState.centralLockOn) {
                AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_DOOR_OPEN);
            } else {
                AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_DOOR_CLOSE);
            }
        };


    }

    /**
     * Same condition that bind uses to show the button.
     */
    @Override
    public boolean isVisible() {
        Device device = mAdapter.device;
        DeviceState state = mAdapter.deviceState;
        boolean enabled = state != null && device != null && device.canManage && device.canLockDoors && !state.serviceOn;
        return enabled;
    }


    @Override
    public void bind() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;
        boolean enabled = deviceState != null && device != null && device.canManage && device.canLockDoors && !deviceState.serviceOn;
        if (!enabled) {
            setVisible(false);
            return;
        }


        setVisible(enabled);
        // A change in lock state since the last bind, or the first bind, releases this button's
        // freeze, so touches return once the car reports the new state.
        if (lastState == null || lastState.booleanValue() != deviceState.centralLockOn) {
            mAdapter.deviceStateFreeze.unfreeze(getClass().getSimpleName());
        }
        lastState = deviceState.centralLockOn;
        // Touches stay off while the command's freeze lasts.
        boolean frozen = mAdapter.deviceStateFreeze.isFrozen(getClass().getSimpleName());

        setButtonTouchEnabled(!frozen);
        setVisible(true);
        EventLog.log("Call");
        // A locked car gets a label and icon offering to open, with the blue progress ring; an
        // unlocked car gets ones offering to close.
        if (deviceState.centralLockOn) {
            setText(R.string.open_doors_btn);
            setImage(R.drawable.carcontrol_btn_doors_opened);
            setProgressColor(R.drawable.circle_progress_bar_drawable_blue);
        } else {
            setText(R.string.close_doors_btn);
            setImage(R.drawable.carcontrol_btn_doors_closed);
            setProgressColor(R.drawable.circle_progress_bar_drawable);
        }
        // Selected styling is applied while the doors are unlocked.
        setButtonEnable(!deviceState.centralLockOn);

        if (deviceState.serviceOn) {
            // Если включен сервис - то кнопки не нажимабельные
            setButtonTouchEnabled(false);
        }
    }

}
