package io.belledex.telematica.data.managers;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.data.api.DeviceStateApi;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.DeviceStatesCollectionMessage;

import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * Polls the state of the selected device every five seconds and passes the first returned
 * DeviceState to a caller's consumer on the Android main thread. getDeviceState starts the poll,
 * disposing any earlier one so that one runs per instance, and cancelUpdating stops it. The device
 * id is re-read from DevicePreferences on every tick, so changing the selection redirects the poll
 * without restarting it.
 */
public final class DeviceStateManager {
    private static final int DEVICE_STATE_INTERVAL = 5;
    private DeviceStateApi mDeviceStateApi;
    private DevicePreferences mDevicePreferences;

    public DeviceStateManager(DeviceStateApi stateApi, DevicePreferences preferences) {
        this.mDeviceStateApi = stateApi;
        this.mDevicePreferences = preferences;
    }

    private Disposable mDdeviceStateDisposable;

    public void getDeviceState(Consumer<DeviceState> consumer) {
        if (mDdeviceStateDisposable != null)
            mDdeviceStateDisposable.dispose();

        // The first tick fires at once, and ticks are skipped while the saved device id is 0.
        mDdeviceStateDisposable = Observable.interval(0, DEVICE_STATE_INTERVAL, TimeUnit.SECONDS)
                .filter(n -> {
                    return mDevicePreferences.getCurrentDeviceId() != 0;
                })
                .flatMap(n -> mDeviceStateApi.getDevicesStates(new int[]{mDevicePreferences.getCurrentDeviceId()}, true))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    // A 401 triggers a token refresh before the retry below; every error is
                    // logged.
                    if (error instanceof HttpException) {
                        if (((HttpException) error).code() == 401) {
                            TokenRefresher.refreshToken();
                        }
                    }
                    Timber.e(error);
                })
                .retryWhen(e -> e.flatMap(n -> {
                    return Observable.timer(DEVICE_STATE_INTERVAL, TimeUnit.SECONDS);
                }))
                .filter(message -> {
                    // Drops empty responses and responses for another device, such as a reply for
                    // the old id arriving after a switch.
                    DeviceState[] states = message.data;
                    return states.length > 0 && states[0].deviceID == mDevicePreferences.getCurrentDeviceId();
                })
                .map(message -> message.data[0])
                .share()
                .subscribe(consumer, Timber::e);
    }

    public void cancelUpdating() {
        if (mDdeviceStateDisposable != null) {
            mDdeviceStateDisposable.dispose();
        }
    }
}
