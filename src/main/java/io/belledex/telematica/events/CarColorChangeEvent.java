package io.belledex.telematica.events;

/**
 * Posted on the EventBus after the chosen car colour changed. The colour itself is read from
 * Settings.
 */
public class CarColorChangeEvent {
}
