/*
 * Holds one snapshot of a device's reported state as Gson parses it from JSON: timestamps,
 * satellite counts, position and motion, sensor readings, on/off flags and diagnostic codes. Every
 * field is public and set by name, and the class has no logic of its own.
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DeviceState implements Serializable {

    /**
     * The JSON key is deviceId, while the Java field spells it deviceID.
     */
    @SerializedName(value = "deviceId")
    public int deviceID;

    @SerializedName(value = "occurrenceTime")
    public int occurrenceTime;

    @SerializedName(value = "receiveTime")
    public int receiveTime;

    @SerializedName(value = "updateTime")
    public int updateTime;

    public int gpsNum;

    public int glonassNum;

    public int satNum;

    public int lat;

    public int lon;

    public int azimuth;

    public int altitude;

    public int speed;

    public int gsmQualityRSSI;

    public int gsmQualityBER;

    public int odometer;

    /**
     * Unlike the int odometer above, this one is a long, so it can hold values beyond the int
     * range.
     */
    public long canOdometer;

    public int fuelLevel;

    public int temperature;

    public int voltage;

    public String vin;

    public boolean backlightTurnedOn;

    public boolean ignitionOn;

    public boolean autoStartOn;

    public boolean centralLockOn;

    public boolean unlockTrunk;

    public boolean powerOn;

    public boolean serviceOn;

    public boolean guardOn;

    public boolean webastoOn;

    public boolean checkEngine;

    public String[] dtcCodes;

}
