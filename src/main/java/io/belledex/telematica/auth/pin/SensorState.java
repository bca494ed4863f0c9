/*
 * Four constants naming sensor states; no data or behaviour.
 */
package io.belledex.telematica.auth.pin;

public enum SensorState {
    NOT_SUPPORTED,
    NOT_BLOCKED,
    NO_FINGERPRINTS,
    READY
}
