/*
 * Turns switch callbacks into a debounced dismissal of the owning TimeBottomSheetFragment. Each
 * state change replaces any pending timer with a fresh one. A drag start only cancels the timer,
 * so the sheet stays open until the next state change restarts the countdown.
 */
package io.belledex.telematica.carstate.automation;

import io.belledex.telematica.view.CustomSwitchView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// Closes the sheet one second after the switch state changes, unless the switch is dragged again
class SwitchDismissListener implements CustomSwitchView.CallbackListener {
    Subscription subscription;
    final TimeBottomSheetFragment fragment;

    SwitchDismissListener(TimeBottomSheetFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onStateChange(boolean selected) {
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        // The timer waits on a computation thread, and dismiss runs on the main thread. The empty
        // error handler keeps a timer failure from being rethrown. The earlier unsubscribe keeps
        // at most one timer pending.
        this.subscription = Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            this.fragment.dismiss();
        }, throwable -> {
        });
    }

    @Override
    public void startMove() {
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }
}
