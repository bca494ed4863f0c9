/*
 * Gson target for address validation messages; each array lists the errors for its key and stays
 * null when that key is absent.
 */
package io.belledex.telematica.entities.auth;

import com.google.gson.annotations.SerializedName;

public class AddressError {

    @SerializedName("Subject")
    public String[] subjectErrors;

    @SerializedName("PostCode")
    public String[] postCodeErrors;
}
