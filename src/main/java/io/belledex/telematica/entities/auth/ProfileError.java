package io.belledex.telematica.entities.auth;

import com.google.b.a.c_2;

public class ProfileError {

    /**
     * Every field may be null when its key is absent, so check before indexing.
     */
    @c_2(a = "Email")
    public String[] emailErrors;

    @c_2(a = "FirstName")
    public String[] firstNameErrors;

    @c_2(a = "MiddleName")
    public String[] middleNameErrors;

    @c_2(a = "LastName")
    public String[] lastNameErrors;

    /**
     * The key is the dotted path "DrivingLicenceDate.Year", not "DrivingLicenceDate".
     */
    @c_2(a = "DrivingLicenceDate.Year")
    public String[] licence;

}
