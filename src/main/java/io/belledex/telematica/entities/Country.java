package io.belledex.telematica.entities;

/**
 * One row of assets/country_codes.csv: the country code, its name as shown and the dialing code
 * without "+".
 */
public final class Country {

    public final String code;

    public final String name;

    public final String phoneCode;

    public Country(String code, String name, String phoneCode) {
        this.code = code;
        this.name = name;
        this.phoneCode = phoneCode;
    }

}
