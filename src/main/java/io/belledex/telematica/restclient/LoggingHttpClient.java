package io.belledex.telematica.restclient;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

/**
 * A plain client that only logs its requests. Unlike ApiHttpClient it adds no authorization,
 * demo stubs or login redirect.
 */
public final class LoggingHttpClient {

    private LoggingHttpClient() {
    }

    public static OkHttpClient buildClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> Timber.d(message))
                .setLevel(HttpLoggingInterceptor.Level.BASIC);

        return new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }
}
