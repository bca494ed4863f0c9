package io.belledex.telematica.entities;

/**
 * A service contract from v2/Contracts. Only whether one exists is looked at.
 */
public final class Contract {
}
