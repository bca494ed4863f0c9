/*
 * Keeps the intro screen's device list and its Next action. The constructor subscribes to the
 * repository's device subject and copies each emission into devices on the main thread;
 * loadDevices only starts a load that feeds that subject. onNextClick starts the profile flow
 * through RegisterQuest, guarded by loading. Errors reach the EventListener through
 * eventsDispatcher, and onCleared releases the subscriptions, clears the repository and cancels
 * the flow.
 */
package io.belledex.telematica.auth;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.belledex.telematica.data.managers.DeviceRepository;
import io.belledex.telematica.entities.DevicesWrapper;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

import rx.functions.Action0;

public class AuthIntroViewModel extends ViewModel {

    private RegisterQuest mRegisterQuest;

    /**
     * Cancels the profile flow started by the latest onNextClick; it is null before the first
     * click.
     */
    private Action0 cancelAction;
    private Disposable deviceListDisposable;

    private DeviceRepository deviceRepository;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public MutableLiveData<DevicesWrapper> getDevicesWrapperLiveData() {
        return devices;
    }

    private MutableLiveData<DevicesWrapper> devices = new MutableLiveData<>();

    public EventsDispatcher<EventListener> eventsDispatcher;

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();


    /**
     * Errors are forwarded to the listener. Results are not read here: the repository publishes
     * them to getDevicesWrapperLiveData.
     */
    public void loadDevices() {
        // Only the latest subscription is kept, and onCleared disposes it; errors arrive on the
        // main thread.
        deviceListDisposable = deviceRepository.loadDeviceList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(message -> { }, e ->
                    eventsDispatcher.dispatchEvent(listener -> listener.showError(e))
                );
    }

    public void changeDevice(int id) {
        // The repository is updated only when there is no current device or its id differs from
        // the chosen one.
        if(deviceRepository.getCurrentDevice() == null ||(deviceRepository.getCurrentDevice() != null && deviceRepository.getCurrentDevice().id != id)) {
            deviceRepository.setCurrentDevice(id);
        }
    }

    public AuthIntroViewModel(EventsDispatcher<EventListener> eventsDispatcher, RegisterQuest registerQuest  ,DeviceRepository deviceRepository )
    {
        mRegisterQuest = registerQuest;
        this.eventsDispatcher = eventsDispatcher;
        this.deviceRepository = deviceRepository;
        // Starting at false matters because onNextClick unboxes getValue(), which would throw on a
        // null value.
        loading.setValue(false);

        compositeDisposable.add(
                this.deviceRepository.getDevicesSubject().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(devicesWrapper -> {
                            devices.setValue(devicesWrapper);
                        }));
    }


    @Override
    public void onCleared() {
        // Stops the device updates before clearing the repository, then cancels any pending
        // profile flow.
        compositeDisposable.clear();
        if (deviceListDisposable != null) {
            deviceListDisposable.dispose();
        }
        this.deviceRepository.clear();
        super.onCleared();
        if (cancelAction != null) {
            cancelAction.call();
        }
    }




    public void onNextClick() {

        // Taps are ignored while loading. Only the error callback here, or the activity's onPause,
        // sets loading back to false.
        if(!loading.getValue()) {

            loading.setValue(true);

            if (cancelAction != null) {
                cancelAction.call();
            }
            // Any previous flow is cancelled first, so only one runs at a time. The returned
            // action is kept for the next click or for onCleared.
            cancelAction = mRegisterQuest.startProfile(throwable -> {
                loading.setValue(false);
                eventsDispatcher.dispatchEvent(listener -> listener.showError(throwable));
            });
        }
    }

    public interface EventListener {
        void showError(Throwable error);
    }
}
