/*
 * JSON body for UpdateSettings: an auth token plus a requests array of per-device entries, in the
 * same shape GetSettings returns.
 */
package io.belledex.telematica.notifications.http;

import com.google.gson.annotations.SerializedName;

public class UpdateSettingsRequest
{
    @SerializedName("auth_token")
    public final String authToken;

    @SerializedName("requests")
    public final GetSettingsResponse[] requests;

    public UpdateSettingsRequest(String authToken, GetSettingsResponse[] settings)
    {
        this.authToken = authToken;
        this.requests = settings;
    }
}
