/*
 * Implements the notifications client over HTTP with Retrofit and Gson. The constructor builds one
 * SettingsApi proxy for the given base URL and OkHttp client. Each method turns its arguments into
 * a request object, enqueues the call and wraps it in CancellableCall, which can suppress late
 * callbacks. Replies are either converted back into Settings or turned into IOExceptions carrying
 * the status and error body, then passed to the caller's Action callbacks.
 */
package io.belledex.telematica.notifications.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.belledex.telematica.notifications.NotificationsServiceClient;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implements notifications service API.
 */
public class NotificationHttp implements NotificationsServiceClient
{
    // constants

    private static final String LOG_TAG = "NotificationHttp";

    /**
     * Retrofit proxy created once in the constructor and shared by all three methods.
     */
    private final SettingsApi mSettingsApi;

    // public methods

    public NotificationHttp(String serviceUrl, OkHttpClient httpClient)
    {
        // serviceUrl is the base for the relative endpoint paths in SettingsApi. Retrofit rejects
        // a base URL whose path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
            .client(httpClient)
            .baseUrl(serviceUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
        mSettingsApi = retrofit.create(SettingsApi.class);
    }

    // NotificationsServiceClient methods

    @Override
    public Cancellable updatePushToken(String pushToken, String authToken)
    {
        UpdatePushTokenRequest request = new UpdatePushTokenRequest(authToken, pushToken);
        Call<ResponseBody> call = mSettingsApi.updatePushToken(request);
        // The outcome is only logged; the returned handle serves just to cancel the request.
        return new CancellableCall<>(call, new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if (response.isSuccessful())
                {
                    Log.i(LOG_TAG, "updatePushToken: ok");
                }
                else
                {
                    Log.e(LOG_TAG, "updatePushToken failed: " + formatError("updatePushToken", response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable)
            {
                Log.e(LOG_TAG, "updatePushToken failed: " + throwable);
            }
        });
    }

    @Override
    public Cancellable getSettings(final int deviceId, String authToken, final Action1<Settings> success, final Action1<Throwable> failure)
    {
        // The endpoint accepts a list of device ids. Only one is sent here, so exactly one entry
        // is expected back and checked below.
        GetSettingsRequest request = new GetSettingsRequest(authToken, new int[]{deviceId});
        Call<GetSettingsResponse[]> call = mSettingsApi.getSettings(request);
        new Gson().toJson(request).toString();
        return new CancellableCall<>(call, new Callback<GetSettingsResponse[]>()
        {
            @Override
            public void onResponse(Call<GetSettingsResponse[]> call, Response<GetSettingsResponse[]> response)
            {
                Settings settings;
                // Every rejection inside this try goes to failure: a non-2xx status, a null body,
                // the wrong count, a null entry or a mismatched id. For example, asking for device
                // 5 and receiving [] or [{"device_id": 7}] both end as IOExceptions.
                try
                {
                    if (!response.isSuccessful())
                    {
                        throw makeError("getSettings", response);
                    }

                    // convert response settings (just one settings) into settings
                    GetSettingsResponse[] settingsArray = response.body();
                    if (settingsArray == null)
                    {
                        throw new IOException("Settings array is null.");
                    }
                    else if (settingsArray.length != 1)
                    {
                        throw new IOException("Unexpected settings size = " + settingsArray.length + "; expected = 1");
                    }
                    else if (settingsArray[0] == null)
                    {
                        throw new IOException("Settings is null.");
                    }
                    else if (settingsArray[0].deviceId != deviceId)
                    {
                        throw new IOException("Unexpected deviceId = " + settingsArray[0].deviceId + "; expected = " + deviceId);
                    }

                    // Never null here, because a null entry was rejected above.
                    settings = convertSettings(settingsArray[0]);
                }
                catch (Throwable throwable)
                {
                    // success is called outside the try, so an exception thrown by success itself
                    // is not also reported through failure.
                    failure.call(throwable);
                    return;
                }

                // send result
                success.call(settings);
            }

            @Override
            public void onFailure(Call<GetSettingsResponse[]> call, Throwable throwable)
            {
                // Transport errors and body-parsing errors reach failure unchanged.
                failure.call(throwable);
            }
        });
    }

    @Override
    public Cancellable updateSettings(int deviceId, String authToken, Settings settings, final Action0 success, final Action1<Throwable> failure)
    {
        // A null settings becomes a one-item requests array holding null.
        UpdateSettingsRequest request = new UpdateSettingsRequest(authToken, new GetSettingsResponse[]{convertSettings(deviceId, settings)});
        Call<ResponseBody> call = mSettingsApi.updateSettings(request);
        return new CancellableCall<>(call, new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if (response.isSuccessful())
                {
                    success.call();
                }
                else
                {
                    // A non-2xx status becomes an IOException built by makeError, carrying the
                    // code, message and error body.
                    failure.call(makeError("updateSettings", response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable)
            {
                failure.call(throwable);
            }
        });
    }

    // internal methods

    private static Settings convertSettings(GetSettingsResponse source)
    {
        // Callers in this class never pass null, since getSettings checks the entry first.
        if (source == null)
        {
            return null;
        }
        // The new Settings starts with empty lists, so an event array missing from the JSON ends
        // up as an empty list, not null.
        Settings destination = new Settings();
        destination.pushIntrusionFlags = source.pushIntrusionFlags;
        destination.smsIntrusionFlags = source.smsIntrusionFlags;
        if (source.pushEvents != null)
        {
            for (int value : source.pushEvents)
            {
                destination.pushEvents.add(value);
            }
        }
        if (source.smsEvents != null)
        {
            for (int value : source.smsEvents)
            {
                destination.smsEvents.add(value);
            }
        }
        return destination;
    }

    /**
     * Reverse of the conversion above, tagging the entry with deviceId. Null lists become empty
     * arrays, so both event arrays are always present. Each Integer is unboxed, so a null element
     * would throw NullPointerException.
     */
    private static GetSettingsResponse convertSettings(int deviceId, Settings source)
    {
        if (source == null)
        {
            return null;
        }
        GetSettingsResponse destination = new GetSettingsResponse();
        destination.deviceId = deviceId;
        destination.pushIntrusionFlags = source.pushIntrusionFlags;
        destination.smsIntrusionFlags = source.smsIntrusionFlags;
        if (source.pushEvents != null)
        {
            destination.pushEvents = new int[source.pushEvents.size()];
            // Runs count times and is skipped entirely for an empty list.
            for (int index = 0, count = destination.pushEvents.length; index != count; ++index)
            {
                destination.pushEvents[index] = source.pushEvents.get(index);
            }
        }
        else
        {
            destination.pushEvents = new int[0];
        }
        if (source.smsEvents != null)
        {
            destination.smsEvents = new int[source.smsEvents.size()];
            for (int index = 0, count = destination.smsEvents.length; index != count; ++index)
            {
                destination.smsEvents[index] = source.smsEvents.get(index);
            }
        }
        else
        {
            destination.smsEvents = new int[0];
        }
        return destination;
    }

    /**
     * Wrapping the text in an IOException lets HTTP-level errors reach failure the same way as
     * transport errors.
     */
    private static <T> Throwable makeError(String method, Response<T> response)
    {
        return new IOException(formatError(method, response));
    }

    /**
     * Builds up to three lines: the method name, then the code with the message, then the error
     * body. For example, getSettings with a 500 "Internal Server Error" reply and body "boom"
     * gives "getSettings\n500 : Internal Server Error\nboom".
     */
    private static <T> String formatError(String method, Response<T> response)
    {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(method))
        {
            builder.append(method);
        }
        String explanation = response.message();
        // The newline is added only when a method name was written, so an empty method yields no
        // leading blank line.
        if (builder.length() > 0)
        {
            builder.append("\n");
        }
        if (!TextUtils.isEmpty(explanation))
        {
            builder.append(response.code());
            builder.append(" : ");
            builder.append(explanation);
        }
        else
        {
            // The code is always appended, so the builder is never empty past this point.
            builder.append(response.code());
        }
        String details = null;
        try
        {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null)
            {
                // string() reads the whole error body. If reading it fails, the exception is
                // ignored and only the details line is dropped.
                details = errorBody.string();
            }
        }
        catch (IOException ignored)
        {
            details = null;
        }
        if (!TextUtils.isEmpty(details))
        {
            if (builder.length() > 0)
            {
                builder.append("\n");
            }
            builder.append(details);
        }
        return builder.toString();
    }

    // inner classes

    private static final class CancellableCall<T> implements Cancellable
    {
        /**
         * Non-null while the call may still report back. cancel() sets it to null, and both the
         * relay callbacks and later cancel() calls check it.
         */
        private Call<T> mCall;

        // public methods

        CancellableCall(Call<T> call, final Callback<T> callback)
        {
            mCall = call;
            // Enqueuing happens in the constructor, so creating the object sends the request.
            mCall.enqueue(new Callback<T>()
            {
                @Override
                public void onResponse(Call<T> call, Response<T> response)
                {
                    // This locks the same monitor as cancel(), so no reply is passed on after
                    // cancel() returns. The caller's callback runs while the lock is held, so a
                    // cancel() from another thread waits until that callback finishes.
                    synchronized (CancellableCall.this)
                    {
                        if (mCall != null)
                        {
                            callback.onResponse(call, response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable throwable)
                {
                    synchronized (CancellableCall.this)
                    {
                        if (mCall != null)
                        {
                            callback.onFailure(call, throwable);
                        }
                    }
                }
            });
        }

        /**
         * Idempotent: once mCall is null, further calls do nothing.
         */
        @Override
        public synchronized void cancel()
        {
            if (mCall != null)
            {
                Call<T> call = mCall;
                // Cleared before call.cancel(), so the onFailure that Retrofit reports for a
                // cancelled call is filtered out by the relay instead of reaching the caller.
                mCall = null;
                call.cancel();
            }
        }
    }
}
