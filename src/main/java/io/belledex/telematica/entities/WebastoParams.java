package io.belledex.telematica.entities;

public final class WebastoParams {

    /**
     * true starts the pre-heater, false stops it.
     */
    public boolean on;

}
