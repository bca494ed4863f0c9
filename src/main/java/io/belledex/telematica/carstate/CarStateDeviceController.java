/*
 * Implements DeviceController for the car-state screen by passing every command to
 * CarStateRequestPerformer together with the owning CarStateFragment, and reads animation and
 * freeze state straight from that fragment. Each command first freezes its tag on the fragment. It
 * then hands the performer a Boolean callback that keeps the tag frozen on true or releases it on
 * false. The guard and service mode toggles are handed out as Action1 values, which are null while
 * the untagged freeze key is held. Toasts pass through a 2500 ms throttle based on the fragment's
 * last toast time.
 */
package io.belledex.telematica.carstate;

import android.app.Activity;

import rx.functions.Action1;

class CarStateDeviceController implements DeviceController {
    /**
     * Every method reads or changes state through this fragment reference, including its
     * package-private fields.
     */
    final CarStateFragment fragment;

    CarStateDeviceController(CarStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Activity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public void prepareDelayed(Runnable afterDelay) {
        // The delayed preparation animation is skipped while the untagged freeze key is held, so
        // afterDelay is not handed on in that case.
        if (!fragment.isDeviceStateFrozen("FREEZE_WITHOUT_ID")) {
            fragment.mCarPositionViewHolder.startAnimation(afterDelay, null);
        }
    }

    @Override
    public void cancelPrepareDelayed() {
        fragment.mCarPositionViewHolder.stopAnimation(null, null);
    }

    @Override
    public boolean isAnimationStarted() {
        return fragment.mCarPositionViewHolder.animationStarted();
    }

    @Override
    public void setEngine(String tag, boolean isTurnedOn) {
        tryCallWithFreezing(tag, freezeDeviceState -> {
            if (isTurnedOn) {
                CarStateRequestPerformer.startEngine(freezeDeviceState, fragment);
                // Recorded only on the turn-on branch, right after startEngine returns, whatever
                // the callback later reports.
                fragment.mViewModel.updateLastStartEngineTime();
            } else {
                CarStateRequestPerformer.stopEngine(freezeDeviceState, fragment);
            }
        });
    }

    @Override
    public void setHeating(String tag, boolean isTurnedOn) {
        tryCallWithFreezing(tag, freezeDeviceState -> {
            CarStateRequestPerformer.startHeating(isTurnedOn, freezeDeviceState, fragment);
        });
    }

    @Override
    public void setDoorsLock(String tag, boolean isClosed) {
        tryCallWithFreezing(tag, freezeDeviceState -> {
            CarStateRequestPerformer.setDoorsLock(isClosed, freezeDeviceState, fragment);
        });
    }

    @Override
    public void setTrunkLock(String tag, boolean isClosed) {
        tryCallWithFreezing(tag, freezeDeviceState -> {
            CarStateRequestPerformer.setTrunkLock(isClosed, freezeDeviceState, fragment);
        });
    }

    @Override
    public void setSound(String tag) {
        tryCallWithFreezing(tag, freezeDeviceState -> {
            CarStateRequestPerformer.setSound(freezeDeviceState, fragment);
        });
    }

    @Override
    public void setBacklight(String tag, boolean isTurnedOn) {
        tryCallWithFreezing(tag, freezeDeviceState -> {
            CarStateRequestPerformer.setBacklight(isTurnedOn, freezeDeviceState, fragment);
        });
    }

    @Override
    public Action1<Boolean> getGuardModeAction() {
        // A null action lets the caller disable the toggle while the untagged freeze is held; the
        // check runs when the action is requested, not when it fires.
        Action1<Boolean> action = fragment.isDeviceStateFrozen("FREEZE_WITHOUT_ID")
                ? null
                : isOn -> setGuardMode(isOn);

        return action;
    }

    @Override
    public Action1<Boolean> getServiceModeAction(final String tag) {
        Action1<Boolean> action = fragment.isDeviceStateFrozen("FREEZE_WITHOUT_ID")
                ? null
                : isOn -> setServiceMode(tag, isOn);

        return action;
    }

    private void setGuardMode(boolean isOn) {
        // Guard mode is frozen under a null tag rather than a caller-supplied one.
        tryCallWithFreezing(null, freezeDeviceState -> {
            CarStateRequestPerformer.setGuardMode(isOn, freezeDeviceState, fragment);
        });
    }

    private void setServiceMode(String tag, boolean isOn) {
        tryCallWithFreezing(tag, freezeDeviceState -> {
            CarStateRequestPerformer.setServiceMode(isOn, freezeDeviceState, fragment);
        });
    }

    @Override
    public void showToast(String message, ToastType type, int duration) {
        long now = System.currentTimeMillis();
        // Example: last toast at 10000 ms and now 12000 gives 2000 ms, so the message is dropped;
        // at 12600 it is 2600 ms and the message is shown.
        if ((now - fragment.mLastToastTime) > 2500L) {
            fragment.showToast(message, type, duration);
        }
    }

    /**
     * The tag is frozen before the call starts, so it is held while the request is pending. The
     * callback lets the performer later report true to keep the hold, which re-adds the tag and
     * calls the shared timer again, or false to release it.
     */
    private void tryCallWithFreezing(String tag, Action1<Action1<Boolean>> callWithFreezing) {
        fragment.freezeDeviceState(tag);
        callWithFreezing.call(freezed -> {
            if (freezed) {
                fragment.freezeDeviceState(tag);
            } else {
                fragment.unfreezeDeviceState(tag);
            }
        });
    }
}
