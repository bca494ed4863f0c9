package io.belledex.telematica.data.managers;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceCollectionMessage;
import io.belledex.telematica.entities.DevicesWrapper;
import io.belledex.telematica.restclient.ApiRequests;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps the device list and the selected device in one DevicesWrapper held by a BehaviorSubject,
 * and republishes that wrapper after every change. loadDeviceList fetches devices through
 * ApiRequests and flags loading while the request runs. On a load where no device is current yet,
 * it picks one from the saved id, then stores the list. The setters persist the chosen id to
 * DevicePreferences, and the getters read the subject's latest value, so they see whatever the
 * last load or selection left there.
 */
public final class DeviceManager implements DeviceRepository {

    /**
     * Holds no members; the public constructor ignores its marker and calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public static final Companion Companion = new Companion(null);
    /**
     * Returned by getCurrentDevicePosition when no position can be found.
     */
    private static final int NO_POSITION = -1;

    private final ApiRequests apiRequests;
    private final DevicePreferences devicePreferences;

    /**
     * Holds a value from construction on. The same wrapper object is mutated and re-emitted rather
     * than replaced, except by clear.
     */
    private final BehaviorSubject<DevicesWrapper> mDevicesSubject;

    public DeviceManager(ApiRequests apiRequests, DevicePreferences devicePreferences) {
        Intrinsics.checkParameterIsNotNull(apiRequests, "apiRequests");
        Intrinsics.checkParameterIsNotNull(devicePreferences, "devicePreferences");
        this.apiRequests = apiRequests;
        this.devicePreferences = devicePreferences;
        // Seeding with an empty wrapper makes getValue non-null from the start and gives new
        // subscribers a value at once.
        BehaviorSubject<DevicesWrapper> subject = BehaviorSubject.createDefault(new DevicesWrapper());
        Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.createDefault(DevicesWrapper())");
        this.mDevicesSubject = subject;
    }

    @Override
    public BehaviorSubject<DevicesWrapper> getDevicesSubject() {
        return mDevicesSubject;
    }

