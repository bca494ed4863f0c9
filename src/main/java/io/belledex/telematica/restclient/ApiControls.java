/*
 * Retrofit client for device control commands against the url_granta_controls base URL. The
 * Retrofit instance is built once, when the interface is initialised, on the OkHttp client from
 * ApiHttpClient. Every command therefore gets that client's token, language header and demo-mode
 * stubbing. Each method POSTs to a named command with the device id as the DeviceId query
 * parameter and returns a Call the caller must execute or enqueue.
 */
package io.belledex.telematica.restclient;

import com.google.gson.GsonBuilder;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiControls {

    /**
     * Static initialisation reads the base URL through TelematicaApplication.instance, so the
     * application must exist before this interface is first touched.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .client(ApiHttpClient.buildClient())
            .baseUrl(TelematicaApplication.instance.getString(R.string.url_granta_controls))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
            .build();

    @Deprecated ApiControls instance = retrofit.create(ApiControls.class);

    /**
     * Example: openTrunk(42) posts to OpenTrunk?DeviceId=42 under the base URL, with an empty
     * request body.
     */
    @POST("OpenTrunk")
    Call<ResponseBody> openTrunk(@Query("DeviceId") int deviceId);

    @POST("BacklightOn")
    Call<ResponseBody> backlightOn(@Query("DeviceId") int deviceId);

    @POST("BacklightOff")
    Call<ResponseBody> backlightOff(@Query("DeviceId") int deviceId);

    @POST("GuardOn")
    Call<ResponseBody> guardOn(@Query("DeviceId") int deviceId);

    @POST("GuardOff")
    Call<ResponseBody> guardOff(@Query("DeviceId") int deviceId);

    @POST("ForceAutoRun")
    Call<ResponseBody> forceAutoRun(@Query("DeviceId") int deviceId);

    @POST("ForceAutoStop")
    Call<ResponseBody> forceAutoStop(@Query("DeviceId") int deviceId);

}
