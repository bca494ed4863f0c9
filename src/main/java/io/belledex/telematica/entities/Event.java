/*
 * Represents one event reported for a vehicle, decoded by Gson from JSON. Each event carries an
 * id, a type code, times, position and motion data, counters, optional diagnostic bytes and nested
 * acceleration, road and penalty objects. The type arrives as a numeric code, and EventType turns
 * it into a named constant through the SerializedName on each constant. Fields without an
 * annotation are matched by their exact Java name, so the JSON must use spellings such as vIN and
 * cANOdometer.
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Event implements Serializable {

    /**
     * Serialized under the key id.
     */
    @SerializedName(value = "id")
    public long iD;

    /**
     * Has no SerializedName, so the JSON key must be exactly vIN.
     */
    public String vIN;

    public EventType type;

    public int occurrenceTime;

    public int receiveTime;

    public long flags;

    public int lat;

    public int lon;

    public int azimuth;

    public int altitude;

    public int gpsNum;

    public int glonassNum;

    public int satNum;

    public int speed;

    public int maxSpeed;

    public int distanceFromStart;

    public int odometer;

    public int cANOdometer;

    public int voltage;

    public int fuelLevel;

    /**
     * Reads either intrusionType or IntrusionType from JSON, but Gson writes only the first name
     * back out.
     */
    @SerializedName(value = "intrusionType", alternate = {"IntrusionType"})
    public int IntegerrusionType;

    public int crashNumber;

    /**
     * Gson reads this as a JSON array of numbers, each stored as one byte.
     */
    public byte[] dTCCodes;

    public AccelInfo accelInfo;

    public RoadInfo roadInfo;

    public EventPenalties penalties;

    /**
     * Gson matches the JSON value text against each constant's SerializedName, so a type of 4
     * becomes IgnitionOn whether it arrives as a number or a string. Declaration order and
     * ordinals play no part, which is why the codes need not be contiguous or sorted. Gson yields
     * null for a code that matches no constant, so code reading type must allow for null.
     */
    public enum EventType {
        @SerializedName(value = "0")
        Unknown,
        @SerializedName(value = "1")
        Timed,
        @SerializedName(value = "2")
        Distance,
        @SerializedName(value = "3")
        Heading,
        @SerializedName(value = "4")
        IgnitionOn,
        @SerializedName(value = "5")
        IgnitionOff,
        @SerializedName(value = "6")
        PowerOn,
        @SerializedName(value = "7")
        PowerOff,
        @SerializedName(value = "8")
        IdlingBegin,
        @SerializedName(value = "9")
        IdlingEnd,
        @SerializedName(value = "10")
        Sensor,
        @SerializedName(value = "11")
        Braking,
        @SerializedName(value = "12")
        Acceleration,
        @SerializedName(value = "13")
        Cornering,
        @SerializedName(value = "14")
        CorneringRight,
        @SerializedName(value = "15")
        CorneringLeft,
        @SerializedName(value = "16")
        KeepAlive,
        @SerializedName(value = "17")
        SpeedChanged,
        /**
         * Codes jump from 17 to 30, and no constant covers the values in between.
         */
        @SerializedName(value = "30")
        GuardOn,
        @SerializedName(value = "31")
        GuardOff,
        @SerializedName(value = "32")
        Intrusion,
        @SerializedName(value = "33")
        ServiceModeOn,
        @SerializedName(value = "34")
        ServiceModeOff,
        @SerializedName(value = "35")
        ServiceModeAutoOff,
        @SerializedName(value = "36")
        AutoRunFailed,
        @SerializedName(value = "37")
        AutoRunSuccess,
        @SerializedName(value = "38")
        UnlockDoorSuccess,
        @SerializedName(value = "39")
        LockDoorSuccess,
        @SerializedName(value = "40")
        AutoRunActivated,
        @SerializedName(value = "41")
        Hijack,
        @SerializedName(value = "42")
        Movement,
        @SerializedName(value = "43")
        LockDoorCommandSuccess,
        @SerializedName(value = "44")
        UnlockDoorCommandSuccess,
        @SerializedName(value = "45")
        TokenList,
        @SerializedName(value = "46")
        Panic,
        @SerializedName(value = "47")
        Alarm,
        @SerializedName(value = "48")
        UnlockTrunk,
        @SerializedName(value = "49")
        LockTrunk,
        @SerializedName(value = "50")
        VINChanged,
        @SerializedName(value = "51")
        Diagnostic,
        @SerializedName(value = "52")
        CrashAccelMessage,
        @SerializedName(value = "53")
        CrashGpsPointMessage,
        @SerializedName(value = "54")
        TextMessage,
        @SerializedName(value = "55")
        FirmwareUpdated,
        @SerializedName(value = "56")
        FirmwareDownloaded,
        @SerializedName(value = "57")
        AccelerometerCalibrated,
        @SerializedName(value = "58")
        StaticCalibrated,
        @SerializedName(value = "59")
        TestState,
        @SerializedName(value = "60")
        Crash,
        @SerializedName(value = "61")
        WebastoOn,
        @SerializedName(value = "62")
        WebastoOff,
        @SerializedName(value = "63")
        TestMessage,
        @SerializedName(value = "64")
        PowerOffReport,
        @SerializedName(value = "65")
        CheckEngineLightUp,
        @SerializedName(value = "66")
        CheckEngineGoOut,
        @SerializedName(value = "67")
        AutoRunErrorNotInParking,
        @SerializedName(value = "68")
        CarBatteryDischarged,
        /**
         * Code 86 stands alone after 68, with nothing between them.
         */
        @SerializedName(value = "86")
        AutoRunComplete,
        @SerializedName(value = "1004")
        GeoLocationEnter,
        @SerializedName(value = "1005")
        GeoLocationEsc,
        /**
         * Other has code 100 even though it is declared after 1004 and 1005; only the
         * SerializedName value matters for matching.
         */
        @SerializedName(value = "100")
        Other
    }
}
