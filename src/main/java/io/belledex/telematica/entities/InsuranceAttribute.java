package io.belledex.telematica.entities;

/**
 * One row of an attribute group. The type tells how the value is used, e.g. "phone" or "email".
 */
public final class InsuranceAttribute {

    public String name;

    public String type;

    public String value;

}
