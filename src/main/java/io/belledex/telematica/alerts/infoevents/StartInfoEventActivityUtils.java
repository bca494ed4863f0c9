package io.belledex.telematica.alerts.infoevents;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.AlertEvent;
import io.belledex.telematica.alerts.AlertEventWrapper;
import io.belledex.telematica.alerts.AlertExtraHelper;
import io.belledex.telematica.alerts.AlertViews;
import io.belledex.telematica.alerts.notifevents.NotifEventsStorage;
import io.belledex.telematica.alerts.notifevents.NotificationEvent;
import io.belledex.telematica.alerts.notifevents.NotificationType;
import io.belledex.telematica.entities.InfoEvent;

/**
 * Opens the details screen of an event: AlarmEventActivity for alarms, InfoEventActivity for the
 * rest. The event goes to the screen as an AlertEventWrapper in the intent's extras.
 */
public final class StartInfoEventActivityUtils {
    private StartInfoEventActivityUtils() {
    }

    /**
     * An event of the alerts list.
     */
    public static void start(@NonNull Context context, @NonNull InfoEvent infoEvent) {
        AlertEventWrapper wrapper = new AlertEventWrapper();
        wrapper.id = infoEvent.id;
        wrapper.title = infoEvent.header;
        wrapper.text = infoEvent.text;

        AlertEvent alertEvent = new AlertEvent();
        alertEvent.id = infoEvent.eventId;
        alertEvent.deviceId = infoEvent.deviceId;
        alertEvent.dateSecs = infoEvent.created;
        alertEvent.imageResID = AlertViews.getImageResourceHR(infoEvent);
        alertEvent.kindOfButton = AlertViews.getButtonKind(infoEvent);
        if (infoEvent.event != null) {
            alertEvent.lat = infoEvent.event.lat;
            alertEvent.lon = infoEvent.event.lon;
            alertEvent.azimuth = infoEvent.event.azimuth;
            alertEvent.showMap = infoEvent.event.lat != 0 || infoEvent.event.lon != 0;
        }
        wrapper.alertEvent = alertEvent;

        start(context, wrapper, infoEvent.group == InfoEvent.InfoEventGroup.Alarm);
    }

    /**
     * An event that came as a push notification. It has no info-event id and no place; its title
     * is the text the notification showed.
     */
    public static void start(@NonNull Context context, @NonNull NotificationEvent notifEvent) {
        boolean isAlarm = false;
        for (NotificationType type : NotificationType.values()) {
            if (type.type == notifEvent.type && type.intrusionType == notifEvent.intrusionType) {
                isAlarm = type.isAlarm();
                break;
            }
        }

        AlertEventWrapper wrapper = new AlertEventWrapper();
        wrapper.title = NotifEventsStorage.instance.getDescription(context, notifEvent);
        wrapper.text = notifEvent.text;

        AlertEvent alertEvent = new AlertEvent();
        alertEvent.id = notifEvent.eventId;
        alertEvent.deviceId = notifEvent.deviceId;
        alertEvent.imageResID = isAlarm ? R.drawable.alerts_security_unread_hr : R.drawable.alerts_info_unread_hr;
        alertEvent.kindOfButton = isAlarm ? AlertEvent.KindOfButton.CALL_DISPATCHER : AlertEvent.KindOfButton.NONE;
        wrapper.alertEvent = alertEvent;

        start(context, wrapper, isAlarm);
    }

    private static void start(@NonNull Context context, @NonNull AlertEventWrapper wrapper, boolean isAlarm) {
        Intent intent = new Intent(context, isAlarm ? AlarmEventActivity.class : InfoEventActivity.class);
        AlertExtraHelper.putExtra(intent, wrapper);
        // Callers may pass the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
