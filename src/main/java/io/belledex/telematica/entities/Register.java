/*
 * Groups a phone number, held as a long, with an IMEI string and a package id.
 */
package io.belledex.telematica.entities;

public final class Register {

    public long phone;

    public String imei;

    public int packageId;

}
