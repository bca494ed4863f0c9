/*
 * Plain mutable holder for the user profile, its devices, the selected device, the PIN flag and an
 * ongoing device-list request.
 */
package io.belledex.telematica.app;

import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceCollectionMessage;
import io.belledex.telematica.entities.Profile;

import retrofit2.Call;

public class MainStaticDataStorage {
    public Profile mProfile;
    public Device[] mDevices;
    public Device mCurrentDevice;
    public boolean pinAuthorized = false;
    public Call<DeviceCollectionMessage> mLoadDevicesCall;
}
