package io.belledex.telematica.restclient;

import android.os.Handler;
import android.os.Looper;

import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.LoginResponse;
import io.belledex.telematica.settings.SettingsFragment;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 by renewing the tokens with the stored refresh token, as TokenRefresher does, and
 * sends the request once more with the new access token. A refused renewal logs the user out.
 */
public class CustomAuthenticator implements Authenticator {

    private static final String AUTHORIZATION = "Authorization";

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Only one retry: a request that already came back 401 after a renewal is given up, and
        // the 401 reaches the caller.
        if (response.priorResponse() != null) {
            return null;
        }
        TelematicaApplication context = TelematicaApplication.instance;
        // One renewal at a time. A request that failed with an older token than the stored one
        // is just sent again with the newer token.
        synchronized (CustomAuthenticator.class) {
            String accessToken = Settings.loadAccessToken(context);
            String sentHeader = response.request().header(AUTHORIZATION);
            if (accessToken != null && !bearer(accessToken).equals(sentHeader)) {
                return withToken(response.request(), accessToken);
            }

            String refreshToken = Settings.loadRefreshToken(context);
            // Without a refresh token there is nothing to renew.
            if (refreshToken == null) {
                return null;
            }
            retrofit2.Response<LoginResponse> refreshResponse;
            try {
                refreshResponse = AuthRequest.instance.refreshToken(refreshToken).execute();
            } catch (IOException e) {
                logout();
                return null;
            }
            LoginResponse loginResponse = refreshResponse.body();
            // Both tokens are saved only together, as in TokenRefresher.
            if (loginResponse == null || loginResponse.accessToken == null || loginResponse.refreshToken == null) {
                logout();
                return null;
            }
            Settings.saveAccessToken(context, loginResponse.accessToken);
            Settings.saveRefreshToken(context, loginResponse.refreshToken);
            return withToken(response.request(), loginResponse.accessToken);
        }
    }

    private static Request withToken(Request request, String accessToken) {
        return request.newBuilder().header(AUTHORIZATION, bearer(accessToken)).build();
    }

    /**
     * The same header form ApiHttpClient sends.
     */
    private static String bearer(String accessToken) {
        return "bearer " + accessToken;
    }

    /**
     * Authenticators run on OkHttp's threads, so the logout, which opens the login screen, is
     * posted to the main thread.
     */
    private static void logout() {
        new Handler(Looper.getMainLooper()).post(() -> SettingsFragment.logout(TelematicaApplication.instance));
    }
}
