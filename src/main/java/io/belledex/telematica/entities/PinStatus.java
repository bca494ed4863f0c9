package io.belledex.telematica.entities;

/**
 * PIN and fingerprint state. Preferences stores the ordinal, and an unsaved state reads as the
 * first constant, so the order must stay as it is.
 */
public enum PinStatus {

    /**
     * A PIN is asked for; fingerprint login has not been offered yet.
     */
    FINGERPRINT_DEFAULT,

    FINGERPRINT_ENABLED,

    FINGERPRINT_DISABLED,

    /**
     * No PIN is asked for.
     */
    DISABLED

}
