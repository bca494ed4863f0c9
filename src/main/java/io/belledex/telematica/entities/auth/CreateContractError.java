/*
 * Gson target for contract-creation validation messages, with one string array per rejected
 * request field.
 */
package io.belledex.telematica.entities.auth;

import com.google.gson.annotations.SerializedName;

public class CreateContractError {
    @SerializedName("PackageId")
    public  String[] packageIdErrors;

    @SerializedName("VehicleId")
    String[] vehicleIdErrors;
}
