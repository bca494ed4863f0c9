package io.belledex.telematica.carstate;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;

/**
 * The screen that sends car commands through CarStateRequestPerformer: it gives the device and its
 * state, and shows the progress and the outcome.
 */
public interface CarStateRequestPerformerGUIInterface {

    @Nullable
    DeviceState getCurrentDeviceState();

    /**
     * With checkNull set, an implementation may throw instead of returning null.
     */
    Device getCurrentDevice(boolean checkNull);

    /**
     * Called when a command starts and when it ends, so pending commands show.
     */
    void updateUI();

    void showErrorToast(@StringRes int messageId);

    void showProgressToast(@StringRes int messageId);

    void setStartingHeating(boolean startingHeating);
}
