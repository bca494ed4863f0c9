/*
 * Reverse-geocodes a whole batch with a single REST request through
 * GeoApiRequest.instance.geocode, wrapped in a DetachableCall. Response elements are matched to
 * inputs by index, and a response that cannot be matched fails every slot with the same error. On
 * a 401 the batch is reported as failed, and TokenRefresher.refreshToken is called afterwards; the
 * batch itself is not retried. Callback exceptions are logged rather than propagated. The returned
 * Task cancels by calling detach on the wrapper.
 */
package io.belledex.telematica.geocoder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.restclient.GeoApiRequest;
import io.belledex.telematica.restclient.GeoLocation;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class SdlGeocoder extends Geocoder {

    public SdlGeocoder(@NonNull Context context) {
    }

    @NonNull
    @Override
    public Task getAddressByLocation(@NonNull Location[] locations,
            @NonNull final Callback<Result<Address>[]> callback) {
        // Null input locations stay null in the request array, so input and response indices stay
        // aligned.
        final GeoApiRequest.Location[] geoLocations = new GeoApiRequest.Location[locations.length];
        for (int i = 0; i < geoLocations.length; i++) {
            final Geocoder.Location location = locations[i];
            geoLocations[i] = (location == null) ?
                    null :
                    new GeoApiRequest.Location(location.latitude, location.longitude);
        }
        final Call<GeoLocation[]> call = GeoApiRequest.instance.geocode(
                new GeoApiRequest.GeocodeRequest(geoLocations));
        final DetachableCall<GeoLocation[]> detachableCall = new DetachableCall<>(call);
        detachableCall.enqueue(new retrofit2.Callback<GeoLocation[]>() {
            @Override
            public void onResponse(Call<GeoLocation[]> call, Response<GeoLocation[]> response) {
                if (!response.isSuccessful()) {
                    // Calls this listener's own onFailure directly, so a bad status reaches the
                    // caller in the same form as a network failure.
                    onFailure(call, new SdlGeocoderError("Bad response."));
                    if (response.code() == 401)
                        TokenRefresher.refreshToken();
                    return;
                }
                final GeoLocation[] responseLocations = response.body();
                // A length mismatch is rejected because results are assigned to inputs purely by
                // position.
                if (responseLocations == null || responseLocations.length != geoLocations.length) {
                    onFailure(call, new SdlGeocoderError("Bad response."));
                    return;
                }
                final Result<Address>[] addresses = new Result[responseLocations.length];
                for (int i = 0; i < responseLocations.length; i++) {
                    final GeoLocation location = responseLocations[i];
                    // A null element fails only its own slot; the other addresses are still
                    // delivered.
                    if (location != null) {
                        final Address address = new Address();
                        address.text = location.text();
                        addresses[i] = new Result<>(address);
                    } else {
                        addresses[i] = new Result<>(new SdlGeocoderError("Bad location."));
                    }
                }
                onDone(addresses);
            }

            @Override
            public void onFailure(Call<GeoLocation[]> call, Throwable error) {
                final Result<Address>[] addresses = new Result[geoLocations.length];
                // One Result instance is shared across every slot; Result fields are final, so the
                // sharing cannot leak changes between slots.
                Arrays.fill(addresses, new Result<Address>(error));
                onDone(addresses);
            }

            private void onDone(@NonNull Result<Address>[] addresses) {
                try {
                    callback.onDone(addresses);
                } catch (Throwable ex) {
                    Log.e("SdlGeocoder", "Bad callback.", ex);
                }
            }
        });
        return new Task() {
            @Override
            public void cancel() {
                // Cancelling works only through the DetachableCall wrapper; the Retrofit call
                // itself is never touched here.
                detachableCall.detach();
            }
        };
    }

    public static class SdlGeocoderError extends RuntimeException {
        SdlGeocoderError(String message) {
            super(message);
        }
    }
}
