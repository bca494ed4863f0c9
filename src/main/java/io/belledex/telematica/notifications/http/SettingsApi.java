/*
 * Declares the three Retrofit endpoints as POSTs with JSON bodies, with paths relative to the base
 * URL given to NotificationHttp. Gson serializes each @Body. Only getSettings has its reply
 * parsed; the others return the raw body, which is used only for its status.
 */
package io.belledex.telematica.notifications.http;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SettingsApi
{
    @Headers({
        "Accept: application/json",
        "Content-Type: application/json",
    })
    @POST("UpdatePushToken")
    Call<ResponseBody> updatePushToken(@Body UpdatePushTokenRequest request);

    @Headers({
        "Accept: application/json",
        "Content-Type: application/json",
    })
    @POST("GetSettings")
    Call<GetSettingsResponse[]> getSettings(@Body GetSettingsRequest request);

    @Headers({
        "Accept: application/json",
        "Content-Type: application/json",
    })
    @POST("UpdateSettings")
    Call<ResponseBody> updateSettings(@Body UpdateSettingsRequest request);
}
