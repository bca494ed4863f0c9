/*
 * Gson target for registration validation messages, with one array each for the phone, package and
 * IMEI fields.
 */
package io.belledex.telematica.entities.auth;

import com.google.gson.annotations.SerializedName;

public class RegisterError {
    @SerializedName("Phone")
    public String[] phoneErrors;

    @SerializedName("PackageId")
    public  String[] packageIdErrors;

    @SerializedName("IMEI")
    public String[] imeiErrors;
}
