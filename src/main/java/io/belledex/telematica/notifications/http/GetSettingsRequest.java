package io.belledex.telematica.notifications.http;

import com.google.b.a.c_2;

public class GetSettingsRequest
{
    @c_2(a = "auth_token")
    public final String authToken;

    /**
     * An array, although NotificationHttp always sends a single id.
     */
    @c_2(a = "device_ids")
    public final int[] deviceIds;

    public GetSettingsRequest(String authToken, int[] deviceIds)
    {
        this.authToken = authToken;
        this.deviceIds = deviceIds;
    }
}
