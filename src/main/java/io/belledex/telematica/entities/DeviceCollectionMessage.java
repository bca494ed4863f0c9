package io.belledex.telematica.entities;

public final class DeviceCollectionMessage {

    /**
     * Null if the JSON key "data" is absent.
     */
    public Device[] data;

}
