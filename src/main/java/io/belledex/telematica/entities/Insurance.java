package io.belledex.telematica.entities;

import java.util.List;

/**
 * One attribute group of a device from /api/devices/{id}/attributes/groups. The kind names the
 * group, e.g. "insurance".
 */
public final class Insurance {

    public String kind;

    public List<InsuranceAttribute> attributes;

}
