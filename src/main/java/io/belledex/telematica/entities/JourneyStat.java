/*
 * Carries the summary figures of one journey as plain public ints that Gson sets from matching
 * JSON keys. They cover start and finish points and times, speeds, durations, and distances with
 * urban and night parts. They also hold counts of braking, acceleration and cornering events, and
 * fuel figures. No value is derived here.
 */
package io.belledex.telematica.entities;

import java.io.Serializable;

public final class JourneyStat implements Serializable {

    public int startLat;

    public int startLon;

    public int startTime;

    public int finishLat;

    public int finishLon;

    public int finishTime;

    public int maxSpeed;

    public int avgSpeed;

    public int duration;

    public int idlingTime;

    public int distance;

    public int urbanDistance;

    public int nightDistance;

    public int urbanDuration;

    public int nightDuration;

    public int brakingNum;

    public int accelerationNum;

    public int corneringUnknownNum;

    public int corneringRightNum;

    public int corneringLeftNum;

    public int fuelConsumption;

    public int fuelCost;
}
