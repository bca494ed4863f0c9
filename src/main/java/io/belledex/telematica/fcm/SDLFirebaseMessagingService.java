/*
 * Handles incoming Firebase messages by storing their data payload as an event and then showing a
 * notification for it.
 */
package io.belledex.telematica.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.belledex.telematica.alerts.notifevents.NotifEventsStorage;

import java.util.Map;

public class SDLFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only the key-value data payload is read. It is saved before the notification is built
        // from the same map, so storage already holds the event when the notification is built.
        final Map<String, String> notification = remoteMessage.getData();
        if (notification != null) {
            NotifEventsStorage.instance.save(notification);
            NotifEventsStorage.instance.generateNotification(getApplicationContext(), notification);
        }
    }
}
