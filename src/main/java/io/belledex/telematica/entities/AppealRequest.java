package io.belledex.telematica.entities;

/**
 * Body for POST v3/Appeal: the owner disputes a penalised event of a journey.
 */
public final class AppealRequest {

    public long journeyId;

    public long eventId;

    public String comment;

}
