package d.a;

import android.util.Log;

/**
 * Handles an error from a timer or request whose caller has nothing to recover: the error is
 * logged and dropped.
 */
public final class ErrorHandler {
    private static final String TAG = "ErrorHandler";

    private ErrorHandler() {
    }

    public static void handle(Throwable throwable) {
        Log.w(TAG, "Error ignored", throwable);
    }
}
