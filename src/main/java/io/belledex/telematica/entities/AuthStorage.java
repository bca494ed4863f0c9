package io.belledex.telematica.entities;

/**
 * What the registration wizard has collected so far. One instance is shared by all of its steps,
 * and each step reads what the earlier ones stored here.
 */
public final class AuthStorage {

    /**
     * Country code and number as one value, e.g. "+7" and "9161234567" give 79161234567.
     */
    public long phone;

    /**
     * The country code the phone was entered with, such as "+7".
     */
    public String code;

    public String imei;

    /**
     * 0 means no package has been entered yet.
     */
    public int packageId;

    public boolean isAgreementAccepted;

    public Profile profile;

    public Passport passport;

    public Address passportAddress;

    public Address postalAddress;

    public Vehicle vehicle;

    /**
     * The body for v2/Register, built from the phone, IMEI and package entered so far.
     */
    public Register getRegister() {
        Register register = new Register();
        register.phone = phone;
        register.imei = imei;
        register.packageId = packageId;
        return register;
    }

}
