package io.belledex.telematica.carstate.map;

import android.arch.lifecycle.j;
import android.arch.lifecycle.n;

import io.b.b.a_2;
import io.b.b.b_2;
import io.b.l;
import io.belledex.telematica.data.repositories.CarMapRepository;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.utils.Formatter;

import java.util.concurrent.TimeUnit;

/**
 * Holds the location-sharing state of one device and counts down the remaining sharing time.
 */
public class CarMapViewModel extends n {

    private static final int TIMER_START_DELAY = 0;
    private static final int TIMER_PERIOD = 1;

    public j<Boolean> isShareLocationEnabled = new j<>();
    public j<Boolean> isLinkShowed = new j<>();
    public j<String> monitoringUrl = new j<>();
    public j<String> monitoringTimer = new j<>();

    EventsDispatcher<EventsListener> eventsDispatcher;

    private CarMapRepository mCarMapRepository;
    private a_2 mCompositeDisposable = new a_2();
    private b_2 mTimerDisposable;

    private int mDeviceId;


    public CarMapViewModel(int deviceId, CarMapRepository carMapRepository,
                           EventsDispatcher<EventsListener> eventsDispatcher) {

        mDeviceId = deviceId;
        mCarMapRepository = carMapRepository;
        this.eventsDispatcher = eventsDispatcher;
        init();
    }

    private void init() {
        boolean isMonitoring = mCarMapRepository.isMonitoring(mDeviceId);
        String url = mCarMapRepository.getReferenceUrl(mDeviceId);
        int timer = mCarMapRepository.getDiffTimeInSeconds(mDeviceId);

        // Both switches follow the stored monitoring flag; the link and the countdown are restored
        // only while monitoring.
        isShareLocationEnabled.setValue(isMonitoring);
        isLinkShowed.setValue(isMonitoring);

        if (isMonitoring) {
            monitoringUrl.setValue(url);
            initTimer(timer);
        }
    }

    private void initTimer(long durationSeconds) {
        // Any running countdown is disposed first, so two timers never write monitoringTimer at
        // once.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }

        // Counters are turned into remaining seconds: with 600, counter 0 shows 600 and counter
        // 599 shows 1. A null counter counts as fully elapsed. On completion or error both
        // switches turn off.
        mTimerDisposable = l.intervalRange(TIMER_START_DELAY,
            durationSeconds,
            0,
            TIMER_PERIOD,
            TimeUnit.SECONDS)
            .subscribeOn(io.b.i.a_2.d())
            .observeOn(io.b.a.b.a_2.a())
            .map(counter -> counter != null ? counter : durationSeconds)
            .map(counter -> durationSeconds - counter)
            .map(Formatter::formatTime)
            .subscribe(time -> monitoringTimer.setValue(time),
                e -> {
                    isShareLocationEnabled.setValue(false);
                    isLinkShowed.setValue(false);
                    d.a.a_2.a(e);
                }, () -> {
                    isShareLocationEnabled.setValue(false);
                    isLinkShowed.setValue(false);
                });
    }


    public void shareLocationClicked() {
        // A null value counts as off.
        boolean isChecked = isShareLocationEnabled.getValue() != null && isShareLocationEnabled.getValue();
        if (isChecked) {
            eventsDispatcher.dispatchEvent(EventsListener::showDialog);
        } else {
            cancelMonitoring();
        }
    }

    public void getMonitoringLink(int monitoringTimeInSeconds) {
        mCompositeDisposable.a(mCarMapRepository.getMonitoringLink(mDeviceId, monitoringTimeInSeconds)
            .b(io.b.i.a_2.b())
            .a(io.b.a.b.a_2.a())
            .a(monitoringResponse -> {
                monitoringUrl.setValue(monitoringResponse.refUrl);
                // The countdown starts from the requested duration, not from the stored difference
                // used at start.
                initTimer(monitoringTimeInSeconds);
                isLinkShowed.setValue(true);
            }, e -> {
                // On failure both switches reset and the listener receives the error message.
                isShareLocationEnabled.setValue(false);
                isLinkShowed.setValue(false);
                d.a.a_2.a(e);
                eventsDispatcher.dispatchEvent(listener -> listener.showError(e.getMessage()));
            }));
    }

    private void cancelMonitoring() {
        // Switches turn off at once, before the cancel request finishes; its response is ignored.
        isShareLocationEnabled.setValue(false);
        isLinkShowed.setValue(false);

        mCompositeDisposable.a(mCarMapRepository.cancelMonitoring(mDeviceId)
            .b(io.b.i.a_2.b())
            .a(io.b.a.b.a_2.a())
            .a(response -> {
                //ignore response
            }, d.a.a_2::a));
    }

    public void copyClicked() {
        eventsDispatcher.dispatchEvent(listener -> listener.copyUrl(monitoringUrl.getValue()));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases both the pending requests and the countdown.
        mCompositeDisposable.b();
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
