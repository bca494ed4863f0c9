/*
 * Holds the address parts of one geocoding result as strings, plus a LocationType that Gson reads
 * from its constant name.
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

public final class GeocodeOne {

    public String houseNumber;

    public String roadNumber;

    public String cityName;

    public String districtName;

    public String regionName;

    public String subCityName;

    public String streetName;

    public LocationType location;

    /**
     * Package-private, so code outside this package can read location but cannot name its type.
     * Each constant's JSON text equals its own name.
     */
    enum LocationType {

        @SerializedName(value = "NONE")
        NONE,

        @SerializedName(value = "ADDR_CODE")
        ADDR_CODE,

        @SerializedName(value = "LINK")
        LINK,

        @SerializedName(value = "CITY")
        CITY,

        @SerializedName(value = "BORDER")
        BORDER
    }
}
