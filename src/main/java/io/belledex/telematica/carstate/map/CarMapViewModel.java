/*
 * Drives the location-sharing part of the car map screen. It reads the monitoring status, link and
 * remaining seconds for one device from the repository, exposes them as LiveData, and runs a
 * one-second countdown until sharing ends. Link and cancel requests go through the repository on
 * the io scheduler, with results applied on the main thread. Dialogs, errors and copying are sent
 * to the view through the events dispatcher. Request subscriptions are kept in a composite, while
 * the single timer has its own handle so that starting a new countdown disposes the old one; both
 * are released in onCleared.
 */
package io.belledex.telematica.carstate.map;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.belledex.telematica.data.repositories.CarMapRepository;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.utils.Formatter;

import java.util.concurrent.TimeUnit;

public class CarMapViewModel extends ViewModel {

    private static final int TIMER_START_DELAY = 0;
    private static final int TIMER_PERIOD = 1;

    /**
     * isShareLocationEnabled and isLinkShowed are cleared together whenever sharing ends: on
     * cancel, on a failed link request and when the countdown stops.
     */
    public MutableLiveData<Boolean> isShareLocationEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLinkShowed = new MutableLiveData<>();
    public MutableLiveData<String> monitoringUrl = new MutableLiveData<>();
    /**
     * Holds the remaining time as text from Formatter.formatTime, updated once a second.
     */
    public MutableLiveData<String> monitoringTimer = new MutableLiveData<>();

    EventsDispatcher<EventsListener> eventsDispatcher;

    private CarMapRepository mCarMapRepository;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Disposable mTimerDisposable;

    private int mDeviceId;


    public CarMapViewModel(int deviceId, CarMapRepository carMapRepository,
                           EventsDispatcher<EventsListener> eventsDispatcher) {

        mDeviceId = deviceId;
        mCarMapRepository = carMapRepository;
        this.eventsDispatcher = eventsDispatcher;
        init();
    }

    /**
     * Runs from the constructor, so the LiveData hold the stored status before any observer
     * attaches; since setValue needs the main thread, the view model must be created there. The
     * url and timer are applied only when monitoring is active.
     */
    private void init() {
        boolean isMonitoring = mCarMapRepository.isMonitoring(mDeviceId);
        String url = mCarMapRepository.getReferenceUrl(mDeviceId);
        int timer = mCarMapRepository.getDiffTimeInSeconds(mDeviceId);

        isShareLocationEnabled.setValue(isMonitoring);
        isLinkShowed.setValue(isMonitoring);

        if (isMonitoring) {
            monitoringUrl.setValue(url);
            initTimer(timer);
        }
    }

    private void initTimer(long durationSeconds) {
        // Disposing any earlier countdown leaves a single timer writing monitoringTimer.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }

        // intervalRange emits 0 up to durationSeconds minus 1, one per second with no initial
        // delay; subtracting each from the duration counts down, so 3 seconds shows 3, 2, 1 and
        // then completes.
        mTimerDisposable = Observable.intervalRange(TIMER_START_DELAY,
            durationSeconds,
            0,
            TIMER_PERIOD,
            TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map(counter -> counter != null ? counter : durationSeconds)
            .map(counter -> durationSeconds - counter)
            .map(Formatter::formatTime)
            .subscribe(time -> monitoringTimer.setValue(time),
                e -> {
                    isShareLocationEnabled.setValue(false);
                    isLinkShowed.setValue(false);
                    timber.log.Timber.e(e);
                }, () -> {
                    // Completion means the period ran out, so both flags are cleared as on cancel,
                    // but no request is sent.
                    isShareLocationEnabled.setValue(false);
                    isLinkShowed.setValue(false);
                });
    }


    public void shareLocationClicked() {
        // A null value counts as unchecked; when checked, the view is asked to show its dialog,
        // otherwise monitoring is cancelled.
        boolean isChecked = isShareLocationEnabled.getValue() != null && isShareLocationEnabled.getValue();
        if (isChecked) {
            eventsDispatcher.dispatchEvent(EventsListener::showDialog);
        } else {
            cancelMonitoring();
        }
    }

    /**
     * The same seconds value passed to the repository seeds the countdown on success, so the timer
     * matches the requested period.
     */
    public void getMonitoringLink(int monitoringTimeInSeconds) {
        mCompositeDisposable.add(mCarMapRepository.getMonitoringLink(mDeviceId, monitoringTimeInSeconds)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(monitoringResponse -> {
                monitoringUrl.setValue(monitoringResponse.refUrl);
                initTimer(monitoringTimeInSeconds);
                isLinkShowed.setValue(true);
            }, e -> {
                // On failure sharing is switched off, and the error message is passed to the view.
                isShareLocationEnabled.setValue(false);
                isLinkShowed.setValue(false);
                timber.log.Timber.e(e);
                eventsDispatcher.dispatchEvent(listener -> listener.showError(e.getMessage()));
            }));
    }

    private void cancelMonitoring() {
        // The flags are cleared and the countdown is stopped before the server call, so the screen
        // shows sharing off even if the cancel request fails; such errors are only logged.
        isShareLocationEnabled.setValue(false);
        isLinkShowed.setValue(false);
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }

        mCompositeDisposable.add(mCarMapRepository.cancelMonitoring(mDeviceId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(response -> {
                //ignore response
            }, timber.log.Timber::e));
    }

    public void copyClicked() {
        // Copies whatever link is currently held, which is null if none has been received yet.
        eventsDispatcher.dispatchEvent(listener -> listener.copyUrl(monitoringUrl.getValue()));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes pending repository calls; the timer is not in the composite, so it is
        // disposed separately.
        mCompositeDisposable.clear();
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
    }

    interface EventsListener {
        void showDialog();

        void showError(String message);

        void copyUrl(String monitoringUrl);
    }
}
