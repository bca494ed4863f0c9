package io.belledex.telematica.entities;

/**
 * Body for PUT v2/Contracts, binding the vehicle to the package.
 */
public final class CreateContract {

    public int packageId;

    public int vehicleId;

    public int utcOffsetMinutes;

    public boolean allowInfoMessages;

}
