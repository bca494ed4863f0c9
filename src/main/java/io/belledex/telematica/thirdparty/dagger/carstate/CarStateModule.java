/*
 * Builds the car state screen's dependencies: CarStatePreferences from a Context, and a
 * CarStateRepository that combines device and car-state preferences with the notification and
 * device-state managers. It also builds a ViewModelFactory that makes a CarStateViewModel from
 * that repository. Unlike CarMapModule, it holds no fields.
 */
package io.belledex.telematica.thirdparty.dagger.carstate;

import android.content.Context;

import io.belledex.telematica.carstate.CarStateViewModel;
import io.belledex.telematica.data.managers.DeviceStateManager;
import io.belledex.telematica.data.managers.NotificationManager;
import io.belledex.telematica.data.preferences.CarStatePreferences;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.data.repositories.CarStateRepository;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

public class CarStateModule {

    ViewModelFactory provideCarStateViewModel(Executor executor, CarStateRepository carStateRepository) {
        // Each call to the supplier makes a new view model and a new EventsDispatcher on the
        // executor, but reuses the one captured repository; note the dispatcher comes first here,
        // the reverse of CarMapViewModel.
        return new ViewModelFactory(() -> new CarStateViewModel(new EventsDispatcher<>(executor), carStateRepository));
    }

    CarStateRepository provideCarStateRepository(DevicePreferences devicePreferences,
                                                 CarStatePreferences carStatePreferences,
                                                 NotificationManager notificationManager,
                                                 DeviceStateManager deviceStateManager) {
        return new CarStateRepository(devicePreferences, carStatePreferences, notificationManager, deviceStateManager);
    }

    CarStatePreferences provideCarStatePreferences(Context context) {
        return new CarStatePreferences(context);
    }

}