    @Override
    public Observable<DeviceCollectionMessage> loadDeviceList() {
        // The request and both side effects run only when a caller subscribes, and they run again
        // on each new subscription.
        Observable<DeviceCollectionMessage> doOnNext = apiRequests.getDevicesRx2().doOnSubscribe(
                new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public final void accept(io.reactivex.disposables.Disposable disposable) {
                        // Publishes loading = true before the request goes out, so observers can
                        // show progress.
                        DevicesWrapper wrapper = mDevicesSubject.getValue();
                        if (wrapper != null) {
                            wrapper.setLoading(true);
                            mDevicesSubject.onNext(wrapper);
                        }
                    }
                }
        ).doOnNext(new Consumer<DeviceCollectionMessage>() {
            @Override
            public final void accept(DeviceCollectionMessage response) {
                DevicesWrapper wrapper = mDevicesSubject.getValue();
                if (wrapper != null) {
                    // Restore the saved device, falling back to the first one
                    if (wrapper.getCurrentDevice() == null) {
                        Device[] data = response.data;
                        Intrinsics.checkExpressionValueIsNotNull(data, "response.data");
                        if (!(data.length == 0)) {
                            // A saved id of 0 is treated like no saved id, and the first device is
                            // taken.
                            if (devicePreferences.getCurrentDeviceId() != 0) {
                                Device[] devices = response.data;
                                Intrinsics.checkExpressionValueIsNotNull(devices, "response.data");
                                int i = 0;
                                int length = devices.length;
                                Device cd = null;
                                // Example: saved id 7 with ids [3, 7, 9] selects 7 at index 1.
                                // Saved id 8 is not found, so device 3 at index 0 is taken
                                // instead.
                                while (i < length) {
                                    Device item = devices[i];
                                    if (item.id == devicePreferences.getCurrentDeviceId()) {
                                        cd = item;
                                        break;
                                    }
                                    ++i;
                                }
                                if (cd != null) {
                                    Device[] allDevices = response.data;
                                    Intrinsics.checkExpressionValueIsNotNull(allDevices, "response.data");
                                    int n = 0;
                                    // Scans the whole array without stopping, so if ids repeat,
                                    // the last match wins.
                                    for (Device device : allDevices) {
                                        if (device.id == devicePreferences.getCurrentDeviceId()) {
                                            wrapper.setCurrentDevice(device);
                                            wrapper.setCurrentDeviceIndex(n);
                                        }
                                        ++n;
                                    }
                                } else {
                                    Device[] allDevices = response.data;
                                    Intrinsics.checkExpressionValueIsNotNull(allDevices, "response.data");
                                    wrapper.setCurrentDevice(ArraysKt.first(allDevices));
                                    wrapper.setCurrentDeviceIndex(0);
                                }
                            } else {
                                Device[] allDevices = response.data;
                                Intrinsics.checkExpressionValueIsNotNull(allDevices, "response.data");
                                wrapper.setCurrentDevice(ArraysKt.first(allDevices));
                                wrapper.setCurrentDeviceIndex(0);
                            }
                        }
                    }
                    // The list is replaced on every response, even when a current device was
                    // already set, and that device is not rechecked against the new list.
                    Device[] devices = response.data;
                    Intrinsics.checkExpressionValueIsNotNull(devices, "response.data");
                    wrapper.setDeviceList(ArraysKt.toList(devices));
                    wrapper.setLoading(false);
                    mDevicesSubject.onNext(wrapper);
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(doOnNext, "apiRequests.devicesRx2\n \u2026      }\n                }");
        return doOnNext;
    }

    @Override
    public void setCurrentDevice(int deviceId) {
        // Matches by id against the cached list. An id not in the list changes nothing, and
        // preferences are written only on a match.
        int idx = 0;
        Iterator<Device> iterator = getDeviceList().iterator();
        while (iterator.hasNext()) {
            Device device = iterator.next();
            int n = idx + 1;
            // idx goes negative only after int overflow, which throws instead of storing a wrong
            // index.
            if (idx < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (deviceId == device.id) {
                DevicesWrapper wrapper = mDevicesSubject.getValue();
                if (wrapper != null) {
                    devicePreferences.setCurrentDeviceId(deviceId);
                    wrapper.setCurrentDevice(device);
                    wrapper.setCurrentDeviceIndex(idx);
                    mDevicesSubject.onNext(wrapper);
                }
            }
            idx = n;
        }
    }

    @Override
    public void setCurrentDevice(Device device) {
        Intrinsics.checkParameterIsNotNull(device, "device");
        // Only the id is used, so the wrapper ends up holding the list's own Device instance
        // rather than this argument.
        setCurrentDevice(device.id);
    }

    @Override
    public int getCurrentDevicePosition() {
        List<Device> deviceList = getDeviceList();
        Device currentDevice = getCurrentDevice();
        if (!deviceList.isEmpty() && currentDevice != null) {
            int index = 0;
            for (Device device : deviceList) {
                int position = index++;
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (device.id == currentDevice.id) {
                    return position;
                }
            }
            return NO_POSITION;
        }
        return NO_POSITION;
    }

    @Override
    public Device getCurrentDevice() {
        Device currentDevice;
        DevicesWrapper wrapper = mDevicesSubject.getValue();
        if (wrapper != null) {
            Device device = wrapper.getCurrentDevice();
            currentDevice = device;
        } else {
            currentDevice = null;
        }
        return currentDevice;
    }

    @Override
    public List<Device> getDeviceList() {
        List<Device> deviceList;
        DevicesWrapper wrapper = mDevicesSubject.getValue();
        if (wrapper != null) {
            List<Device> list = wrapper.getDeviceList();
            deviceList = list;
            if (list != null) return deviceList;
        }
        // A null list becomes an empty one, so callers can iterate without a null check.
        deviceList = CollectionsKt.emptyList();
        return deviceList;
    }

    @Override
    public void clear() {
        // Publishes a fresh wrapper in place of the old one; the saved id in DevicePreferences is
        // not touched by this call.
        mDevicesSubject.onNext(new DevicesWrapper());
    }

    public DevicePreferences getDevicePreferences() {
        return devicePreferences;
    }

    public ApiRequests getApiRequests() {
        return apiRequests;
    }

}
