// Stand-in for the Firebase Cloud Messaging SDK, which is not served: a push message is the data
// map that came with it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One push message. Its data are the string values of the bundle it was delivered with.
 */
public final class RemoteMessage {

    private final Map<String, String> mData;

    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle bundle) {
        final Map<String, String> data = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                final Object value = bundle.get(key);
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
        mData = Collections.unmodifiableMap(data);
    }

    public Map<String, String> getData() {
        return mData;
    }
}
