/*
 * Keeps a per-device time zone registry in one static map, shared by every TimeZones instance and
 * guarded by locking on that map. Devices that were never set read back as UTC.
 */
package io.belledex.telematica.app;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class TimeZones {
    private static final Map<Integer, TimeZone> MAP = new HashMap<>();

    @NonNull
    public TimeZone getDeviceTimeZone(int deviceId) {
        synchronized (MAP) {
            return MAP.containsKey(deviceId) ? MAP.get(deviceId) : TimeZone.getTimeZone("UTC");
        }
    }

    public void setDeviceTimeZone(int deviceId, int rawOffset) {
        // Pick the first zone without daylight time matching the offset, else keep the default.
        TimeZone newTimeZone = TimeZone.getDefault();
        // Example: a rawOffset of 3600000 (one hour) scans the zones at UTC+1. If none qualifies,
        // the device gets the phone's current default zone, not UTC.
        String[] ids = TimeZone.getAvailableIDs(rawOffset);
        for (String id : ids) {
            TimeZone candidate = TimeZone.getTimeZone(id);
            if (!candidate.useDaylightTime() && rawOffset == candidate.getRawOffset()) {
                newTimeZone = candidate;
                break;
            }
        }
        synchronized (MAP) {
            MAP.put(deviceId, newTimeZone);
        }
    }
}
