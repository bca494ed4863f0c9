/*
 * Sends remote car commands for the device the GUI reports as current: engine start and stop,
 * heater, door and trunk locks, a sound signal, backlight, guard mode and service mode. Every
 * command except the signal cancels the earlier call stored in its static field, picks an endpoint
 * by AppConfig.useNewApiForControls, and hands the call to enqueue with a callback built by
 * wrapWithDone. enqueue refreshes the UI, delivers the body on success or null on failure,
 * refreshes the token on 401 and shows an error toast unless the new notification system is on.
 * Each callback clears its stored call and may show a progress toast, and wrapWithDone then
 * reports success or failure to the optional done action.
 */
package io.belledex.telematica.carstate;

import android.os.Handler;
import android.support.annotation.StringRes;

import d.a.ErrorLogger;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.BacklightParams;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.WebastoParams;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.restclient.ApiControls;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.SoundsRequest;


import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CarStateRequestPerformer {

    /**
     * One static slot per command group, shared by all GUI instances; start and stop both use
     * mRunCall, so a stop cancels a pending start and the reverse.
     */
    static Call<ResponseBody> mRunCall;
    static Call<ResponseBody> mHeatingCall;
    static Call<ResponseBody> mLockDoorCall;
    static Call<ResponseBody> mLockTrunkCall;
    static Call<ResponseBody> mBacklightCall;
    static Call<ResponseBody> mGuardModeCall;
    static Call<ResponseBody> mServiceModeCall;

    public static void startEngine(final Action1<Boolean> done,
                                   final CarStateRequestPerformerGUIInterface gui) {
        final Device d = gui.getCurrentDevice(true);
        mRunCall = CallUtil.cancel(mRunCall);
        if (AppConfig.useNewApiForControls)
            mRunCall = ApiControls.instance.forceAutoRun(d.id);
        else
            mRunCall = ApiRequests.instance.run(d.id);
        enqueue(mRunCall, R.string.engine_starting_error,
                wrapWithDone(done, call -> {
                    mRunCall = null;
                    // The callback receives the response body, and null means the request failed.
                    if (call != null) {
                        if (!AppConfig.newNotificationSystem)
                            gui.showProgressToast(R.string.engine_starting);
                    }
                }), gui);
    }

    static void stopEngine(final Action1<Boolean> done,
                           final CarStateRequestPerformerGUIInterface gui) {
        final Device d = gui.getCurrentDevice(true);
        mRunCall = CallUtil.cancel(mRunCall);
        if (AppConfig.useNewApiForControls)
            mRunCall = ApiControls.instance.forceAutoStop(d.id);
        else
            mRunCall = ApiRequests.instance.runStop(d.id);
        enqueue(mRunCall, R.string.engine_stopping_error,
                wrapWithDone(done, call -> {
                    mRunCall = null;
                    if (call != null) {
                        if (!AppConfig.newNotificationSystem)
                            gui.showProgressToast(R.string.engine_stopping);
                    }
                }), gui);
    }

    static void startHeating(final boolean on,
                             final Action1<Boolean> done,
                             final CarStateRequestPerformerGUIInterface gui) {
        final Device d = gui.getCurrentDevice(true);
        // The GUI is told the requested heater state before the request is sent.
        gui.setStartingHeating(on);
        WebastoParams webastoParams = new WebastoParams();
        webastoParams.on = on;
        mHeatingCall = CallUtil.cancel(mHeatingCall);
        mHeatingCall = ApiRequests.instance.webasto(d.id, webastoParams);
        enqueue(mHeatingCall, R.string.heating_starting_error,
                wrapWithDone(done, call -> {
                    mHeatingCall = null;
                    if (call != null) {
                        if (!AppConfig.newNotificationSystem)
                            gui.showProgressToast(on ? R.string.heating_starting : R.string.heating_stop);
                    }
                }), gui);
    }

    static void setDoorsLock(final boolean on,
                             final Action1<Boolean> done,
                             final CarStateRequestPerformerGUIInterface gui) {
        final Device d = gui.getCurrentDevice(true);
        mLockDoorCall = CallUtil.cancel(mLockDoorCall);
        // The lock state is sent as the string "true" or "false".
        mLockDoorCall = ApiRequests.instance.lockDoor(d.id, Boolean.toString(on));
        enqueue(mLockDoorCall, (on ? R.string.close_doors_error : R.string.open_doors_error),
                wrapWithDone(done, call -> {
                    mLockDoorCall = null;
                    if (call != null) {
                        if (!AppConfig.newNotificationSystem)
                            gui.showProgressToast(on ? R.string.closing_doors : R.string.opening_doors);
                    }
                }), gui);
    }

    static void setTrunkLock(final boolean on,
                             final Action1<Boolean> done,
                             final CarStateRequestPerformerGUIInterface gui) {
        final Device d = gui.getCurrentDevice(true);
        mLockTrunkCall = CallUtil.cancel(mLockTrunkCall);
        // With the new API, locking still uses the old lockTrunk endpoint with "true", and only
        // opening goes through openTrunk.
        if (AppConfig.useNewApiForControls) {
            if (on) {
                mLockTrunkCall = ApiRequests.instance.lockTrunk(d.id, Boolean.toString(true));
            } else {
                mLockTrunkCall = ApiControls.instance.openTrunk(d.id);
            }
        } else {
            mLockTrunkCall = ApiRequests.instance.lockTrunk(d.id, Boolean.toString(on));
        }

        enqueue(mLockTrunkCall, (on ? R.string.lock_trunk_error : R.string.unlock_trunk_error),
                wrapWithDone(done, call -> {
                    mLockTrunkCall = null;
                    if (call != null) {
                        if (!AppConfig.newNotificationSystem)
                            gui.showProgressToast(on ? R.string.locking_trunk : R.string.unlocking_trunk);
                    }
                }), gui);
    }

    static void setSound(final Action1<Boolean> done,
                         final CarStateRequestPerformerGUIInterface gui) {
        final Device d = gui.getCurrentDevice(true);
        // Fire-and-forget: the request runs on the shared IO scheduler and returns on the
        // main thread. Success is ignored and errors are only logged, with no toast, UI refresh or
        // done result.
        SoundsRequest.instance.forceSignal(d.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (responseBody -> {
                        }), ErrorLogger::log);
    }

    static void setBacklight(final boolean on,
                             final Action1<Boolean> done,
                             final CarStateRequestPerformerGUIInterface gui) {
        final Device d = gui.getCurrentDevice(true);
        mBacklightCall = CallUtil.cancel(mBacklightCall);
        if (AppConfig.useNewApiForControls) {
            if (on)
                mBacklightCall = ApiControls.instance.backlightOn(d.id);
            else
                mBacklightCall = ApiControls.instance.backlightOff(d.id);
        } else {
            BacklightParams backlightParams = new BacklightParams();
            backlightParams.on = on;
            // The old backlight endpoint always gets a fixed 40-second duration.
            backlightParams.seconds = 40;
            mBacklightCall = ApiRequests.instance.setBacklight(d.id, backlightParams);
        }
        enqueue(mBacklightCall, (on ? R.string.backlight_error_on : R.string.backlight_error_off),
                wrapWithDone(done, (ResponseBody call) -> {
                    mBacklightCall = null;
                    if (call != null) {
                        if (!AppConfig.newNotificationSystem)
                            gui.showProgressToast((on ? R.string.ligths_on : R.string.ligths_off));
                    }
                }), gui);
    }

    static void setGuardMode(boolean on,
                             Action1<Boolean> done,
                             final CarStateRequestPerformerGUIInterface gui) {
        final Device d = gui.getCurrentDevice(true);
        mGuardModeCall = CallUtil.cancel(mGuardModeCall);
        if (AppConfig.useNewApiForControls) {
            if (on)
                mGuardModeCall = ApiControls.instance.guardOn(d.id);
            else
                mGuardModeCall = ApiControls.instance.guardOff(d.id);
        } else {
            // The old API sends the guard state as the string "true" or "false".
            mGuardModeCall = ApiRequests.instance.setGuardMode(d.id, Boolean.toString(on));
        }

        enqueue(mGuardModeCall, R.string.guard_mode_error,
                wrapWithDone(done, call -> {
                    mGuardModeCall = null;
                    if (call != null) {
                        if (!AppConfig.newNotificationSystem)
                            gui.showProgressToast(on ? R.string.switching_guard_mode_on : R.string.switching_guard_mode_off);
                    }
                }), gui);
    }

    static void setServiceMode(final boolean on,
                               final Action1<Boolean> done,
                               final CarStateRequestPerformerGUIInterface gui) {
        final Device d = gui.getCurrentDevice(true);
        mServiceModeCall = CallUtil.cancel(mServiceModeCall);
        // Unlike door and guard calls, service mode passes the boolean itself.
        mServiceModeCall = ApiRequests.instance.setServiceMode(d.id, on);
        enqueue(mServiceModeCall, R.string.service_mode_error,
                wrapWithDone(done, call -> {
                    mServiceModeCall = null;
                    if (call != null) {
                        if (!AppConfig.newNotificationSystem)
                            gui.showProgressToast(on ? R.string.switching_service_mode_on : R.string.switching_service_mode_off);
                    }
                }), gui);
    }

    /**
     * Returns the callback unchanged when done is null. Otherwise the callback runs first, so the
     * stored call is cleared and any toast is shown before done is called. In demo mode the result
     * comes after 4000 ms on a Handler for the current thread's looper and counts as success only
     * for a non-null body whose contentLength is not 0, so an unknown length of -1 still counts;
     * otherwise success just means a non-null body.
     */
    private static Action1<ResponseBody> wrapWithDone(final Action1<Boolean> done, final Action1<ResponseBody> callback) {
        return done != null ? call -> {
            callback.call(call);
            if (AppConfig.demoMode)
                new Handler().postDelayed(() -> done.call(call != null && call.contentLength() != 0), 4000);
            else
                done.call(call != null);
        } : callback;
    }

    private static void enqueue(Call<ResponseBody> call,
                                final @StringRes int error,
                                final Action1<ResponseBody> callback,
                                final CarStateRequestPerformerGUIInterface gui) {
        // The UI is refreshed once before the request goes out and again after each outcome except
        // a cancelled failure.
        gui.updateUI();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    callback.call(response.body());
                } else {
                    // On 401 only the token refresh runs: the callback is not called, so the
                    // stored call field stays set, done is not called and no error toast is shown.
                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    } else {
                        callback.call(null);
                        tryShowError();
                    }
                }
                gui.updateUI();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call cancelled because a newer one replaced it returns here; running its
                // callback would null the static field that now holds the newer call.
                if (call.isCanceled()) return;
                callback.call(null);
                tryShowError();
                gui.updateUI();
            }

            private void tryShowError() {
                // An error resource of 0 suppresses the toast, as does the new notification
                // system.
                if (error != 0 && !AppConfig.newNotificationSystem) gui.showErrorToast(error);
            }
        });
    }
}
