package io.belledex.telematica.data.api.entities;

/**
 * The app ignores what the cancel call answers, so nothing of it is read.
 */
public class CancelMonitoringResponse {
}
