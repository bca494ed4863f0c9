package io.belledex.telematica.restclient;

import com.b.a.a.WeatherResponse;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Current weather at a position on the url_weather server, answered in the OpenWeatherMap shape
 * (temperatures in Kelvin).
 */
public interface WeatherRequest {

    /**
     * Uses ApiHttpClient like the other app servers. Created on first use of the interface, which
     * needs TelematicaApplication.instance already set.
     */
    @Deprecated WeatherRequest instance = new Retrofit.Builder()
            .client(ApiHttpClient.buildClient())
            .baseUrl(TelematicaApplication.instance.getString(R.string.url_weather))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WeatherRequest.class);

    /**
     * Latitude and longitude in degrees; key is the weather service's API key.
     */
    @GET("weather")
    Observable<WeatherResponse> getWeather(@Query("lat") double lat,
                                           @Query("lon") double lon,
                                           @Query("appid") String key);
}
