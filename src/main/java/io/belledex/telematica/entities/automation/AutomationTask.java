/*
 * Holds one automation task for a device and lets it pass between Android components as a
 * Parcelable. The Parcel constructor, reached through CREATOR, reads values back in exactly the
 * order writeToParcel writes them, so the two methods must change together. The copy constructor
 * gives a separate object whose fields can be edited without touching the source task.
 */
package io.belledex.telematica.entities.automation;

import android.os.Parcel;
import android.os.Parcelable;

public class AutomationTask implements Parcelable {
    public float abVoltageThreshold;
    public int cooldownTimeInMinutes;
    public int deviceId;
    public int id;
    public int inactivityPeriodinMinutes;
    public boolean isEnabled;
    public double minABVoltage;
    public double minFuelLevel;
    public String scheduleTime;
    public int serviceId;
    public String serviceName;
    public float temperatureThreshold;
    public String updateDateTime;
    public int utcOffSetInMinutes;
    public AutomationServiceResponce.ServiceCode serviceCode;
    public String weekDays;

    /**
     * Reads fields in the same sequence that writeToParcel writes them. Reordering or adding a
     * field on only one side shifts every later value; for example, swapping the deviceId and id
     * reads would put each value into the other field.
     */
    protected AutomationTask(Parcel in) {
        abVoltageThreshold = in.readFloat();
        cooldownTimeInMinutes = in.readInt();
        deviceId = in.readInt();
        id = in.readInt();
        inactivityPeriodinMinutes = in.readInt();
        // The flag is sent as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        isEnabled = in.readByte() != 0;
        minABVoltage = in.readDouble();
        minFuelLevel = in.readDouble();
        scheduleTime = in.readString();
        serviceId = in.readInt();
        serviceName = in.readString();
        temperatureThreshold = in.readFloat();
        updateDateTime = in.readString();
        utcOffSetInMinutes = in.readInt();
        weekDays = in.readString();
    }

    /**
     * Android uses this factory to rebuild single tasks and arrays of tasks from a Parcel.
     */
    public static final Creator<AutomationTask> CREATOR = new Creator<AutomationTask>() {
        @Override
        public AutomationTask createFromParcel(Parcel in) {
            return new AutomationTask(in);
        }

        @Override
        public AutomationTask[] newArray(int size) {
            return new AutomationTask[size];
        }
    };

    /**
     * Copies every field one by one. Primitives are copied by value, while strings and the service
     * code are shared references, so assigning new values on the copy leaves the source unchanged.
     */
    public AutomationTask(AutomationTask task) {
        this.abVoltageThreshold = task.abVoltageThreshold;
        this.cooldownTimeInMinutes = task.cooldownTimeInMinutes;
        this.deviceId = task.deviceId;
        this.id = task.id;
        this.inactivityPeriodinMinutes = task.inactivityPeriodinMinutes;
        this.isEnabled = task.isEnabled;
        this.minABVoltage = task.minABVoltage;
        this.minFuelLevel = task.minFuelLevel;
        this.scheduleTime = task.scheduleTime;
        this.serviceId = task.serviceId;
        this.serviceName = task.serviceName;
        this.temperatureThreshold = task.temperatureThreshold;
        this.updateDateTime = task.updateDateTime;
        this.utcOffSetInMinutes = task.utcOffSetInMinutes;
        this.weekDays = task.weekDays;
        this.serviceCode = task.serviceCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(abVoltageThreshold);
        parcel.writeInt(cooldownTimeInMinutes);
        parcel.writeInt(deviceId);
        parcel.writeInt(id);
        parcel.writeInt(inactivityPeriodinMinutes);
        parcel.writeByte((byte) (isEnabled ? 1 : 0));
        parcel.writeDouble(minABVoltage);
        parcel.writeDouble(minFuelLevel);
        parcel.writeString(scheduleTime);
        parcel.writeInt(serviceId);
        parcel.writeString(serviceName);
        parcel.writeFloat(temperatureThreshold);
        parcel.writeString(updateDateTime);
        parcel.writeInt(utcOffSetInMinutes);
        parcel.writeString(weekDays);
    }
}
