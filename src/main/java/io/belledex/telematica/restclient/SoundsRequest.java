package io.belledex.telematica.restclient;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.StateNote;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Calls on the url_sound server, the same one NotificationApi uses, in the RxJava 1 style. The
 * device goes in the DeviceId query parameter.
 */
public interface SoundsRequest {

    /**
     * Uses ApiHttpClient, as NotificationsModule does for this server. Created on first use of the
     * interface, which needs TelematicaApplication.instance already set.
     */
    @Deprecated SoundsRequest instance = new Retrofit.Builder()
            .client(ApiHttpClient.buildClient())
            .baseUrl(TelematicaApplication.instance.getString(R.string.url_sound))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SoundsRequest.class);

    /**
     * Makes the car give its sound signal.
     */
    @POST("ForceSignal")
    Observable<ResponseBody> forceSignal(@Query("DeviceId") int deviceId);

    /**
     * Asks the car to report its state now rather than at its next regular report.
     */
    @POST("ForceUpdate")
    Observable<ResponseBody> forceUpdate(@Query("DeviceId") int deviceId);

    /**
     * The notes after lastNoteId (0 for all) within the interval before now.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @GET("GetNotes")
    Observable<List<StateNote>> getAllNotes(@Query("LastNoteId") long lastNoteId,
                                            @Query("DeviceId") int deviceId,
                                            @Query("Interval") int interval);
}
