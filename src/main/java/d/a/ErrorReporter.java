package d.a;

import android.util.Log;

/**
 * Reports an unexpected error that the caller recovers from, such as an unusable key store entry,
 * so that it still shows in the log.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "Error reported", throwable);
    }
}
