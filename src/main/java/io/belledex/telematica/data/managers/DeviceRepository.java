/*
 * Contract for the device store: a subject carrying the device list and selection, a call that
 * loads devices, and methods to choose, read and reset the current device.
 */
package io.belledex.telematica.data.managers;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceCollectionMessage;
import io.belledex.telematica.entities.DevicesWrapper;

import java.util.List;

public interface DeviceRepository {

    public BehaviorSubject<DevicesWrapper> getDevicesSubject();

    public Observable<DeviceCollectionMessage> loadDeviceList();

    public void setCurrentDevice(int deviceId);

    public void setCurrentDevice(Device device);

    public int getCurrentDevicePosition();

    public Device getCurrentDevice();

    public List<Device> getDeviceList();

    public void clear();


}
