package io.belledex.telematica.entities;

/**
 * A postal or passport registration address, as v2/Address and v2/Passport/Address send and
 * receive it.
 */
public final class Address {

    /**
     * Region of the country.
     */
    public String subject;

    public String cityName;

    public String streetName;

    public String building;

    public int postCode;

}
