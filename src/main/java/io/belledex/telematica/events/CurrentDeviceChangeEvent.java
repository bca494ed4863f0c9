package io.belledex.telematica.events;

/**
 * Posted on the EventBus when another car becomes the current one. deviceId is 0 when there is
 * none.
 */
public class CurrentDeviceChangeEvent {

    public final int deviceId;

    public final boolean canView;

    public CurrentDeviceChangeEvent(int deviceId, boolean canView) {
        this.deviceId = deviceId;
        this.canView = canView;
    }
}
