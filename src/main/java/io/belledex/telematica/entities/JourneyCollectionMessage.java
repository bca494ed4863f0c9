package io.belledex.telematica.entities;

import java.io.Serializable;

/**
 * Serializable, because screens keep the last journeys in their saved state.
 */
public final class JourneyCollectionMessage implements Serializable {

    public JourneyMessage[] data;

}
