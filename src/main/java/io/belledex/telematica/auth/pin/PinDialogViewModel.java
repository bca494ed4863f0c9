/*
 * Starts the fingerprint sensor when constructed and turns its callbacks into listener events for
 * success, an error message or a help message. A cancel click stops the sensor and dispatches
 * onCancel; onCleared only stops it.
 */
package io.belledex.telematica.auth.pin;

import android.arch.lifecycle.ViewModel;

import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

public class PinDialogViewModel extends ViewModel {
    public EventsDispatcher<EventsListener> eventsDispatcher;
    private FingerprintHelper fingerprintHelper;

    public PinDialogViewModel(EventsDispatcher<EventsListener> eventsDispatcher, FingerprintHelper fingerprintHelper) {
        this.eventsDispatcher = eventsDispatcher;
        this.fingerprintHelper = fingerprintHelper;

        // The sensor listens from construction on, before any listener may be bound.
        fingerprintHelper.prepareSensor(
                () -> eventsDispatcher.dispatchEvent(EventsListener::onSuccess),
                message -> eventsDispatcher.dispatchEvent(listener -> listener.onError(message)),
                message -> eventsDispatcher.dispatchEvent(listener -> listener.onHelp(message))
        );
    }

    /**
     * The sensor stops before the listener hears onCancel and dismisses the sheet.
     */
    public void onCancelClick() {
        fingerprintHelper.cancel();
        eventsDispatcher.dispatchEvent(EventsListener::onCancel);
    }

    @Override
    public void onCleared() {
        // Stops the sensor session that the constructor started.
        fingerprintHelper.cancel();
        super.onCleared();
    }

    public interface EventsListener {
        void onSuccess();

        void onError(String message);

        void onHelp(String message);

        void onCancel();
    }
}
