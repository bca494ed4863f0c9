package io.belledex.telematica.entities.auth;

import com.google.b.a.c_2;

/**
 * Field names differ from their keys, e.g. "Make" fills makerErrors and "Number" fills
 * regNumberErrors.
 */
public class VehicleError {

    @c_2(a = "VIN")
    public String[] vinErrors;

    @c_2(a = "Model")
    public String[] modelErrors;

    @c_2(a = "Make")
    public String[] makerErrors;

    @c_2(a = "IssueYear")
    public String[] issueYearErrors;

    @c_2(a = "Number")
    public String[] regNumberErrors;

    @c_2(a = "Color")
    public String[] colorErrors;
}
