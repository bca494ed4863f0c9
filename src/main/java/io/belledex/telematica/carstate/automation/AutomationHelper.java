/*
 * Sends task saves and deletes to the server through one shared instance and reports the results
 * to a single registered listener, normally the AutomationAdapter showing the list. Results and
 * errors arrive on the main thread, so the listener can change views directly. A listener must be
 * set before either request completes, because the callbacks call it directly.
 */
package io.belledex.telematica.carstate.automation;

import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.entities.automation.SetTaskRequest;
import io.belledex.telematica.restclient.AutomationRequest;


import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AutomationHelper {

    /**
     * Shared by the adapter, which registers as the listener, and the bottom sheet, which deletes
     * through it.
     */
    public static final AutomationHelper instance = new AutomationHelper();

    private AutomationHelperListener listener;

    /**
     * Reads the current device from the application's data storage and copies its UTC offset into
     * the request; nothing is sent for a device without manage rights. The saved task from the
     * server goes to listener.updateTask and failures go to automationError, with a 401 also
     * refreshing the token.
     */
    public void uploadTask(SetTaskRequest task) {
        Device device = TelematicaApplication.instance.getDataStorage().mCurrentDevice;
        task.utcOffSetInMinutes = device.utcTimeOffsetInMinutes;
        if (device.canManage) {
            AutomationRequest.instance.setTask(device.id, task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            rs -> listener.updateTask(rs),
                            e -> {
                                listener.automationError(e);
                                if(e instanceof HttpException) {
                                    if(((HttpException) e).code() == 401) {
                                        TokenRefresher.refreshToken();
                                    }
                                }
                            });
        }
    }

    /**
     * The listener removes the row before action runs; on failure only automationError is called
     * and action is skipped.
     */
    public void deleteTask(int taskId, Action0 action) {
        AutomationRequest.instance.deleteTask(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> {
                            listener.deleteTask(taskId);
                            action.call();
                        },
                        e -> listener.automationError(e));
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public void setListener(AutomationHelperListener listener) {
        this.listener = listener;
    }

    public interface AutomationHelperListener {
        void updateTask(AutomationTask task);

        void deleteTask(int taskId);

        void automationError(Throwable e);
    }
}
