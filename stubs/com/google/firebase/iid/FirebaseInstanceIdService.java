// Stand-in for the Firebase Instance ID SDK, which is not served: the service is told of a new
// token by a start intent (action com.google.firebase.INSTANCE_ID_EVENT, as the manifest declares
// it), which the analytics stand-in sends when Firebase is set up.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Calls onTokenRefresh for each start, then stops itself for that start.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Does nothing here; subclasses override it.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
