/*
 * Contract for the car-control screen that runs commands. It updates switch labels and states,
 * schedules or cancels a delayed command action, supplies optional service-mode and guard-mode
 * actions, shows typed toasts and exposes its Activity.
 */
package io.belledex.telematica.carstate;

import android.app.Activity;
import android.support.annotation.Nullable;

import rx.functions.Action1;

public interface DeviceController {

    /**
     * Kind of toast requested through showToast; CarStateViewModel sends Info for notes.
     */
    enum ToastType {
        Error, Info, Progress, Success
    }

    boolean isAnimationStarted();
    void setEngine(String text, boolean checked);

    void setDoorsLock(String text, boolean checked);
    void setHeating(String text, boolean checked);

    void setTrunkLock(String text, boolean checked);
    void setBacklight(String text, boolean checked);
    void setSound(String text);

    void prepareDelayed(Runnable commandAction);
    void cancelPrepareDelayed();
    @Nullable Action1<Boolean> getServiceModeAction(String commandName);
    @Nullable Action1<Boolean> getGuardModeAction();

    void showToast(String message, ToastType type, int toastDuration);

    Activity getActivity();
}
