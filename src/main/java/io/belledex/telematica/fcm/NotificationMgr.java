/*
 * Coordinates push-notification registration and per-device notification settings through the
 * notifications service client held by the application. Each call reads the stored tokens from
 * Settings when it runs, so it uses whatever token state exists at that moment. Registering sends
 * the push token with the access token, and unregistering sends it with a null access token. The
 * settings calls work on the device currently selected in DevicePreferences. Each path does
 * nothing, or returns null, when the application has no client.
 */
package io.belledex.telematica.fcm;

import android.support.annotation.Nullable;

import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.notifications.NotificationsServiceClient;

import rx.functions.Action0;
import rx.functions.Action1;

public class NotificationMgr {

    /**
     * A single shared instance, created when the class loads.
     */
    public static final NotificationMgr instance = new NotificationMgr();

    public void registerForNotifications() {
        final String pushToken = Settings.loadPushToken(TelematicaApplication.instance);
        final String accessToken = Settings.loadAccessToken(TelematicaApplication.instance);
        // Both tokens are required; if either is missing, nothing is sent until this method runs
        // again with both stored.
        if (pushToken != null && accessToken != null) {
            updatePushToken(pushToken, accessToken);
        }
    }

    public void unregisterForNotifications() {
        final String pushToken = Settings.loadPushToken(TelematicaApplication.instance);
        if (pushToken != null) {
            // Sends the push token paired with a null access token, so this only needs a stored
            // push token.
            updatePushToken(pushToken, null);
        }
    }

    /**
     * Returns null when no client exists, and in that case neither callback runs; otherwise it
     * returns the client's handle, which can cancel the request.
     */
    @Nullable
    public NotificationsServiceClient.Cancellable getSettings(Action1<NotificationsServiceClient.Settings> onSettings, Action1<Throwable> onError) {
        final String accessToken = Settings.loadAccessToken(TelematicaApplication.instance);
        final DevicePreferences devicePreferences = new DevicePreferences(TelematicaApplication.instance);
        final int currentDeviceId = devicePreferences.getCurrentDeviceId();

        final NotificationsServiceClient notificationsServiceClient = TelematicaApplication.instance.getNotificationsServiceClient();
        if (notificationsServiceClient == null) {
            return null;
        }

        // The device id is captured before the request is made. If the selected device changes
        // before the reply arrives, the settings are dropped and onError receives null, so error
        // handlers must accept a null Throwable.
        return notificationsServiceClient.getSettings(currentDeviceId, accessToken, settings -> {
            if (currentDeviceId == devicePreferences.getCurrentDeviceId()) {
                onSettings.call(settings);
            } else {
                onError.call(null);
            }
        }, onError);
    }

    /**
     * Unlike getSettings, this does not check for a device switch before the reply. The update
     * targets the device that was selected when this method was called.
     */
    @Nullable
    public NotificationsServiceClient.Cancellable updateSettings(NotificationsServiceClient.Settings settings, Action0 onComplete, Action1<Throwable> onError) {
        final String accessToken = Settings.loadAccessToken(TelematicaApplication.instance);
        final DevicePreferences devicePreferences = new DevicePreferences(TelematicaApplication.instance);
        final int currentDeviceId = devicePreferences.getCurrentDeviceId();

        final NotificationsServiceClient notificationsServiceClient = TelematicaApplication.instance.getNotificationsServiceClient();

        if (notificationsServiceClient != null) {
            return notificationsServiceClient.updateSettings(currentDeviceId, accessToken, settings, onComplete, onError);
        }

        return null;
    }

    private void updatePushToken(final String pushToken, final String accessToken) {
        final NotificationsServiceClient notificationsServiceClient = TelematicaApplication.instance.getNotificationsServiceClient();
        if (notificationsServiceClient != null) {
            notificationsServiceClient.updatePushToken(pushToken, accessToken);
        }
    }
}
