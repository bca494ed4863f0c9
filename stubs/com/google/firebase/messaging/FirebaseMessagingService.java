// Stand-in for the Firebase Cloud Messaging SDK, which is not served: a push service is a host
// service, so here a message arrives as the extras of an intent that starts this service (action
// com.google.firebase.MESSAGING_EVENT, as the manifest declares it).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands each start intent to onMessageReceived as one RemoteMessage built from its extras, then
 * stops itself for that start.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Does nothing here; subclasses override it.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
