/*
 * Holds the car-state screen's polling and timing, turning repository callbacks into listener
 * events. Construction starts both repository update streams. Device states go straight to the
 * listener, while note batches are queued, saved and shown as toasts one at a time on a 4-second
 * timer. A separate restartable timer sends an unfreeze event 180 seconds after the latest freeze
 * request. The note queue and both disposables are shared between these paths, and onCleared
 * disposes both timers and cancels both repository streams.
 */
package io.belledex.telematica.carstate;

import android.arch.lifecycle.ViewModel;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.belledex.telematica.data.repositories.CarStateRepository;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.StateNote;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CarStateViewModel extends ViewModel {

    /**
     * Seconds between toasts; the first toast of a fresh timer shows at once because INITIAL_DELAY
     * is zero.
     */
    private static final int NOTIFICATION_PERIOD = 4;
    private static final int INITIAL_DELAY = 0;
    /**
     * Seconds after freezeDeviceState before the unfreeze event is dispatched.
     */
    private static final int FREEZE_TIME = 180;

    private Disposable mNotificationDisposable;
    private Disposable mFreezeDisposable;
    /**
     * FIFO queue of notes waiting to be shown: showNotification appends to the tail and the timer
     * removes from the head.
     */
    private List<StateNote> mNotifications = new LinkedList<>();
    private CarStateRepository mCarStateRepository;

    /**
     * Package-visible; every outgoing event reaches the EventsListener instances through this
     * dispatcher.
     */
    EventsDispatcher<EventsListener> eventsDispatcher;

    public CarStateViewModel(EventsDispatcher<EventsListener> eventsDispatcher, CarStateRepository carStateRepository) {
        this.eventsDispatcher = eventsDispatcher;
        mCarStateRepository = carStateRepository;
        init();
    }

    private void init() {
        loadNotifications();
        loadDeviceState();
    }

    public void loadNotifications() {
        mCarStateRepository.startNotificationsUpdating(this::showNotification);
    }

    public void dismissNotifications() {
        mCarStateRepository.cancelNotificationsUpdating();
    }

    public void loadDeviceState() {
        mCarStateRepository.startDeviceStateUpdating(this::updateState);
    }

    public void dismissDeviceState() {
        mCarStateRepository.cancelDeviceStateUpdating();
    }

    /**
     * Empty batches are ignored, so they neither save nor restart the timer.
     */
    private void showNotification(List<StateNote> carStateNotifications) {
        if (carStateNotifications.isEmpty()) return;

        mNotifications.addAll(carStateNotifications);
        mCarStateRepository.saveNotifications(carStateNotifications);
        // The queue was not empty, so the running timer will show the new notifications
        if (carStateNotifications.size() != mNotifications.size()) return;

        // Reached only when the queue was empty before this batch. For example, an empty queue
        // plus a batch of 3 gives 3 == 3, while 2 waiting notes plus the same batch gives 5 != 3
        // and returns above. Disposing here replaces a timer that was idling on an empty queue, so
        // the new batch's first toast shows immediately.
        if (mNotificationDisposable != null)
            mNotificationDisposable.dispose();
        mNotificationDisposable = Observable.interval(INITIAL_DELAY, NOTIFICATION_PERIOD, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(interval -> {
                    // The timer keeps ticking after the queue drains, and empty ticks do nothing.
                    if (mNotifications.isEmpty()) return;
                    StateNote carStateNotification = mNotifications.remove(0);
                    if (carStateNotification == null) return;

                    eventsDispatcher.dispatchEvent(
                            listener -> listener.showToast(carStateNotification.noteText,
                                    DeviceController.ToastType.Info, Toast.LENGTH_LONG));
                });
    }

    private void updateState(DeviceState state) {
        eventsDispatcher.dispatchEvent(listener -> listener.updateDeviceState(state));
    }

    /**
     * Each call cancels the pending timer, so only the latest operation gets an unfreeze event,
     * 180 seconds after its own call; timer errors are logged instead of dispatched.
     */
    public void freezeDeviceState(final String operation) {
        if (mFreezeDisposable != null)
            mFreezeDisposable.dispose();
        mFreezeDisposable = Observable.timer(FREEZE_TIME, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(interval -> eventsDispatcher.dispatchEvent(listener -> listener.unfreezeDeviceState(operation)), timber.log.Timber::e);
    }

    public void updateLastStartEngineTime() {
        mCarStateRepository.updateLastStartEngineTime();
    }

    /**
     * Stops both local timers and cancels the two repository streams that init started.
     */
    @Override protected void onCleared() {
        super.onCleared();

        if (mNotificationDisposable != null) mNotificationDisposable.dispose();
        if (mFreezeDisposable != null)       mFreezeDisposable.dispose();
        mCarStateRepository.cancelNotificationsUpdating();
        mCarStateRepository.cancelDeviceStateUpdating();
    }

    /**
     * Events this ViewModel sends; showToast takes a DeviceController.ToastType and an Android
     * Toast duration.
     */
    interface EventsListener {
        void updateDeviceState(DeviceState state);
        void showToast(String message, DeviceController.ToastType type, int toastDuration);
        void unfreezeDeviceState(String operation);
    }
}
