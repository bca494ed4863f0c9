package io.belledex.telematica.entities;

/**
 * A car as v2/Vehicles sends and receives it. Gson maps each field by its own name.
 */
public final class Vehicle {

    public int id;

    /**
     * Registration plate.
     */
    public String number;

    public String vin;

    public String color;

    public int issueYear;

    public String make;

    public String model;

}
