/*
 * Gson target for profile validation messages, with one string array per rejected field; an array
 * stays null when the server omits that key.
 */
package io.belledex.telematica.entities.auth;

import com.google.gson.annotations.SerializedName;

public class ProfileError {

    @SerializedName("Email")
    public String[] emailErrors;

    @SerializedName("FirstName")
    public String[] firstNameErrors;

    @SerializedName("MiddleName")
    public String[] middleNameErrors;

    @SerializedName("LastName")
    public String[] lastNameErrors;

    /**
     * The dotted key is matched literally as one JSON name, not as a nested object.
     */
    @SerializedName("DrivingLicenceDate.Year")
    public String[] licence;

}
