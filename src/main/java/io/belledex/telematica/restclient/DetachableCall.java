package io.belledex.telematica.restclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps a Retrofit call whose callback can be detached. After detach() the request may still
 * finish, but its result is dropped, so a closed screen never hears from it.
 */
public class DetachableCall<T> {

    private final Call<T> mCall;

    /**
     * Written by detach on any thread and read when the result is delivered.
     */
    private volatile boolean mDetached;

    public DetachableCall(Call<T> call) {
        mCall = call;
    }

    /**
     * The callback runs where Retrofit delivers results, on the main thread on Android, and only
     * while not detached.
     */
    public void enqueue(final Callback<T> callback) {
        mCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (!mDetached) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (!mDetached) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    public void detach() {
        mDetached = true;
    }

    /**
     * Detaches first, so the failure a cancelled call reports reaches nobody.
     */
    public void cancel() {
        detach();
        mCall.cancel();
    }
}
