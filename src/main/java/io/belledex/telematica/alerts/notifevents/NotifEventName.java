package io.belledex.telematica.alerts.notifevents;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Key of a NotificationEvent field in the push data and in the extras of the intents that carry
 * it. NotifEventsStorage reads the fields through it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotifEventName {
    String value();
}
