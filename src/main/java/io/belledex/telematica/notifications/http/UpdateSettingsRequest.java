package io.belledex.telematica.notifications.http;

import com.google.b.a.c_2;

public class UpdateSettingsRequest
{
    @c_2(a = "auth_token")
    public final String authToken;

    /**
     * GetSettingsResponse is reused as the per-device element. NotificationHttp always sends one
     * element.
     */
    @c_2(a = "requests")
    public final GetSettingsResponse[] requests;

    public UpdateSettingsRequest(String authToken, GetSettingsResponse[] settings)
    {
        this.authToken = authToken;
        this.requests = settings;
    }
}
