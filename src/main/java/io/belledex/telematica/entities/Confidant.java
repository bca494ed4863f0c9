package io.belledex.telematica.entities;

/**
 * A trusted person of a device. Either field may be null.
 */
public final class Confidant {

    public String name;

    public ConfidantPhone[] phones;

}
