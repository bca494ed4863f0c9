package io.belledex.telematica.auth;

import android.arch.lifecycle.j;
import android.arch.lifecycle.n;

import io.b.b.a_2;
import io.b.b.b_2;
import io.belledex.telematica.data.managers.DeviceRepository;
import io.belledex.telematica.entities.DevicesWrapper;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

import rx.functions.Action0;

/**
 * Holds the device list and loading flag for the intro screen and starts profile registration.
 */
public class AuthIntroViewModel extends n {

    private RegisterQuest mRegisterQuest;

    private Action0 cancelAction;
    private b_2 deviceListDisposable;

    private DeviceRepository deviceRepository;

    private a_2 compositeDisposable = new a_2();

    public j<DevicesWrapper> getDevicesWrapperLiveData() {
        return devices;
    }

    private j<DevicesWrapper> devices = new j<>();

    public EventsDispatcher<EventListener> eventsDispatcher;

    public j<Boolean> loading = new j<>();


    /**
     * Errors are forwarded to the listener. subscribe() takes no item handler, so results are not
     * read here.
     */
    public void loadDevices() {
        deviceListDisposable = deviceRepository.loadDeviceList()
                .subscribeOn(io.b.i.a_2.b())
                .observeOn(io.b.a.b.a_2.a())
                .doOnError(e ->
                    eventsDispatcher.dispatchEvent(listener -> listener.showError((Throwable) e))
                ).subscribe();
    }

    public void changeDevice(int id) {
        // Sets the device only when none is current or the id differs.
        if(deviceRepository.getCurrentDevice() == null ||(deviceRepository.getCurrentDevice() != null && deviceRepository.getCurrentDevice().id != id)) {
            deviceRepository.setCurrentDevice(id);
        }
    }

    public AuthIntroViewModel(EventsDispatcher<EventListener> eventsDispatcher, RegisterQuest registerQuest  ,DeviceRepository deviceRepository )
    {
        mRegisterQuest = registerQuest;
        this.eventsDispatcher = eventsDispatcher;
        this.deviceRepository = deviceRepository;
        // Must not stay null: onNextClick unboxes getValue() and would throw NullPointerException.
        loading.setValue(false);

        compositeDisposable.a(
                this.deviceRepository.getDevicesSubject().subscribeOn(io.b.i.a_2.b())
                        .observeOn(io.b.a.b.a_2.a())
                        .subscribe(devicesWrapper -> {
                            devices.setValue(devicesWrapper);
                        }));
    }


    @Override
    public void onCleared() {
        // Releases subscriptions and clears the repository, then cancels any registration started
        // by onNextClick.
        compositeDisposable.b();
        if (deviceListDisposable != null) {
            deviceListDisposable.dispose();
        }
        this.deviceRepository.clear();
        super.onCleared();
        if (cancelAction != null) {
            cancelAction.call();
        }
    }




    /**
     * Ignored while loading. Only the error callback resets the flag here;
     * AuthIntroActivity.onPause resets it too.
     */
    public void onNextClick() {

        if(!loading.getValue()) {

            loading.setValue(true);

            // Kept so onCleared can invoke it.
            cancelAction = mRegisterQuest.startProfile(throwable -> {
                loading.setValue(false);
                eventsDispatcher.dispatchEvent(listener -> listener.showError((Throwable) throwable));
            });
        }
    }

    public interface EventListener {
        void showError(Throwable error);
    }
}
