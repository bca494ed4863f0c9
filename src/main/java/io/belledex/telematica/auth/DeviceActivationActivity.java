/*
 * Shows an animated rings screen while it polls the server for the device list, and opens the main
 * screen once at least one device is listed. Polling runs on a single-thread executor, with the
 * first request right away and one every five seconds after that; results arrive on the main
 * thread. Errors are logged and the chain is resubscribed after a five-second timer, and null or
 * empty responses are dropped. The subscription lives from onResume to onPause. Each non-empty
 * response posts the main-screen launch after one animation duration, and onPause cancels both the
 * polling and any launch already posted.
 */
package io.belledex.telematica.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.DeviceCollectionMessage;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.view.RingsView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeviceActivationActivity extends AppCompatActivity {
    private final static String TAG = DeviceActivationActivity.class.getSimpleName();
    /**
     * One value sets both the rings animation duration and the delay before the main screen opens.
     */
    private static final int ANIMATION_DURATION_MILLISECONDS = 3900;
    private static final int IntervalSeconds = 5;

    /**
     * Backs the polling scheduler, so requests run off the main thread; it is shut down in
     * onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Scheduler scheduler = Schedulers.from(executor);
    private final Runnable openMainRunnable = new Runnable() {
        @Override
        public void run() {
            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // Clearing the task makes the main screen the new root, so this screen and the auth
            // screens before it are not left on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };
    private final Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(final Throwable e) {
            Log.e(TAG, "onError", e);
        }
    };
    /**
     * The chain is cold, so every subscribe in onResume starts a new interval at tick 0 and sends
     * a request right away.
     */
    private final Observable<DeviceCollectionMessage> observable = Observable.interval(0, IntervalSeconds, TimeUnit.SECONDS)
            .flatMap(new Func1<Long, Observable<DeviceCollectionMessage>>() {
                /* Poll the list of devices on every tick */
                @Override
                public Observable<DeviceCollectionMessage> call(Long tick) {
                    // With flatMap, a request slower than five seconds does not delay the next
                    // tick, so responses from overlapping requests can all reach the filter.
                    return ApiRequests.instance.getDevicesRx();
                }
            })
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(errorHandler)
            .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                @Override
                public Observable<?> call(Observable<? extends Throwable> observable) {
                    return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(final Throwable error) {
                            // Each error is answered by a five-second timer whose emission
                            // resubscribes the whole chain, so polling restarts from tick 0 after
                            // the pause. doOnError above has already logged the error, and because
                            // of this retry the subscriber's errorHandler is not reached by
                            // request errors.
                            return Observable.timer(IntervalSeconds, TimeUnit.SECONDS);
                        }
                    });
                }
            })
            .filter(new Func1<DeviceCollectionMessage, Boolean>() {
                @Override
                public Boolean call(final DeviceCollectionMessage response) {
                    // Only responses listing at least one device pass; a null response or a
                    // zero-length data array is skipped and polling continues.
                    return response != null && response.data.length > 0;
                }
            });
    private Subscription subscription;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, DeviceActivationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_device_activation);

        setupViews();
    }

    @Override
    protected void onPause() {
        unsubscribe(subscription);
        // Cleared because onResume always creates a new subscription.
        subscription = null;
        // Removes a launch that was posted but has not run yet, so the main screen is not opened
        // while this screen is paused.
        findViewById(android.R.id.content).removeCallbacks(openMainRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    private void setupViews() {
        RingsView ringsView = (RingsView)findViewById(R.id.ringsView);
        ringsView.reconfigure(0.475f, ANIMATION_DURATION_MILLISECONDS);
        ringsView.setAnimatedRingsColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentBlue));
    }

    @Override
    protected void onResume() {
        super.onResume();

        subscription = subscribe(new Action1<DeviceCollectionMessage>() {
            @Override
            public void call(final DeviceCollectionMessage response) {
                // A response at time t opens the main screen at t plus 3.9 seconds unless onPause
                // removes the callback first.
                findViewById(android.R.id.content).postDelayed(openMainRunnable, ANIMATION_DURATION_MILLISECONDS);
            }
        });
    }

    private void unsubscribe(final Subscription subscription) {
        Log.d(TAG, "unsubscribe");
        // The subscription is non-null here because onPause only follows an onResume that assigned
        // it.
        subscription.unsubscribe();
    }

    private Subscription subscribe(final Action1<DeviceCollectionMessage> action) {
        Log.d(TAG, "subscribe");
        return observable.subscribe(action, errorHandler);
    }

}
