/*
 * Holds an in-memory NotificationsEntity whose map goes from device id to a map from event id to
 * InfoEvent. addNotifications turns StateNotes into InfoEvents and merges them in by id. getEvents
 * returns one device's events with the highest id first. update and getNotificationsEntity swap
 * the whole entity in or hand it out; the object is shared, not copied.
 */
package io.belledex.telematica.data.storage;

import io.belledex.telematica.data.preferences.entities.NotificationsEntity;
import io.belledex.telematica.entities.Event;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.entities.StateNote;
import io.belledex.telematica.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationsStorage {

    private NotificationsEntity mNotificationsEntity = new NotificationsEntity();

    public void update(NotificationsEntity notificationsEntity) {
        mNotificationsEntity = notificationsEntity;
    }

    public NotificationsEntity getNotificationsEntity() {
        return mNotificationsEntity;
    }

    public List<InfoEvent> getEvents(int deviceId) {
        // An unknown device gets a new empty list.
        if (!mNotificationsEntity.map.containsKey(deviceId)) {
            return new ArrayList<InfoEvent>();
        }

        List<InfoEvent> events = new ArrayList<InfoEvent>();

        Map<Integer, InfoEvent> deviceMap = mNotificationsEntity.map.get(deviceId);
        // A device key that is present but holds null is also treated as having no events.
        if (deviceMap == null) {
            deviceMap = new HashMap<>();
        }

        for (Integer id : deviceMap.keySet()) {
            events.add(deviceMap.get(id));
        }

        // Sorts by id in descending order: ids 3, 9, 5 come out as 9, 5, 3.
        Collections.sort(events, (left, right) -> right.id - left.id);
        return events;
    }

    /**
     * Add notifications to storage as info events
     */
    public void addNotifications(int deviceId, List<StateNote> notes) {
        List<InfoEvent> eventsToCache = new ArrayList<>();

        for (StateNote stateNote : notes) {
            InfoEvent infoEvent = new InfoEvent();
            Event event = new Event();

            Date noteDate = DateUtil.dateFromString(stateNote.date);

            infoEvent.id = stateNote.id;
            // created is in whole seconds since the epoch: a note at 1,500,000,500 ms becomes
            // 1,500,000.
            infoEvent.created = (int) (noteDate.getTime() / 1000);
            infoEvent.eventId = stateNote.id;
            // The note text is used for both the header and the body.
            infoEvent.header = stateNote.noteText;
            infoEvent.text = stateNote.noteText;
            // Every note added here starts unread.
            infoEvent.isRead = false;
            infoEvent.type = InfoEvent.InfoEventType.Other;
            infoEvent.group = InfoEvent.InfoEventGroup.Other;

            event.occurrenceTime = infoEvent.created;
            event.receiveTime = infoEvent.created;
            event.iD = stateNote.id;
            event.type = Event.EventType.Other;

            infoEvent.event = event;

            eventsToCache.add(infoEvent);
        }

        // Creates the device's bucket on first use, so the put below always has a map to write
        // into.
        if (!mNotificationsEntity.map.containsKey(deviceId)) {
            mNotificationsEntity.map.put(deviceId, new HashMap<Integer, InfoEvent>());
        }

        for (InfoEvent infoEvent : eventsToCache) {
            // Keyed by id, so a note whose id is already stored replaces the old event, and its
            // isRead flag goes back to false.
            mNotificationsEntity.map.get(deviceId).put(infoEvent.id, infoEvent);
        }
    }
}
