/*
 * JSON request body for GetSettings, with snake_case keys set by SerializedName. NotificationHttp
 * always sends a deviceIds array holding one id.
 */
package io.belledex.telematica.notifications.http;

import com.google.gson.annotations.SerializedName;

public class GetSettingsRequest
{
    @SerializedName("auth_token")
    public final String authToken;

    @SerializedName("device_ids")
    public final int[] deviceIds;

    public GetSettingsRequest(String authToken, int[] deviceIds)
    {
        this.authToken = authToken;
        this.deviceIds = deviceIds;
    }
}
