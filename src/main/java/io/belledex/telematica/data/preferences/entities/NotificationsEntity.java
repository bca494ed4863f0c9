package io.belledex.telematica.data.preferences.entities;

import io.belledex.telematica.entities.InfoEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Cached notifications, keyed by device id and then by event id. Stored as JSON by
 * NotificationPreferences.
 */
public class NotificationsEntity {

    public Map<Integer, Map<Integer, InfoEvent>> map = new HashMap<>();
}
