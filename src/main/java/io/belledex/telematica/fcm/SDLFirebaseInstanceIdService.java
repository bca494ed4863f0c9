/*
 * Stores each new Firebase push token and then tries to register it with the notifications
 * service.
 */
package io.belledex.telematica.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.belledex.telematica.app.Settings;

public class SDLFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "SDLFirebaseInstanceIdService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token");
        // Saving must come first, because registerForNotifications reads the token back from
        // Settings rather than taking it as an argument.
        Settings.savePushToken(getApplicationContext(), refreshedToken);

        NotificationMgr.instance.registerForNotifications();
    }
}
