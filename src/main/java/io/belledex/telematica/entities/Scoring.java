package io.belledex.telematica.entities;

import java.io.Serializable;

/**
 * A journey's score and its incidents by kind. Any kind may be null when it had none.
 */
public final class Scoring implements Serializable {

    /**
     * From 0 to 100; NaN when the journey could not be scored.
     */
    public float score;

    public PenaltyTypeTotal accelerations;

    public PenaltyTypeTotal brakings;

    public PenaltyTypeTotal cornerings;

    public PenaltyTypeTotal speedings;

}
