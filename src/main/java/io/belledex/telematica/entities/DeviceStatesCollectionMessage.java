/*
 * Wraps the device states array found under the JSON key data.
 */
package io.belledex.telematica.entities;

public final class DeviceStatesCollectionMessage {

    public DeviceState[] data;

}
