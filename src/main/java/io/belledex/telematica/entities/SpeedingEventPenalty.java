package io.belledex.telematica.entities;

/**
 * Speeds are in km/h. The speed driven is speedLimit + speedLimitExceedingMax + speeding.
 */
public final class SpeedingEventPenalty extends EventPenalties.Penalty {

    public int speedLimit;

    public int speedLimitExceedingMax;

    public int speeding;

}
