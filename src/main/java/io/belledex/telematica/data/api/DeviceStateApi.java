/*
 * Retrofit endpoint that fetches the states of the given device ids in one GET, with a flag asking
 * the server to include diagnostics.
 */
package io.belledex.telematica.data.api;

import io.reactivex.Observable;
import io.belledex.telematica.entities.DeviceStatesCollectionMessage;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DeviceStateApi {

    @GET("v2/DevicesStates")
    Observable<DeviceStatesCollectionMessage> getDevicesStates(@Query("devices") int[] devices,
                                                      @Query("includeDiagnostics") boolean includeDiagnostics);
}
