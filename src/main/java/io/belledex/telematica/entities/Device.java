/*
 * Describes one device as the server returns it: an id and name, a set of capability flags and a
 * few numeric settings such as fuel figures, time offset and delays. Gson fills the public fields
 * from JSON by name. The same object can be handed between Android components as a Parcelable, or
 * written through Java serialization. Parcelling is symmetric: writeToParcel emits every field in
 * one fixed order, and the Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order.
 */
package io.belledex.telematica.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Device implements Parcelable, Serializable {

    public int id;

    public String name;

    public boolean canAutorun;

    public boolean canAutorunStop;

    public boolean canServiceMode;

    public boolean canLockDoors;

    public boolean canGuardMode;

    public boolean canCANOdometer;

    public boolean canLockTrunk;

    public float fuelTankCapacity;

    public boolean isOwner;

    public boolean canManage;

    public boolean provideFuelLevel;

    public boolean canView;

    public float fuelConsumption;

    /**
     * The JSON key is utcOffsetInMinutes and only the Java name differs, so renaming this field
     * leaves the wire format unchanged.
     */
    @SerializedName(value = "utcOffsetInMinutes")
    public int utcTimeOffsetInMinutes;

    public boolean supportAutorunEngineDelay;

    public int autorunEngineDelayInSeconds;

    public boolean canWebasto;

    public int webastoPeriodInSeconds;

    public int packageId;

    public int temperatureUnitId;

    public boolean canBacklight;

    public Device() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them. A Parcel carries no field tags, so
     * adding, removing or reordering one read without the matching write shifts every later value.
     * Each boolean comes back from a single byte, and any non-zero byte means true.
     */
    protected Device(Parcel in) {
        id = in.readInt();
        name = in.readString();
        canAutorun = in.readByte() != 0;
        canAutorunStop = in.readByte() != 0;
        canServiceMode = in.readByte() != 0;
        canLockDoors = in.readByte() != 0;
        canGuardMode = in.readByte() != 0;
        canCANOdometer = in.readByte() != 0;
        canLockTrunk = in.readByte() != 0;
        fuelTankCapacity = in.readFloat();
        isOwner = in.readByte() != 0;
        canManage = in.readByte() != 0;
        provideFuelLevel = in.readByte() != 0;
        canView = in.readByte() != 0;
        fuelConsumption = in.readFloat();
        utcTimeOffsetInMinutes = in.readInt();
        supportAutorunEngineDelay = in.readByte() != 0;
        autorunEngineDelayInSeconds = in.readInt();
        canWebasto = in.readByte() != 0;
        webastoPeriodInSeconds = in.readInt();
        packageId = in.readInt();
        temperatureUnitId = in.readInt();
        canBacklight = in.readByte() != 0;
    }

    /**
     * Each boolean goes out as one byte, 1 or 0, because the Parcel constructor reads it with
     * readByte. A new field must be added at the same position here and in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (canAutorun ? 1 : 0));
        dest.writeByte((byte) (canAutorunStop ? 1 : 0));
        dest.writeByte((byte) (canServiceMode ? 1 : 0));
        dest.writeByte((byte) (canLockDoors ? 1 : 0));
        dest.writeByte((byte) (canGuardMode ? 1 : 0));
        dest.writeByte((byte) (canCANOdometer ? 1 : 0));
        dest.writeByte((byte) (canLockTrunk ? 1 : 0));
        dest.writeFloat(fuelTankCapacity);
        dest.writeByte((byte) (isOwner ? 1 : 0));
        dest.writeByte((byte) (canManage ? 1 : 0));
        dest.writeByte((byte) (provideFuelLevel ? 1 : 0));
        dest.writeByte((byte) (canView ? 1 : 0));
        dest.writeFloat(fuelConsumption);
        dest.writeInt(utcTimeOffsetInMinutes);
        dest.writeByte((byte) (supportAutorunEngineDelay ? 1 : 0));
        dest.writeInt(autorunEngineDelayInSeconds);
        dest.writeByte((byte) (canWebasto ? 1 : 0));
        dest.writeInt(webastoPeriodInSeconds);
        dest.writeInt(packageId);
        dest.writeInt(temperatureUnitId);
        dest.writeByte((byte) (canBacklight ? 1 : 0));
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild Device objects from a Parcel. newArray
     * only allocates an empty array of the requested length.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
