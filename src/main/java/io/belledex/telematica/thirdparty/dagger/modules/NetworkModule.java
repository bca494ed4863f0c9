/*
 * Builds the networking layer. One method returns the OkHttpClient from ApiHttpClient.buildClient,
 * and four others each build a Retrofit proxy whose base URL comes from a string resource read
 * through the given Context. Three of those proxies run on the OkHttpClient passed in, while the
 * auth proxy does not. Each call builds a new Retrofit instance, and Retrofit throws
 * IllegalArgumentException for a base URL that does not end in a slash.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import android.content.Context;

import com.google.gson.GsonBuilder;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.Event;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.entities.Report;
import io.belledex.telematica.entities.Statistic;
import io.belledex.telematica.restclient.ApiControls;
import io.belledex.telematica.restclient.ApiHttpClient;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.AuthRequest;
import io.belledex.telematica.restclient.AutoCatalogApi;
import io.belledex.telematica.restclient.deserializers.EventDeserializer;
import io.belledex.telematica.restclient.deserializers.InfoEventDeserializer;
import io.belledex.telematica.restclient.deserializers.ReportDeserializer;
import io.belledex.telematica.restclient.deserializers.StatisticDeserializer;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    OkHttpClient provideApiHttpClient() {
        return ApiHttpClient.buildClient();
    }


    /**
     * No client() is set, so Retrofit creates its own OkHttpClient and none of the shared client's
     * setup applies. No call adapter factory is added either, so only Retrofit's built-in adapters
     * serve AuthRequest methods, and responses go through a default Gson.
     */
    AuthRequest provideAuthRequest(Context context) {
        String url = context.getString(R.string.url_auth);
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AuthRequest.class);
    }

    /**
     * Registers both RxJava 1 and RxJava 2 call adapters, so ApiRequests methods may return types
     * from either library; Retrofit picks the first factory that accepts a return type. The Gson
     * here routes InfoEvent, Event, Report and Statistic through their own deserializers, while
     * other types use default Gson mapping.
     */
    ApiRequests provideApiRequest(Context context, OkHttpClient apiHttpClient) {
        String url = context.getString(R.string.url_api);
        return new Retrofit.Builder()
                .client(apiHttpClient)
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(InfoEvent.class, new InfoEventDeserializer())
                        .registerTypeAdapter(Event.class, new EventDeserializer())
                        .registerTypeAdapter(Report.class, new ReportDeserializer())
                        .registerTypeAdapter(Statistic.class, new StatisticDeserializer())
                        .create()))
                .build()
                .create(ApiRequests.class);
    }

    /**
     * Like the catalog proxy below, uses only the RxJava 1 adapter and a plain Gson, so RxJava 2
     * return types have no adapter for ApiControls.
     */
    ApiControls provideApiControls(Context context, OkHttpClient apiHttpClient) {
        String url = context.getString(R.string.url_granta_controls);
        return new Retrofit.Builder()
                .client(apiHttpClient)
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build()
                .create(ApiControls.class);
    }

    AutoCatalogApi provideAutoCatalogApi(Context context, OkHttpClient apiHttpClient) {
        String url = context.getString(R.string.catalog_api);
        return new Retrofit.Builder()
                .client(apiHttpClient)
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build()
                .create(AutoCatalogApi.class);
    }
}
