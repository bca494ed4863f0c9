package io.belledex.telematica.entities;

import java.io.Serializable;

/**
 * The road at an event's position.
 */
public final class RoadInfo implements Serializable {

    /**
     * In km/h.
     */
    public int speedLimit;

}
