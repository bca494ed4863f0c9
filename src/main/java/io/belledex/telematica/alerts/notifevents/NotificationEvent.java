package io.belledex.telematica.alerts.notifevents;

/**
 * An event that arrived as a push notification. Every value comes as a string under the key its
 * NotifEventName gives; a missing key leaves the field at its default.
 */
public class NotificationEvent {

    /**
     * Id of the notification.
     */
    @NotifEventName("id")
    public long id;

    /**
     * Id of the device event the notification tells of; the alerts mark it read under this id.
     */
    @NotifEventName("eventId")
    public long eventId;

    @NotifEventName("deviceId")
    public int deviceId;

    /**
     * Event code, as in NotificationType.type.
     */
    @NotifEventName("type")
    public int type;

    /**
     * Intrusion bit of an intrusion event (type 32), else 0; as in NotificationType.intrusionType.
     */
    @NotifEventName("intrusionType")
    public int intrusionType;

    /**
     * Text from the server, shown when the type has no text of its own.
     */
    @NotifEventName("text")
    public String text;
}
