/*
 * Two separate caches share the default shared preferences. The first is a last-notification id
 * for each device, stored under "notifIdPref" plus the device id. The second is one
 * NotificationsEntity for all devices, turned into JSON with Gson and stored under a single key.
 * getNotifications returns a fresh empty entity, not null, when nothing has been saved yet.
 */
package io.belledex.telematica.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import io.belledex.telematica.data.preferences.entities.NotificationsEntity;

public class NotificationPreferences {

    private static final String NOTIFICATION_ID = "notifIdPref";
    private SharedPreferences mPreferences;

    public NotificationPreferences(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public long loadLastNotificationId(int deviceId) {
        return mPreferences.getLong(NOTIFICATION_ID + deviceId, 0);
    }

    public void saveLastNotificationId(long value, int deviceId) {
        mPreferences.edit().putLong(NOTIFICATION_ID + deviceId, value).apply();
    }

    /**
     * Notifications caching
     *
     */
    private static final String NOTIFICATIONS = "NOTIFICATIONS";

    public NotificationsEntity getNotifications() {
        String notifications = mPreferences.getString(NOTIFICATIONS, null);
        // A null default marks "never saved", so callers get an empty entity rather than null.
        if (notifications == null){
            return new NotificationsEntity();
        } else {
            Gson gson = new Gson();
            return gson.fromJson(notifications, NotificationsEntity.class);
        }
    }

    public void saveNotigications(NotificationsEntity notificationsEntity){
        Gson gson = new Gson();
        String newNotificationsJson = gson.toJson(notificationsEntity);
        // Each save replaces the whole JSON string; nothing is merged with the value already
        // stored.
        mPreferences.edit().putString(NOTIFICATIONS, newNotificationsJson).apply();
    }
}
