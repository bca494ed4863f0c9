/*
 * Wires device services: a DeviceManager serving as the DeviceRepository, a DeviceStateManager, a
 * Retrofit proxy for DeviceStateApi and DevicePreferences over a Context. Each method builds a new
 * object from what is passed in, and the state manager needs the API and preferences that the two
 * later methods make.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import android.content.Context;

import com.google.gson.GsonBuilder;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.data.api.DeviceStateApi;
import io.belledex.telematica.data.managers.DeviceManager;
import io.belledex.telematica.data.managers.DeviceRepository;
import io.belledex.telematica.data.managers.DeviceStateManager;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.restclient.ApiRequests;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeviceModule {

    DeviceRepository provideDeviceRepository(ApiRequests apiRequests, DevicePreferences preferences) {
        return new DeviceManager(apiRequests, preferences);
    }

    DeviceStateManager provideDeviceStateManager(DevicePreferences preferences, DeviceStateApi api) {
        // The constructor takes the API first and the preferences second, the reverse of this
        // method's parameter order.
        return new DeviceStateManager(api, preferences);
    }

    /**
     * Reads the base URL through the static TelematicaApplication.instance rather than an injected
     * Context, so that field must be set before this runs; Retrofit throws
     * IllegalArgumentException if the URL does not end in a slash.
     */
    DeviceStateApi provideDeviceStateApi(OkHttpClient apiHttpClient) {
        return new Retrofit.Builder()
                .client(apiHttpClient)
                .baseUrl(TelematicaApplication.instance.getString(R.string.url_api))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build()
                .create(DeviceStateApi.class);
    }

    DevicePreferences provideDevicePreferences(Context context) {
        return new DevicePreferences(context);
    }
}
