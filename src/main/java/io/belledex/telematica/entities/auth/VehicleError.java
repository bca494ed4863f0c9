/*
 * Gson target for vehicle validation messages; each array lists the errors for one field and stays
 * null when that key is missing.
 */
package io.belledex.telematica.entities.auth;

import com.google.gson.annotations.SerializedName;

public class VehicleError {

    @SerializedName("VIN")
    public String[] vinErrors;

    @SerializedName("Model")
    public String[] modelErrors;

    @SerializedName("Make")
    public String[] makerErrors;

    @SerializedName("IssueYear")
    public String[] issueYearErrors;

    /**
     * The JSON key "Number" lands here, so registration-number errors are read from this field.
     */
    @SerializedName("Number")
    public String[] regNumberErrors;

    @SerializedName("Color")
    public String[] colorErrors;
}
