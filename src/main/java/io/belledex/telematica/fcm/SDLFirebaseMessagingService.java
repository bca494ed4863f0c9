package io.belledex.telematica.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d_2;

import io.belledex.telematica.alerts.notifevents.NotifEventsStorage;

import java.util.Map;

public class SDLFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(d_2 remoteMessage) {
        // The superclass call runs first. Messages whose map is null produce no notification.
        super.onMessageReceived(remoteMessage);

        final Map<String, String> notification = remoteMessage.a();
        if (notification != null) {
            NotifEventsStorage.instance.generateNotification(getApplicationContext(), notification);
        }
    }
}
