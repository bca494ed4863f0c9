/*
 * Serializable incident count of one kind, held by a journey's Scoring.
 */
package io.belledex.telematica.entities;

import java.io.Serializable;

public final class PenaltyTypeTotal implements Serializable {

    public int eventsCount;

}
