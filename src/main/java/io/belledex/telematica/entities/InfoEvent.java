/*
 * Models one notification about a device as Gson parses it. It holds its own id, the ids of the
 * source event and device, a creation time, a header and text, a read flag, and optionally the
 * full nested Event. It also holds a type code and a group code. Both enums map numeric JSON codes
 * to constants through SerializedName, in the same way Event.EventType does.
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

public final class InfoEvent {

    /**
     * Codes below 1000 are the same numbers Event.EventType uses, while 1001 to 1003 appear only
     * here. Other has no SerializedName, so only the literal text Other maps to it, and any other
     * unknown code leaves type null.
     */
    public enum InfoEventType {

        @SerializedName("0")
        ETZero,

        @SerializedName("4")
        ETIgnitionOn,

        @SerializedName("5")
        ETIgnitionOff,

        @SerializedName("6")
        ETPowerOn,

        @SerializedName("7")
        ETPowerOff,

        @SerializedName("11")
        ETBraking,

        @SerializedName("12")
        ETAcceleration,

        @SerializedName("13")
        ETCornering,

        @SerializedName("14")
        ETCorneringRight,

        @SerializedName("15")
        ETCorneringLeft,

        @SerializedName("32")
        ETIntrusion,

        @SerializedName("33")
        ETServiceModeOn,

        @SerializedName("34")
        ETServiceModeOff,

        @SerializedName("35")
        ETServiceModeAutoOff,

        @SerializedName("41")
        ETHijack,

        @SerializedName("42")
        ETMovement,

        @SerializedName("46")
        ETPanic,

        @SerializedName("50")
        ETVIN,

        @SerializedName("51")
        ETDiagnostic,

        @SerializedName("60")
        ETCrash,

        @SerializedName("65")
        CheckEngineLightUp,

        @SerializedName("68")
        ETCarBatteryDischarged,

        @SerializedName("1001")
        ETDeviceActivated,

        @SerializedName("1002")
        ETDeviceDeactivated,

        @SerializedName("1003")
        ETDeviceDeinstalle,

        Other
    }

    /**
     * Codes 0 to 3 are grouping categories. As in InfoEventType, Other matches only the literal
     * text Other.
     */
    public enum InfoEventGroup {

        @SerializedName("0")
        Alarm,

        @SerializedName("1")
        Technical,

        @SerializedName("2")
        Information,

        @SerializedName("3")
        Logistic,

        Other
    }

    public int id;

    public long eventId;

    public int deviceId;

    public int created;

    public String header;

    public boolean isRead;

    public String text;

    /**
     * A full nested Event, separate from the eventId number above.
     */
    public Event event;

    public InfoEventType type;

    public InfoEventGroup group;

}
