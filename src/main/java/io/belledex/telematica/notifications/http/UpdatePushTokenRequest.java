/*
 * JSON body for UpdatePushToken. The package-private constructor always sets platform_type to the
 * fixed value 1, so callers supply only the two tokens.
 */
package io.belledex.telematica.notifications.http;

import com.google.gson.annotations.SerializedName;

public class UpdatePushTokenRequest
{
    @SerializedName("auth_token")
    final String authToken;

    @SerializedName("push_token")
    final String pushToken;

    @SerializedName("platform_type")
    final int platformType;

    UpdatePushTokenRequest(String authToken, String pushToken)
    {
        this.platformType = 1;
        this.authToken = authToken;
        this.pushToken = pushToken;
    }
}
