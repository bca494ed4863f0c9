package io.belledex.telematica.restclient;

import android.text.TextUtils;

import io.belledex.telematica.entities.GeocodeOne;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer of GeoApiRequest: the requested position and the address found there.
 */
public class GeoLocation {

    public double latitude;

    public double longitude;

    public GeocodeOne geocode;

    /**
     * The address as one line, e.g. "Tverskaya, 7, Moscow, Moscow region". Street or road number
     * with the house, then the city (or the district outside cities), then the region; missing
     * parts are left out. Null when nothing is known.
     */
    public String text() {
        if (geocode == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        String street = !TextUtils.isEmpty(geocode.streetName) ? geocode.streetName : geocode.roadNumber;
        if (!TextUtils.isEmpty(street)) {
            parts.add(TextUtils.isEmpty(geocode.houseNumber) ? street : street + ", " + geocode.houseNumber);
        }
        String place = !TextUtils.isEmpty(geocode.cityName) ? geocode.cityName : geocode.districtName;
        if (!TextUtils.isEmpty(place)) {
            parts.add(place);
        }
        if (!TextUtils.isEmpty(geocode.regionName)) {
            parts.add(geocode.regionName);
        }
        return parts.isEmpty() ? null : TextUtils.join(", ", parts);
    }
}
