package io.belledex.telematica.entities;

public final class BacklightParams {

    public boolean on;

    /**
     * How long the lights stay on.
     */
    public int seconds;

}
