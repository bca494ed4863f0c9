/*
 * Builds the OkHttp client used by the Retrofit interfaces. Its first interceptor answers from the
 * local stub in demo mode, or adds the bearer token and Accept-Language header and sends the
 * request on. When the final status is an auth error, it opens the login screen. The BASIC logging
 * interceptor and CustomAuthenticator sit behind that step in the chain.
 */
package io.belledex.telematica.restclient;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.auth.LoginHelper;
import io.belledex.telematica.democlient.LocalStubClient;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.utils.Locales;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class ApiHttpClient {

    private static final String TAG = "ApiHttpClient";

    public static OkHttpClient buildClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                // In demo mode a non-null stub response is returned as is, which skips the token
                // lookup, the logging interceptor and the network. A null means the stub does not
                // handle this request.
                if (AppConfig.demoMode) {
                    Response mockCheck = LocalStubClient.performRequest(originalRequest);
                    if (mockCheck != null) {
                        return mockCheck;
                    }
                }
                Request.Builder requestBuilder = originalRequest.newBuilder();

                // The token is loaded on every request, so a token saved after the client was
                // built is still used.
                String token = Settings.loadAccessToken(TelematicaApplication.instance);

                // Without a token the request still goes out with no Authorization header, and
                // only a warning is logged.
                if (token != null) {
                    requestBuilder.header("Authorization", "bearer " + token);
                } else {
                    Log.w(TAG, "No authorization token");
                }
                requestBuilder.header("Accept-Language", Locales.instance.languageTags);
                // Keeps the original method and body on the rebuilt request.
                requestBuilder.method(originalRequest.method(), originalRequest.body());

                Request newRequest = requestBuilder.build();

                // proceed runs the logging interceptor and then OkHttp's retry and authenticator
                // handling. The status checked below is therefore what remains after
                // CustomAuthenticator has acted.
                Response response = chain.proceed(newRequest);

                // Starts login but still returns the failing response to the caller.
                if (isAuthError(response.code())) {
                    LoginHelper.startLoginActivity(TelematicaApplication.instance);
                }

                if (AppConfig.demoMode) {
                    LocalStubClient.performResponse(response);
                }

                return response;
            }
        });

        // Added after the first interceptor, it logs the rewritten request. BASIC level writes
        // only the request and response lines through Timber, not headers or bodies.
        okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor(message -> timber.log.Timber.d(message))
                .setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

        httpClient.addInterceptor(httpLoggingInterceptor);

        httpClient.authenticator(new CustomAuthenticator());

        return httpClient.build();
    }

    /**
     * Answers 200 with the JSON body null for any URL whose path segments include one of the
     * listed command names. For every other URL it returns null.
     */
    private static Response mockAPI(Request originalRequest) {
        List<String> segments = originalRequest.url().pathSegments();
        if (segments.contains("LockDoor")
                || segments.contains("LockTrunk")
                || segments.contains("Run")
                || segments.contains("Webasto")
                || segments.contains("SetServiceMode")
                || segments.contains("SetGuardMode")
                || segments.contains("autorunEngineDelayInSeconds")
                || segments.contains("webastoPeriodInSeconds")) {
            return new Response.Builder().request(originalRequest)
                    .protocol(Protocol.HTTP_1_1)
                    .body(ResponseBody.create(MediaType.parse("application/json"), new Gson().toJson((JsonElement) null))).message("mock message").code(200).build();
        }
        return null;
    }

    /**
     * The first eight names are the ones mockAPI matches, followed by account and vehicle path
     * names.
     */
    private static List<String> getPathSegmentsForLogging() {
        return Arrays.asList("LockDoor", "LockTrunk", "Run", "Webasto", "SetServiceMode", "SetGuardMode", "autorunEngineDelayInSeconds", "webastoPeriodInSeconds", "Register", "Profile", "Passport", "Address", "Vehicles", "Contracts");
    }

    /**
     * True only for 401 and 402; 403 and every other code give false.
     */
    public static boolean isAuthError(int responseCode) {
        return responseCode >= 401 && responseCode < 403;
    }

}
