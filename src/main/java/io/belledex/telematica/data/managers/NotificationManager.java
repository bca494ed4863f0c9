package io.belledex.telematica.data.managers;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.belledex.telematica.data.api.NotificationApi;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.data.preferences.NotificationPreferences;
import io.belledex.telematica.data.preferences.entities.NotificationsEntity;
import io.belledex.telematica.data.storage.NotificationsStorage;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.entities.StateNote;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Polls notes for the selected device every five seconds and forwards only notes newer than a
 * per-device last-seen id to a consumer on the main thread. The last-seen id is cached in memory
 * together with the device it belongs to. It is persisted through NotificationPreferences whenever
 * it moves forward. The other methods move notification lists between NotificationsStorage and
 * preferences, separately from the poll.
 */
public final class NotificationManager {
    private final static int NOTIFICATIONS_INTERVAL = 5;
    private NotificationApi mNotificationApi;
    private NotificationsStorage mNotificationsStorage;
    private NotificationPreferences mNotificationPreferences;
    private DevicePreferences mDevicePreferences;
    /**
     * Cached last-seen note id, null until the first poll; mLastNoteDeviceId names the device it
     * belongs to.
     */
    private Long mLastNoteId = null;
    private int mLastNoteDeviceId;
    private Disposable mNotificationDisposable;

    public NotificationManager(NotificationApi api, NotificationsStorage storage, NotificationPreferences preferences, DevicePreferences devicePreferences) {
        this.mNotificationApi = api;
        this.mNotificationsStorage = storage;
        this.mNotificationPreferences = preferences;
        this.mDevicePreferences = devicePreferences;
    }

    public void getNotifications(Consumer<List<StateNote>> consumer) {
        // Disposing first keeps a single poll running per instance.
        if (mNotificationDisposable != null)
            mNotificationDisposable.dispose();

        mNotificationDisposable = Observable.interval(0, NOTIFICATIONS_INTERVAL, TimeUnit.SECONDS)
                .filter(n -> {
                    return mDevicePreferences.getCurrentDeviceId() != 0;
                })
                .flatMap(n -> mNotificationApi.getNotes(getLastNoteId(mDevicePreferences.getCurrentDeviceId()), mDevicePreferences.getCurrentDeviceId()))
                .map(list -> {
                    List<StateNote> result = new ArrayList<>();
                    long newLastNoteId = 0;
                    for (StateNote stateNote : list) {
                        // Example: marker 39 and ids [38, 40, 42] yield [40, 42] and marker 42.
                        // The marker takes the last kept id in list order.
                        if (stateNote.id > mLastNoteId) {
                            newLastNoteId = stateNote.id;
                            result.add(stateNote);
                        }
                    }

                    // A value of 0 means nothing new came back, so neither the marker nor
                    // preferences change.
                    if (newLastNoteId != 0) {
                        mLastNoteId = newLastNoteId;
                        mNotificationPreferences.saveLastNotificationId(mLastNoteId, mLastNoteDeviceId);
                    }

                    return result;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(e -> e.flatMap(n ->
                        Observable.timer(NOTIFICATIONS_INTERVAL, TimeUnit.SECONDS))
                )
                .share()
                .subscribe(consumer, Timber::e);
    }

    public void getSavedNotifications() {
        // Returns nothing; it copies the persisted notifications into storage.
        NotificationsEntity notifications = mNotificationPreferences.getNotifications();
        mNotificationsStorage.update(notifications);
    }

    public void saveNotifications(int deviceId, List<StateNote> notifications) {
        mNotificationsStorage.addNotifications(deviceId, notifications);
        // Persists the storage's whole entity after adding, so preferences mirror storage after
        // each save.
        mNotificationPreferences.saveNotigications(mNotificationsStorage.getNotificationsEntity());
    }

    public List<InfoEvent> getEvents(int deviceId) {
        return mNotificationsStorage.getEvents(deviceId);
    }

    private long getLastNoteId(int deviceId) {
        // The cache is used only for the same device. Otherwise the marker is reloaded from
        // preferences and bound to the new device.
        if (mLastNoteId != null && mLastNoteDeviceId == deviceId) {
            return mLastNoteId;
        } else {
            mLastNoteDeviceId = deviceId;
            mLastNoteId = mNotificationPreferences.loadLastNotificationId(deviceId);
            return mLastNoteId;
        }
    }

    public void cancelUpdating() {
        // Does nothing if polling never started; a later getNotifications starts a new poll.
        if (mNotificationDisposable != null) {
            mNotificationDisposable.dispose();
        }
    }
}
