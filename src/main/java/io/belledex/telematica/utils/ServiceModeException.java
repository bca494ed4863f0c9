package io.belledex.telematica.utils;

/**
 * A car command refused on the phone because of the service mode. The message is the text shown
 * to the user as it is.
 */
public class ServiceModeException extends Exception {

    public ServiceModeException(String message) {
        super(message);
    }
}
