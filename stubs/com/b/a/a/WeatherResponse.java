// Stand-in for the weather model that the app calls com.b.a.a.WeatherResponse, from a library
// that is neither known nor served: the current-weather answer in OpenWeatherMap's JSON shape,
// read by Gson.
package com.b.a.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The parts of a current-weather answer that the app shows.
 */
public class WeatherResponse {

    @SerializedName("main")
    public Main main;

    @SerializedName("weather")
    public List<Weather> weathers;

    public static class Main {
        /** In kelvin. */
        @SerializedName("temp")
        public double temp;
    }

    public static class Weather {
        /** Icon code such as "01d" (clear sky by day). */
        @SerializedName("icon")
        public String icon;
    }
}
