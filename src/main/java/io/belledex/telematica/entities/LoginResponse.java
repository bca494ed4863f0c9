/*
 * Gson target for the login reply, mapping the snake_case keys access_token and refresh_token and
 * a nested profile object.
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("profile")
    public UserProfile profile;

}
