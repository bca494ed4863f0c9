package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A journey's totals and the events recorded on it, in time order.
 */
public final class Journey implements Serializable {

    /**
     * Read from JSON key "deviceId", as in DeviceState.
     */
    @SerializedName(value = "deviceId")
    public int deviceID;

    public JourneyStat stat;

    public Event[] events;

}
