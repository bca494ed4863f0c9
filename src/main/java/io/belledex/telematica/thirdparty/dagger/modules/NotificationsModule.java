/*
 * Supplies the notification feature's objects: a storage, a Retrofit-based API client,
 * Context-bound preferences, and a manager built from the API, storage, notification preferences
 * and device preferences. The manager method takes the other results as arguments, so those must
 * be built before it. Every method creates a new object on each call and keeps no state.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import android.content.Context;

import com.google.gson.GsonBuilder;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.data.api.NotificationApi;
import io.belledex.telematica.data.managers.NotificationManager;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.data.preferences.NotificationPreferences;
import io.belledex.telematica.data.storage.NotificationsStorage;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotificationsModule {
    NotificationsStorage provideNotificationStorage() {
        return new NotificationsStorage();
    }

    NotificationApi provideNotificationApi(OkHttpClient client) {
        // Builds a new Retrofit instance on each call. The base URL comes from a string resource
        // read through the static application instance, so that instance must be set before this
        // runs. Retrofit rejects a base URL that does not end in a slash.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(TelematicaApplication.instance.getString(R.string.url_sound))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build()
                .create(NotificationApi.class);
    }

    NotificationPreferences provideNotificationPreferences(Context context) {
        return new NotificationPreferences(context);
    }

    NotificationManager provideNotificationManager(NotificationApi api,
                                                   NotificationsStorage storage,
                                                   NotificationPreferences preferences,
                                                   DevicePreferences devicePreferences) {
        return new NotificationManager(api, storage, preferences, devicePreferences);
    }
}
