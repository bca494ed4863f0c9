/*
 * Retrofit endpoints that POST a request body and emit one parsed response: one asks for a
 * monitoring link, the other cancels monitoring.
 */
package io.belledex.telematica.data.api;

import io.reactivex.Single;
import io.belledex.telematica.data.api.entities.CancelMonitoringRequest;
import io.belledex.telematica.data.api.entities.CancelMonitoringResponse;
import io.belledex.telematica.data.api.entities.MonitoringLinkRequest;
import io.belledex.telematica.data.api.entities.MonitoringLinkResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LocationSharingApi {


    /**
     * The Single emits the response once or fails with the request's error.
     */
    @POST("ref/monitoring")
    Single<MonitoringLinkResponse> getMonitoringLink(@Body MonitoringLinkRequest monitoringLinkRequest);


    @POST("ref/cancel")
    Single<CancelMonitoringResponse> cancelMonitoring(@Body CancelMonitoringRequest cancelMonitoringRequest);
}
