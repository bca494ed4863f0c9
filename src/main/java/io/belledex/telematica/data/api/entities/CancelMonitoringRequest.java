package io.belledex.telematica.data.api.entities;

/**
 * Ends the link named by refId. The date is the moment of cancelling, in UTC.
 */
public class CancelMonitoringRequest {

    public final String refId;

    public final String date;

    public CancelMonitoringRequest(String refId, String date) {
        this.refId = refId;
        this.date = date;
    }
}
