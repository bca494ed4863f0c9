package io.belledex.telematica.carstate;

/**
 * Lets the car-state controls hold a part of the shown device state while its command runs. Each
 * control freezes and unfreezes under its own tag, its class's simple name.
 */
public interface DeviceStateFreeze {

    boolean isFrozen(String tag);

    void unfreeze(String tag);
}
