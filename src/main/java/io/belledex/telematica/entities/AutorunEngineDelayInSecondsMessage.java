package io.belledex.telematica.entities;

public final class AutorunEngineDelayInSecondsMessage {

    /**
     * How long a remote start lets the engine run, in seconds.
     */
    public int delay;

}
