package io.belledex.telematica.entities;

import java.io.Serializable;

/**
 * Accelerometer data of an event. The app reads none of it.
 */
public final class AccelInfo implements Serializable {
}
