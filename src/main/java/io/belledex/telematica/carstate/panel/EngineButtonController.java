/*
 * Drives the engine start/stop button on the car-controls panel from the adapter's current device
 * and device state. bind() picks a label, icon and progress drawable through a priority chain (can
 * start, can stop, ignition already on, autostart running), then decides whether touches are
 * accepted and which of two prepared actions the button runs. Each action calls onStartCommand(),
 * asks the adapter's device controller to turn the engine on or off under this class's simple
 * name, and sends a matching analytics event. isVisible() and bind() apply the same visibility
 * test, so they agree on when the button shows.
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

public final class EngineButtonController extends ButtonController {

    /**
     * Built once and only attached by bind(); because the class is final, the simple name passed
     * to setEngine is the same key bind() checks through getClass().getSimpleName() in
     * deviceStateFreeze.
     */
    private final Action0 mStartEngineAction = () -> {
        onStartCommand();
        mAdapter.deviceController.setEngine(EngineButtonController.class.getSimpleName(), true);

        AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_ENGINE_START);
    };

    private final Action0 mStopEngineAction = () -> {
        onStartCommand();
        mAdapter.deviceController.setEngine(EngineButtonController.class.getSimpleName(), false);

        AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.CONTROL_ENGINE_STOP);
    };

    public EngineButtonController(CarStateAdapter adapter,
                                  View parentView,
                                  CarStateCarControlsView carStateCarControlsView) {
        super(adapter, parentView, carStateCarControlsView);
    }

    @Override
    public boolean isVisible() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;

        // A missing device or state hides the button, as does active service mode or a device
        // lacking manage or autorun rights.
        return deviceState != null
                && device != null
                && device.canManage
                && device.canAutorun
                && !deviceState.serviceOn;
    }

    @Override
    public void bind() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;
        boolean visible = deviceState != null
                && device != null
                && device.canManage
                && device.canAutorun
                && !deviceState.serviceOn;
        setVisible(visible);

        // Clearing the action on the hidden path keeps a start or stop action from an earlier bind
        // from staying attached.
        if (!visible) {
            mButtonAction = null;
            return;
        }

        boolean canStartEngine = DeviceHelper.canStartEngine(device, deviceState);
        boolean canStopEngine = DeviceHelper.canStopEngine(device, deviceState);
        int textId;
        int color;
        int resId;
        // The first matching case wins. For example, if DeviceHelper allows neither start nor stop
        // but ignitionOn is true, the button shows the starting-success text with the stop icon
        // and colour 0. With only autoStartOn set, it shows the starting text with the red colour.
        // If nothing matches, text, colour and icon are all 0.
        if (canStartEngine) {
            textId = R.string.start_engine_btn;
            color = 0;
            resId = R.drawable.carcontrol_btn_engine_start;
        } else if (canStopEngine) {
            textId = R.string.stop_engine_btn;
            color = 0;
            resId = R.drawable.carcontrol_btn_engine_stop;
        } else if (deviceState.ignitionOn) {
            textId = R.string.engine_starting_success_btn;
            color = 0;
            resId = R.drawable.carcontrol_btn_engine_stop;
        } else if (deviceState.autoStartOn) {
            textId = R.string.engine_starting_btn;
            color = R.color.car_controll_red_on;
            resId = R.drawable.carcontrol_btn_engine_stop;
        } else {
            textId = 0;
            color = 0;
            resId = 0;
        }

        setVisible(true);
        setText(textId);
        setButtonEnable(false);
        setImage(resId);
        // Touch is accepted only when no freeze is held under this class's name, the colour is 0
        // (which rules out the autostart case), and a start or stop is possible. With ignition on
        // but neither flag set, the colour is 0 yet the result is false.
        boolean canManage = !mAdapter.deviceStateFreeze
                .isFrozen(getClass().getSimpleName())
                && color == 0
                && (canStartEngine || canStopEngine);
        setButtonTouchEnabled(canManage);

        // Only the autostart case sets a colour, so only that state shows the enabled look while
        // touches stay blocked.
        if (color != 0) {
            setButtonEnable(true);
        }

        // The red progress drawable goes with the start icon only. Every other icon, including 0,
        // uses the default drawable.
        if (resId == R.drawable.carcontrol_btn_engine_start) {
            setProgressColor(R.drawable.circle_progress_bar_drawable_red);
        } else {
            setProgressColor(R.drawable.circle_progress_bar_drawable);
        }

        // The final enable state is false for start and true for stop. In the other cases the
        // value set above is kept, which is true only in the autostart case.
        if (canStartEngine) {
            mButtonAction = mStartEngineAction;
            setButtonEnable(false);
        } else if (canStopEngine) {
            mButtonAction = mStopEngineAction;
            setButtonEnable(true);
        } else {
            mButtonAction = null;
        }

        postBind();
    }
}
