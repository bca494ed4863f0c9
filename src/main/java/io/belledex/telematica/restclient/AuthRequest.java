/*
 * Retrofit interface for the login service at url_auth: SMS login, token refresh, registration,
 * password reset and a user existence check. Its Retrofit has no custom client, so requests go
 * through a default OkHttp client without ApiHttpClient's token, language header, logging or demo
 * stubbing. No call adapter is registered, so every method returns a plain Call.
 */
package io.belledex.telematica.restclient;

import com.google.gson.annotations.SerializedName;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.LoginResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AuthRequest {
    @Deprecated AuthRequest instance = new Retrofit.Builder()
            .baseUrl(TelematicaApplication.instance.getString(R.string.url_auth))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthRequest.class);

    // Authentication
    @POST("sms/Login")
    Call<LoginResponse> login(@Body LoginRequest authHeader);

    /**
     * The refresh token is placed in the URL path, where Retrofit URL-encodes it.
     */
    @GET("Refresh/{refreshToken}")
    Call<LoginResponse> refreshToken(@Path("refreshToken") String refreshToken);

    @PUT("sms/Register")
    Call<ResponseBody> register(@Body String params);

    @POST("sms/RequestResetPassword")
    Call<ResponseBody> requestResetPassword(@Body String param);

    @GET("sms/DoesUserExist")
    Call<ResponseBody> doesUserExist(@Query("phone") String phone);

    /**
     * Gson reads the private final fields by reflection and writes them as the phone and password
     * keys of a JSON object.
     */
    class LoginRequest {
        @SerializedName("phone")    private final String phone;
        @SerializedName("password") private final String password;

        public LoginRequest(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }
}
