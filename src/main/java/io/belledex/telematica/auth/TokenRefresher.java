/*
 * Exchanges the stored refresh token for a new token pair, saving both tokens when the server
 * returns them and logging the user out otherwise. It is static, keeps no state and reports
 * nothing back, so callers cannot tell when or whether it finished.
 */
package io.belledex.telematica.auth;

import timber.log.Timber;

import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.LoginResponse;
import io.belledex.telematica.restclient.AuthRequest;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.settings.SettingsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenRefresher {

    public static void refreshToken() {

        String refreshToken = Settings.loadRefreshToken(TelematicaApplication.instance);
        DetachableCall<LoginResponse> detachableCall = new DetachableCall<>(
                AuthRequest.instance.refreshToken(refreshToken)
        );
        detachableCall.enqueue(new Callback<LoginResponse>() {

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // Retrofit gives a null body for unsuccessful responses, so a rejected refresh
                // also lands here and logs out, as does a reply missing either token.
                if (loginResponse == null || loginResponse.accessToken == null || loginResponse.refreshToken == null) {
                    SettingsFragment.logout(TelematicaApplication.instance);
                } else {
                    Settings.saveAccessToken(TelematicaApplication.instance, loginResponse.accessToken);
                    Settings.saveRefreshToken(TelematicaApplication.instance, loginResponse.refreshToken);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                // A network failure is logged and treated like a rejected token.
                Timber.e(throwable);
                SettingsFragment.logout(TelematicaApplication.instance);
            }
        });
    }
}
