package io.belledex.telematica.entities.auth;

import com.google.b.a.c_2;

public class CreateContractError {
    /**
     * Field names differ from the tagged keys; the key decides where a value goes.
     */
    @c_2(a = "PackageId")
    public  String[] packageIdErrors;

    /**
     * Package-private, unlike packageIdErrors, so code outside this package cannot read it.
     */
    @c_2(a = "VehicleId")
    String[] vehicleIdErrors;
}
