package d.a;

import android.util.Log;

/**
 * Logs the name of a user interface event, such as a touch on a car control button, at debug
 * level.
 */
public final class EventLog {
    private static final String TAG = "EventLog";

    private EventLog() {
    }

    public static void log(String event) {
        Log.d(TAG, event);
    }
}
