// Stand-in for the Firebase Analytics SDK, which is not served: events go to the log, as there is
// no analytics server. As the app's Firebase set-up call, getInstance also tells the app's
// instance-id service (action com.google.firebase.INSTANCE_ID_EVENT) of this process's new token.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * One instance per process; the first getInstance sends the new-token intent to the app.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
            final Intent intent = new Intent(INSTANCE_ID_EVENT).setPackage(context.getPackageName());
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                // A process started in the background may not start services (API 26 and later).
                Log.w(TAG, "Cannot report the new token", e);
            }
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "Event " + name + (params == null ? "" : " " + params));
    }
}
