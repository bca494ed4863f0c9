package io.belledex.telematica.restclient;

import android.util.Log;

import com.google.b.f;
import com.google.b.l;

import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.auth.LoginHelper;
import io.belledex.telematica.democlient.LocalStubClient;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.utils.Locales;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.u;
import okhttp3.v;
import okhttp3.x;
import okhttp3.y;

/**
 * Builds the HTTP client used by ApiRequests and ApiControls. Each buildClient call makes a new
 * client, so those two don't share one.
 */
public final class ApiHttpClient {

    private static final String TAG = "ApiHttpClient";

    public static x buildClient() {
        x.a_2 httpClient = new x.a_2();

        // Added before the logging interceptor, so it runs first. A demo stub returned here never
        // reaches the network or the log.
        httpClient.a(new u() {
            @Override
            public ac intercept(a_2 chain) throws IOException {
                aa originalRequest = chain.a();

                // In demo mode a local stub may answer. A null result means the request goes on to
                // the real server.
                if (AppConfig.demoMode) {
                    ac mockCheck = LocalStubClient.performRequest(originalRequest);
                    if (mockCheck != null) {
                        return mockCheck;
                    }
                }
                aa.a_2 requestBuilder = originalRequest.e();

                // The token is read on every request, so a new token takes effect without
                // rebuilding the client.
                String token = Settings.loadAccessToken(TelematicaApplication.instance);

                // Without a token the request is still sent, just without the Authorization
                // header.
                if (token != null) {
                    requestBuilder.a("Authorization", "bearer " + token);
                } else {
                    Log.w(TAG, "No authorization token");
                }
                requestBuilder.a("Accept-Language", Locales.instance.languageTags);
                requestBuilder.a(originalRequest.b(), originalRequest.d());

                aa newRequest = requestBuilder.a();

                ac response = chain.a(newRequest);

                // On 401 or 402 the login screen is started, and the response is still returned to
                // the caller.
                if (isAuthError(response.b())) {
                    LoginHelper.startLoginActivity(TelematicaApplication.instance);
                }

                if (AppConfig.demoMode) {
                    LocalStubClient.performResponse(response);
                }

                return response;
            }
        });

        okhttp3.a.a_2 httpLoggingInterceptor = new okhttp3.a.a_2(message -> d.a.a_2.a(message))
                .a(okhttp3.a.a_2.a_3.BASIC);

        httpClient.a(httpLoggingInterceptor);

        httpClient.a(new CustomAuthenticator());

        return httpClient.a();
    }

    private static ac mockAPI(aa originalRequest) {
        List<String> segments = originalRequest.a().j();
        if (segments.contains("LockDoor")
                || segments.contains("LockTrunk")
                || segments.contains("Run")
                || segments.contains("Webasto")
                || segments.contains("SetServiceMode")
                || segments.contains("SetGuardMode")
                || segments.contains("autorunEngineDelayInSeconds")
                || segments.contains("webastoPeriodInSeconds")) {
            return new ac.a_2().a(originalRequest)
                    .a(y.HTTP_1_1)
                    .a(ad.create(v.a("application/json"), new f().a((l) null))).a("mock message").a(200).a();
        }
        return null;
    }

    private static List<String> getPathSegmentsForLogging() {
        return Arrays.asList("LockDoor", "LockTrunk", "Run", "Webasto", "SetServiceMode", "SetGuardMode", "autorunEngineDelayInSeconds", "webastoPeriodInSeconds", "Register", "Profile", "Passport", "Address", "Vehicles", "Contracts");
    }

    /**
     * True only for 401 and 402; the upper bound leaves out 403.
     */
    public static boolean isAuthError(int responseCode) {
        return responseCode >= 401 && responseCode < 403;
    }

}
