/*
 * Sends a one-shot sound command and holds the button busy for a fixed time. The action calls
 * onStartCommand(), asks the device controller for sound under this class's name, and starts a
 * 5-second timer. The timer runs on the computation scheduler and is delivered on the main thread,
 * where it stops the animation and releases this class's freeze. bind() has no state to show: it
 * hides or shows a fixed icon and blocks touches while the freeze is held.
 */
package io.belledex.telematica.carstate.panel;

import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.view.CarStateCarControlsView;

import d.a.ErrorHandler;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public final class SoundButtonController extends ButtonController {

    /**
     * Holds the latest timer subscription so that a new tap can cancel the pending release.
     */
    Subscription freezeTimer;

    public SoundButtonController(CarStateAdapter adapter,
                                View parentView,
                                CarStateCarControlsView carStateCarControlsView) {
        super(adapter, parentView, carStateCarControlsView);

        mButtonAction = new Action0() {
            @Override
            public void call() {
                onStartCommand();
                mAdapter.deviceController.setSound(SoundButtonController.class.getSimpleName());
                // If the user taps at 0 s and again at 3 s, the first timer is cancelled and the
                // freeze is released at 8 s rather than 5 s.
                if (freezeTimer != null) {
                    freezeTimer.unsubscribe();
                }
                freezeTimer = Observable.timer(5, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(timer -> {
                            stopAnimation();
                            // The outer instance's class name is needed here, because inside the
                            // anonymous Action0 a plain getClass() would name the anonymous class,
                            // not this key.
                            mAdapter.deviceStateFreeze.unfreeze(SoundButtonController.this.getClass().getSimpleName());
                        }, ErrorHandler::handle);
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
                && !deviceState.serviceOn;
    }

    @Override
    public void bind() {
        // This reuses isVisible() rather than repeating its test: a null device or state, no
        // manage right, or service mode hides the button.
        if (!isVisible()) {
            setVisible(false);
            return;
        }

        boolean isSoundFrozen = mAdapter.deviceStateFreeze
                .isFrozen(getClass().getSimpleName());
        // A held freeze keeps the button untouchable until the timer, or something else, releases
        // it.
        setButtonTouchEnabled(!isSoundFrozen);

        setVisible(true);
        setImage(R.drawable.ic_sound);
        setProgressColor(R.drawable.circle_progress_bar_drawable_red);

    }
}
