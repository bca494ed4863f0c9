package io.belledex.telematica.entities;

public final class WebastoPeriodInSecondsMessage {

    /**
     * How long the pre-heater runs, in seconds.
     */
    public int period;

}
