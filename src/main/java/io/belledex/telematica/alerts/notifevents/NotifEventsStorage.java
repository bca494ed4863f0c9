/*
 * Turns string key/value data from a Bundle, an Intent's extras or a String map into
 * NotificationEvent objects, keeps them in memory for lookup by device, and shows them as system
 * notifications. All three inputs go through the private reflective read; they differ only in how
 * a key is looked up. generateNotification parses the data, posts a notification whose tap opens
 * MainActivity with the same data, then broadcasts that data. save and load synchronize on this
 * object around the shared in-memory list.
 */
package io.belledex.telematica.alerts.notifevents;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.Pair;

import io.belledex.telematica.R;
import io.belledex.telematica.main.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class NotifEventsStorage {

    public static final NotifEventsStorage instance = new NotifEventsStorage();

    private static final String TAG = NotifEventsStorage.class.getSimpleName();
    /**
     * Action of the broadcast sent after each generated notification; its extras are the raw data
     * keys and values, so a receiver can rebuild the event with read(Intent).
     */
    public static final String BROADCAST_NEW_NOTIFICATION_EVENT = TAG + ".BROADCAST_NEW_NOTIFICATION_EVENT";

    /**
     * Maps (type, intrusionType) to a string resource, filled once from NotificationType, whose
     * pairs are all distinct, so no entry overwrites another.
     */
    private final Map<Pair<Integer, Integer>, Integer> mDescriptions = new HashMap<>();
    /**
     * Events are held only in this list in memory, and only the synchronized save and load touch
     * it.
     */
    private List<NotificationEvent> mItems = new ArrayList<>();

    public NotifEventsStorage() {
        for (NotificationType t : NotificationType.values()) {
            mDescriptions.put(new Pair<>(t.type, t.intrusionType), t.titleRes);
        }
    }

    @Nullable
    public static NotificationEvent read(@NonNull Intent intent) {
        // getExtras returns null when the intent has no extras, and read(Bundle) turns that into a
        // null result.
        return read(intent.getExtras());
    }

    private static NotificationEvent read(final Func1<String, String> getValue) {
        try {
            NotificationEvent event = new NotificationEvent();
            // Only fields carrying NotifEventName are filled; the annotation value is the lookup
            // key, and a missing key leaves the field at its default.
            for (Field field : NotificationEvent.class.getDeclaredFields()) {
                NotifEventName annotation = field.getAnnotation(NotifEventName.class);
                if (annotation == null) continue;
                String value = getValue.call(annotation.value());
                if (value == null) continue;
                Class<?> type = field.getType();
                // Values arrive as strings and are parsed by field type; a non-numeric string for
                // an int or long field throws, and the catch below makes the whole read return
                // null rather than a half-filled event.
                if (type == int.class) field.setInt(event, Integer.valueOf(value));
                else if (type == long.class) field.setLong(event, Long.valueOf(value));
                else if (type == String.class) field.set(event, value);
                else Log.w(TAG, type.getSimpleName() + " is not implemented");
            }
            return event;
        } catch (Exception e) {
            Log.e(TAG, "read", e);
        }
        return null;
    }

    private static void NotifyAboutNewNotificationEvent(@NonNull Context context, final @NonNull Map<String, String> data){
        Intent intent = new Intent(BROADCAST_NEW_NOTIFICATION_EVENT);
        for (String key : data.keySet()) {
            intent.putExtra(key, data.get(key));
        }
        context.sendBroadcast(intent);
    }

    @Nullable
    public static NotificationEvent read(@Nullable final Bundle bundle) {
        if (bundle == null) return null;
        return read(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return bundle.getString(s);
            }
        });
    }

    /**
     * Always the app name; the event does not affect the title.
     */
    public String getTitle(@NonNull Context context, @NonNull NotificationEvent e) {
        return context.getString(R.string.app_name);
    }

    public String getDescription(@NonNull Context context, @NonNull NotificationEvent e) {
        // For example, type 32 with intrusionType 64 finds notification_event_32_64; an unknown
        // pair such as (99, 0) falls back to the event's own text, or to notification_event_error
        // when that text is null or empty. A textId of 0 means "return e.text".
        Integer ss = mDescriptions.get(new Pair<>(e.type, e.intrusionType));
        int textId = ss == null
                ? (e.text == null || e.text.isEmpty()
                    ? R.string.notification_event_error
                    : 0)
                : ss;
        return textId == 0 ? e.text : context.getString(textId);
    }

    public void save(final Bundle bundle) {
        NotificationEvent e = read(bundle);
        if (e != null) save(e);
    }

    public void save(final Map<String, String> data) {
        NotificationEvent e = read(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return data.get(s);
            }
        });
        if (e != null) save(e);
    }

    public synchronized List<NotificationEvent> load(int deviceId) {
        List<NotificationEvent> l = new ArrayList<>();
        // Returns a new list so callers can iterate it while other threads keep adding events.
        for (NotificationEvent e : mItems) {
            if (e.deviceId == deviceId) l.add(e);
        }
        return l;
    }

    private synchronized void save(NotificationEvent e) {
        mItems.add(e);
    }

    public void generateNotification(Context context, final Map<String, String> data) {
        final NotificationEvent event = NotifEventsStorage.read(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return data.get(s);
            }
        });
        if (event == null) return;
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.setAction(context.getString(R.string.notif_event_action));
        for (String key : data.keySet()) {
            resultIntent.putExtra(key, data.get(key));
        }
        // Extras do not count in PendingIntent matching. The event id serves as the request code,
        // so each notification keeps its own PendingIntent and extras.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, (int) event.id, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        String channelId = context.getString(R.string.notif_event_chanel);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setContentTitle(getTitle(context, event))
                        .setContentText(getDescription(context, event))
                        .setSmallIcon(R.drawable.notif_icon)
                        .setContentIntent(pendingIntent)
                        .setVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; creating one whose id already exists leaves that
        // channel as it is, so this runs on every notification. The id string also serves as the
        // channel's visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(channelId);
        }
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Uses the same int id as the request code, so a later event with an equal id replaces the
        // notification already shown.
        notificationManager.notify((int) event.id, notification);

        // Listeners are told after the notification is posted; this method does not add the event
        // to the stored list.
        NotifyAboutNewNotificationEvent(context, data);

    }

}
