/*
 * Drives the trunk button on the car-controls panel. The constructor attaches one action, which
 * passes the current unlockTrunk value to setTrunkLock under this class's name and logs an open
 * event when that value is true, or a close event otherwise. bind() watches centralLockOn and
 * releases this class's freeze whenever that value changes. It blocks touches while the freeze is
 * held or unlockTrunk is true, and picks the label, icon and progress drawable from unlockTrunk.
 */
package io.belledex.telematica.carstate.panel;

import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.utils.AnalyticManager;
import io.belledex.telematica.view.CarStateCarControlsView;

public final class TrunkButtonController extends ButtonController {
    /**
     * Null until the first visible bind, so the freeze is always released once at the start.
     */
    private Boolean lastState = null;

    public TrunkButtonController(CarStateAdapter adapter,
                                 View parentView,
                                 CarStateCarControlsView carStateCarControlsView) {
        super(adapter, parentView, carStateCarControlsView);

        mButtonAction = () -> {
            onStartCommand();
            mAdapter.deviceController.setTrunkLock(TrunkButtonController.class.getSimpleName(),
                    mAdapter.deviceState.unlockTrunk);
            // Both the command argument and the analytics choice read unlockTrunk at tap time,
            // before any new state arrives.
            if (mAdapter.deviceState.unlockTrunk) {
                AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_TRUNK_OPEN);
            } else {
                AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_TRUNK_CLOSE);
            }
        };
    }

    @Override
    public boolean isVisible() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;

        return deviceState != null
                && device != null
                && device.canManage
                && device.canLockTrunk
                && !deviceState.serviceOn;
    }

    @Override
    public void bind() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;
        boolean visible = deviceState != null
                && device != null
                && device.canManage
                && device.canLockTrunk
                && !deviceState.serviceOn;
        if (!visible) {
            setVisible(false);
            return;
        }
        setVisible(true);

        // The change test follows centralLockOn, not unlockTrunk. A lock change frees the button,
        // and the null check comes first, before lastState is unboxed.
        if (lastState == null || lastState != deviceState.centralLockOn) {
            mAdapter.deviceStateFreeze.unfreeze(getClass().getSimpleName());
        }

        lastState = deviceState.centralLockOn;

        // While the trunk reports unlocked, touches stay off even without a freeze.
        boolean isTrunkManageable = !mAdapter.deviceStateFreeze
                .isFrozen(getClass().getSimpleName())
                && !deviceState.unlockTrunk;
        setButtonTouchEnabled(isTrunkManageable);

        // Stopping the animation in the unlocked state ends the progress shown since the tap.
        if (deviceState.unlockTrunk) {
            stopAnimation();
        }
        setVisible(true);
        if (deviceState.unlockTrunk) {
            setText(R.string.close_trunk);
            setImage(R.drawable.carcontrol_btn_trunk_closed);
            setProgressColor(R.drawable.circle_progress_bar_drawable);
        } else {
            setText(R.string.open_trunk);
            setImage(R.drawable.carcontrol_btn_trunk_opened);
            setProgressColor(R.drawable.circle_progress_bar_drawable_blue);
        }
        // The enabled look follows unlockTrunk, together with the close-trunk label and the
        // default progress drawable.
        setButtonEnable(deviceState.unlockTrunk);
    }
}
