/*
 * Polls the server every 5 seconds for the current device's state and shares the results among
 * subscribers. The singleton builds a single shared Observable, and setCurrentDevice chooses which
 * device id later polls ask for. subscribe hands each caller only non-null states. Request errors
 * are logged, a 401 response triggers a token refresh, and the chain resubscribes 5 seconds later.
 */
package io.belledex.telematica.carstate;

import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.restclient.ApiRequests;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Deprecated
public final class DeviceStateObserver {

    private static final int IntervalSeconds = 5;

    public static final DeviceStateObserver instance = new DeviceStateObserver();

    private Observable<DeviceState> mObservable;

    private Device mDevice;

    /**
     * Drops the null that map emits for an empty or mismatched response, so actions see only real
     * states.
     */
    private static Action1<DeviceState> filterNullState(final Action1<DeviceState> action) {
        return state -> {
            if (state != null) {
                action.call(state);
            }
        };
    }

    public void unsubscribe(Subscription subscription) {
        subscription.unsubscribe();
    }

    /**
     * Each call adds a subscriber to the shared chain; the returned Subscription is what
     * unsubscribe stops.
     */
    public Subscription subscribe(Action1<DeviceState> action) {
        return mObservable.subscribe(
                filterNullState(action),
                timber.log.Timber::e);
    }

    public Device getCurrentDevice() {
        return mDevice;
    }

    /**
     * Synchronized together with getCurrentDeviceId, so each poll reads the device as a whole.
     */
    public synchronized void setCurrentDevice(Device device) {
        mDevice = device;
    }

    private DeviceStateObserver() {
        mObservable = Observable
                .interval(0, IntervalSeconds, TimeUnit.SECONDS)
                .filter(aLong -> getCurrentDeviceId() != 0)
                .flatMap(aLong -> {
                    int currentDeviceId = getCurrentDeviceId();
                    return ApiRequests.instance.getDevicesStatesRx(
                            new int[]{currentDeviceId}, true);
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401)
                        TokenRefresher.refreshToken();
                    timber.log.Timber.e(throwable);
                })
                .retryWhen(errors -> errors.flatMap(throwable -> Observable.timer(IntervalSeconds, TimeUnit.SECONDS)))
                .map(deviceStatesCollectionMessage -> {
                    DeviceState[] states = deviceStatesCollectionMessage.data;
                    // Keeps only the first state, and only if it still belongs to the current
                    // device. A reply that arrives after setCurrentDevice switched devices becomes
                    // null.
                    if (states.length > 0) {
                        int deviceId = getCurrentDeviceId();
                        DeviceState state = states[0];
                        if (state.deviceID == deviceId)
                            return deviceStatesCollectionMessage.data[0];
                    }
                    return null;
                })
                .share();
    }

    /**
     * Zero means there is nothing to poll: either no device is set or the device has canView
     * false.
     */
    private synchronized int getCurrentDeviceId() {
        return mDevice != null && mDevice.canView ? mDevice.id : 0;
    }
}
