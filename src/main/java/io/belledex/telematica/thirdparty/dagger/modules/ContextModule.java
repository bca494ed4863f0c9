/*
 * Supplies app-wide objects built around the one Context given at construction: the Context
 * itself, a new Gson, AuthStorage or Preferences on each call, and an Executor that runs tasks on
 * the main thread.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.auth.pin.CryptoHelper;
import io.belledex.telematica.entities.AuthStorage;

import java.util.concurrent.Executor;

public class ContextModule {
    private Context mContext;

    public ContextModule(Context context) {
        mContext = context;
    }

    Context provideContext() {
        return mContext;
    }

    Gson proovedeGson() {
        return new Gson();
    }

    Executor provideMainThreadExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Each execute(r) posts r to the main looper's queue, so tasks run later on the UI thread
        // in posting order, whatever thread calls execute.
        return handler::post;
    }

    AuthStorage provideAuthStorage() {
        return new AuthStorage();
    }

    Preferences providePreferences() {
        return new Preferences(mContext);
    }

    /**
     * Uses the Context passed in rather than the stored field, so the caller decides which Context
     * the CryptoHelper gets.
     */
    CryptoHelper provideCryptoHelper(Context context) {
        return new CryptoHelper(context);
    }

}
