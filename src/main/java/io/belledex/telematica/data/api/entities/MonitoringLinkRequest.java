package io.belledex.telematica.data.api.entities;

/**
 * Asks for a link that shows the device's position to anyone who opens it, for the given time.
 */
public class MonitoringLinkRequest {

    public final int deviceId;

    public final int durationInSeconds;

    public MonitoringLinkRequest(int deviceId, int durationInSeconds) {
        this.deviceId = deviceId;
        this.durationInSeconds = durationInSeconds;
    }
}
