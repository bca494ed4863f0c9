/*
 * Reduces a Retrofit call's outcome to one boolean for the given action: true for a successful
 * HTTP response, false for an error status or a failed call.
 */
package io.belledex.telematica.auth.personaldata;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

public class ChekExistCallback<T> implements Callback<T> {
    Action1<Boolean> setBoolean;

    public ChekExistCallback(Action1<Boolean> setBoolean) {
        this.setBoolean = setBoolean;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        setBoolean.call(response.isSuccessful());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        setBoolean.call(false);
    }
}
