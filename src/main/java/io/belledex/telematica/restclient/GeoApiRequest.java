package io.belledex.telematica.restclient;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Reverse geocoding of a batch of positions on the url_geo server. The answer has one entry per
 * requested position, in the same order; an entry is null where nothing was found.
 */
public interface GeoApiRequest {

    /**
     * Uses ApiHttpClient like the other app servers. Created on first use of the interface, which
     * needs TelematicaApplication.instance already set.
     */
    @Deprecated GeoApiRequest instance = new Retrofit.Builder()
            .client(ApiHttpClient.buildClient())
            .baseUrl(TelematicaApplication.instance.getString(R.string.url_geo))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GeoApiRequest.class);

    @POST("geocode")
    Call<GeoLocation[]> geocode(@Body GeocodeRequest request);

    /**
     * A position in degrees.
     */
    class Location {
        public final double latitude;
        public final double longitude;

        public Location(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Null entries are sent as JSON nulls and keep their place, so answers line up with requests.
     */
    class GeocodeRequest {
        public final Location[] locations;

        public GeocodeRequest(Location[] locations) {
            this.locations = locations;
        }
    }
}
