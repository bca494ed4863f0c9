package io.belledex.telematica.journeys;

import java.util.TimeZone;

import io.belledex.telematica.entities.Event;

/**
 * An event of a journey, with the time zone of the car, in which the journey screens show its
 * times.
 */
public class JourneyEvent {

    public Event event;

    public TimeZone timeZone;
}
