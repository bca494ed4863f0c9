package d.a;

import android.util.Log;

/**
 * Logs an error that ends a background subscription. Used as the error callback of fire-and-forget
 * requests and timers, so the error goes no further than the log.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, "Unhandled error", throwable);
    }
}
