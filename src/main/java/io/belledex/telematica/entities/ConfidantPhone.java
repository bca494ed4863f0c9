package io.belledex.telematica.entities;

public final class ConfidantPhone {

    /**
     * The number as the server stores it.
     */
    public String value;

}
