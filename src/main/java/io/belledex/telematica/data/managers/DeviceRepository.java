package io.belledex.telematica.data.managers;

import io.b.j.a_2;
import io.b.l;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceCollectionMessage;
import io.belledex.telematica.entities.DevicesWrapper;

import java.util.List;

/**
 * Source of the device list and the selected device. Both setCurrentDevice overloads select by
 * device id.
 */
public interface DeviceRepository {

    public a_2<DevicesWrapper> getDevicesSubject();

    public l<DeviceCollectionMessage> loadDeviceList();

    public void setCurrentDevice(int deviceId);

    public void setCurrentDevice(Device device);

    public int getCurrentDevicePosition();

    public Device getCurrentDevice();

    public List<Device> getDeviceList();

    public void clear();


}
