/*
 * Wraps the confidants array that arrives under the JSON key data.
 */
package io.belledex.telematica.entities;

public final class ConfidantCollectionMessage {

    public Confidant[] data;

}
