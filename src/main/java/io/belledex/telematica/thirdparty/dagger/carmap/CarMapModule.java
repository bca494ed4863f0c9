/*
 * Builds the object graph for the car map screen: a ViewModelFactory that creates CarMapViewModel
 * instances, backed by a CarMapRepository that combines a Retrofit LocationSharingApi with
 * MonitoringPreferences. Dependencies flow from an OkHttpClient and a Context up through the API
 * and the preferences to the repository, and then to the view model. The device id given to the
 * constructor is the module's only state, and it is captured in every view model the factory
 * creates.
 */
package io.belledex.telematica.thirdparty.dagger.carmap;

import android.content.Context;

import com.google.gson.GsonBuilder;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.carstate.map.CarMapViewModel;
import io.belledex.telematica.data.api.LocationSharingApi;
import io.belledex.telematica.data.preferences.MonitoringPreferences;
import io.belledex.telematica.data.repositories.CarMapRepository;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CarMapModule {

    /**
     * Fixed at construction and passed unchanged to each CarMapViewModel, so one module instance
     * serves exactly one device.
     */
    private final int mDeviceId;

    public CarMapModule(int deviceId) {
        mDeviceId = deviceId;
    }

    ViewModelFactory provideCarMapViewModel(Executor executor, CarMapRepository carMapRepository) {
        // The lambda defers construction, so each call to it makes a new CarMapViewModel with its
        // own EventsDispatcher over the given executor, while the repository and device id are the
        // captured values shared by all of them.
        return new ViewModelFactory(() -> new CarMapViewModel(mDeviceId, carMapRepository, new EventsDispatcher<>(executor)));
    }

    CarMapRepository provideCarMapRepository(LocationSharingApi locationSharingApi, MonitoringPreferences monitoringPreferences) {
        return new CarMapRepository(locationSharingApi, monitoringPreferences);
    }

    LocationSharingApi provideLocationSharingApi(OkHttpClient apiHttpClient) {
        // The base URL comes from a string resource read through the static
        // TelematicaApplication.instance, so that instance must be set before this runs; the
        // RxJava2 adapter lets API methods return Rx types, and Gson with default settings
        // converts the bodies.
        return new Retrofit.Builder()
                .client(apiHttpClient)
                .baseUrl(TelematicaApplication.instance.getString(R.string.location_sharing_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build()
                .create(LocationSharingApi.class);
    }

    MonitoringPreferences provideMonitoringPreferences(Context context) {
        return new MonitoringPreferences(context);
    }

}
