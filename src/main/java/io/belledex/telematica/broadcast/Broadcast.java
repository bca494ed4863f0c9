package io.belledex.telematica.broadcast;

/**
 * Actions of the app's own broadcasts.
 */
public final class Broadcast {

    /**
     * A car was renamed. Extras: "id" (int device id) and "newName" (String).
     */
    public static final String DeviceNameChanged = "io.belledex.telematica.DeviceNameChanged";

    private Broadcast() {
    }
}
