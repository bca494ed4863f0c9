package io.belledex.telematica.notifications.http;

import com.google.b.a.c_2;

public class UpdatePushTokenRequest
{
    @c_2(a = "auth_token")
    final String authToken;

    @c_2(a = "push_token")
    final String pushToken;

    @c_2(a = "platform_type")
    final int platformType;

    UpdatePushTokenRequest(String authToken, String pushToken)
    {
        // platformType is fixed at 1 for every request built here.
        this.platformType = 1;
        this.authToken = authToken;
        this.pushToken = pushToken;
    }
}
