/*
 * Checks which driving penalties an Event carries and builds journey card markers from an event
 * array. The list holds a Start marker, one marker per event with a positive penalty, and a Finish
 * marker.
 */
package io.belledex.telematica.utils;

import io.belledex.telematica.entities.Event;
import io.belledex.telematica.journeys.CardEvent;

import java.util.ArrayList;
import java.util.List;

public final class EventUtil {
    public final static double LATLON_COEFF = 10000000d;

    public static boolean hasNonZeroAcceleratingPenalty(Event event) {
        // The has-check guards the null chain before penalty is read; only a strictly positive
        // penalty counts.
        return hasAcceleratingPenalty(event) && event.penalties.accelerating.penalty > 0;
    }

    public static boolean hasAcceleratingPenalty(Event event) {
        return event != null && event.penalties != null && event.penalties.accelerating != null;
    }

    public static boolean hasNonZeroBrakingPenalty(Event event) {
        return hasBrakingPenalty(event) && event.penalties.braking.penalty > 0;
    }

    public static boolean hasBrakingPenalty(Event event) {
        return event != null && event.penalties != null && event.penalties.braking != null;
    }

    public static boolean hasNonZeroCorneringPenalty(Event event) {
        return hasCorneringPenalty(event) && event.penalties.cornering.penalty > 0;
    }

    public static boolean hasCorneringPenalty(Event event) {
        return event != null && event.penalties != null && event.penalties.cornering != null;
    }

    public static boolean hasNonZeroSpeedingPenalty(Event event) {
        return hasSpeedingPenalty(event) && event.penalties.speeding.penalty > 0;
    }

    public static boolean hasSpeedingPenalty(Event event) {
        return event != null && event.penalties != null && event.penalties.speeding != null;
    }

    public static List<CardEvent> makeCardEvents(Event[] events) {
        List<CardEvent> cardEvents = new ArrayList<>();
        // Start is always the first marker, at index 0.
        cardEvents.add(new CardEvent(CardEvent.CardEventType.Start, 0, 0));

        // Null entries are skipped, because every has-check returns false for them.
        for (int i = 0; i != events.length; ++i) {
            Event event = events[i];

            CardEvent.CardEventType type = null;
            // The order of checks sets priority: an event with both accelerating and braking
            // penalties gets only an Acceleration marker.
            if (hasNonZeroAcceleratingPenalty(event)) {
                type = CardEvent.CardEventType.Acceleration;
            } else if (hasNonZeroBrakingPenalty(event)) {
                type = CardEvent.CardEventType.Braking;
            } else if (hasNonZeroCorneringPenalty(event)) {
                type = CardEvent.CardEventType.Cornering;
            } else if (hasNonZeroSpeedingPenalty(event)) {
                type = CardEvent.CardEventType.Speeding;
            }

            if (type != null) {
                cardEvents.add(new CardEvent(type, i, i));
            }
        }
        // Finish points at the last index; 5 events give 4, and an empty array gives -1.
        cardEvents.add(new CardEvent(CardEvent.CardEventType.Finish, events.length - 1, events.length - 1));
        return cardEvents;
    }
}
