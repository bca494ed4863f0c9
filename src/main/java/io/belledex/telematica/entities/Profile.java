package io.belledex.telematica.entities;

/**
 * The owner's profile at v2/Profile. Dates are day, month and year, with months counted from 1.
 */
public final class Profile {

    public String firstName;

    public String middleName;

    public String lastName;

    public String email;

    public String phone;

    public Date birthDate;

    public Date drivingLicenceDate;

    public Profile() {
    }

    /**
     * Field-by-field copy. The dates are immutable, so they are shared, not duplicated.
     */
    public Profile(Profile profile) {
        firstName = profile.firstName;
        middleName = profile.middleName;
        lastName = profile.lastName;
        email = profile.email;
        phone = profile.phone;
        birthDate = profile.birthDate;
        drivingLicenceDate = profile.drivingLicenceDate;
    }

}
