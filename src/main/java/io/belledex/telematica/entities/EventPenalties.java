package io.belledex.telematica.entities;

import java.io.Serializable;

/**
 * Penalties charged for one event. Only the kinds the event caused are present; the others are
 * null.
 */
public final class EventPenalties implements Serializable {

    public Penalty accelerating;

    public Penalty braking;

    public Penalty cornering;

    public SpeedingEventPenalty speeding;

    public static class Penalty implements Serializable {

        /**
         * Zero when the event was recorded but not penalised.
         */
        public float penalty;

    }
}
