package io.belledex.telematica.entities;

/**
 * A car make or model of the catalog. A make's id is what its models are asked for with.
 */
public final class CarBrandModel {

    public int id;

    public String name;

}
