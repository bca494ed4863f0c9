package io.belledex.telematica.entities;

/**
 * Totals from v2/statistics, read through StatisticDeserializer. Distance is in meters and
 * duration in seconds.
 */
public final class Statistic {

    public long distance;

    public long duration;

    public double penalties;

    /**
     * Driving score from 0 to 100.
     */
    public float score;

    public int totalJourneysCount;

}
