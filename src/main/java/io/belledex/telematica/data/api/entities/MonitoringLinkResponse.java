package io.belledex.telematica.data.api.entities;

/**
 * refId names the link when it is cancelled; refUrl is the link itself.
 */
public class MonitoringLinkResponse {

    public String refId;

    public String refUrl;
}
