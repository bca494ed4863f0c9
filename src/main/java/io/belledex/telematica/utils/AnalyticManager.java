package io.belledex.telematica.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * Sends the app's usage events to Firebase Analytics. init must run once, from the application,
 * before the first sendEvent.
 */
public final class AnalyticManager {
    private AnalyticManager() {
    }

    /**
     * Each constant is logged under its name in lower case, e.g. CONTROL_ENGINE_START as
     * "control_engine_start", which fits Firebase's rules for event names.
     */
    public enum AnalyticsEvent {
        START,
        JOURNEYS_LIST,
        JOURNEYS_BY_DATE,
        SHARE_LOCATION,
        SCORE,
        CONTROL_ENGINE_START,
        CONTROL_ENGINE_STOP,
        CONTROL_HEATER_START,
        CONTROL_HEATER_STOP,
        CONTROL_DOOR_OPEN,
        CONTROL_DOOR_CLOSE,
        CONTROL_TRUNK_OPEN,
        CONTROL_TRUNK_CLOSE,
        CONTROL_SERVICE_START,
        CONTROL_SERVICE_STOP,
        AUTOMATION_CARD_TEMP,
        AUTOMATION_CARD_ENGINE,
        AUTOMATION_CARD_HEATER,
        AUTOMATION_CARD_BATTERY;

        @NonNull
        String eventName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private static FirebaseAnalytics sAnalytics;

    public static void init(@NonNull Context context) {
        sAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    public static void sendEvent(@NonNull AnalyticsEvent event) {
        sAnalytics.logEvent(event.eventName(), null);
    }
}
