/*
 * Groups the car-state operations behind one class. Starting and cancelling updates for
 * notifications and device state are passed on to NotificationManager and DeviceStateManager, with
 * the caller's Consumer handed straight to the manager. How often each callback fires is decided
 * by the manager. The two preference classes supply the current device id when notes are saved and
 * hold the last engine-start time.
 */
package io.belledex.telematica.data.repositories;

import io.reactivex.functions.Consumer;
import io.belledex.telematica.data.managers.DeviceStateManager;
import io.belledex.telematica.data.managers.NotificationManager;
import io.belledex.telematica.data.preferences.CarStatePreferences;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.StateNote;

import java.util.List;

public class CarStateRepository {

    private DevicePreferences mDevicePreferences;
    private CarStatePreferences mCarStatePreferences;
    private NotificationManager mNotificationManager;
    private DeviceStateManager mDeviceStateManager;

    public CarStateRepository(DevicePreferences devicePreferences,
                              CarStatePreferences carStatePreferences,
                              NotificationManager notificationManager,
                              DeviceStateManager deviceStateManager) {
        mDevicePreferences = devicePreferences;
        mCarStatePreferences = carStatePreferences;
        mNotificationManager = notificationManager;
        mDeviceStateManager = deviceStateManager;
    }

    public void startNotificationsUpdating(Consumer<List<StateNote>> onSuccess) {
        mNotificationManager.getNotifications(onSuccess);
    }

    public void cancelNotificationsUpdating() {
        mNotificationManager.cancelUpdating();
    }

    public void saveNotifications(List<StateNote> notes) {
        // Notes are saved under whichever device is current at the time of the call; with no
        // device selected that is NO_DEVICE_ID (0).
        int deviceId = mDevicePreferences.getCurrentDeviceId();

        mNotificationManager.saveNotifications(deviceId, notes);
    }

    public void startDeviceStateUpdating(Consumer<DeviceState> onSuccess) {
        mDeviceStateManager.getDeviceState(onSuccess);
    }

    public void cancelDeviceStateUpdating() {
        mDeviceStateManager.cancelUpdating();
    }

    public void updateLastStartEngineTime() {
        // Stores wall-clock epoch milliseconds, the unit CarStatePreferences hands back from its
        // getter.
        mCarStatePreferences.setLastStartEngineTime(System.currentTimeMillis());
    }
}
