/*
 * Caches one LoadTask per month and leaves the actual request and the calendar to subclasses.
 * Callers request a month through ensureDataLoaded, which normalizes the date to its month start,
 * creates the task with its month range if needed, and calls startLoadTask. Subclasses build
 * task.call and pass it to setupCallback, which stores the converted result and notifies the
 * listener. Tasks are never removed from the map, so loaded data stays cached for the loader's
 * lifetime.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.utils.DateUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MonthlyDataLoader {

    private Map<Date, LoadTask> mLoadTasks;
    /**
     * Never null: a null listener is replaced with an empty one.
     */
    private LoadListener mLoadListener;

    public MonthlyDataLoader() {
        this.mLoadTasks = new HashMap<>();
        setLoadListener(null);
    }

    /**
     * Clears task.call before converting, so the task reads as idle in either outcome. A converter
     * exception is routed to onFailure, which reports the error with null data; task.data keeps
     * its earlier value, so a later ensureDataLoaded retries the month.
     */
    protected static void setupCallback(@NonNull final LoadTask task,
                                        @NonNull final LoadListener loadListener,
                                        @NonNull final ResponseToData dataConverter) {
        task.call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    task.call = null;
                    task.data = dataConverter.convert(response);
                    loadListener.onFinished(task.fromDate, null, task.data);
                } catch (Throwable ex) {
                    onFailure(call, ex);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                task.call = null;
                loadListener.onFinished(task.fromDate, t, null);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public final <Data> void setLoadListener(@Nullable LoadListener<Data> loadListener) {
        if (loadListener == null) {
            loadListener = new LoadListener<Data>() {
                @Override
                public void onFinished(@NonNull Date fromDate, @Nullable Throwable error, @Nullable Data data) {
                }
            };
        }
        mLoadListener = loadListener;
    }

    @Nullable
    public final LoadTask getLoadTask(@NonNull Date fromDate) {
        return mLoadTasks.get(fromDate);
    }

    @Nullable
    public final Object getData(@NonNull Date fromDate) {
        LoadTask loadTask = mLoadTasks.get(fromDate);
        return loadTask == null ? null : loadTask.data;
    }

    /**
     * True if any cached task still has a pending call.
     */
    public final boolean hasActiveTask() {
        for (LoadTask task : mLoadTasks.values()) {
            if (task.call != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tasks and their loaded data stay in the map; only the pending calls are passed to
     * CallUtil.cancel.
     */
    public void cancelAllTasks() {
        for (LoadTask loadTask : mLoadTasks.values()) {
            if (loadTask != null) {
                loadTask.call = CallUtil.cancel(loadTask.call);
            }
        }
    }

    public final void ensureDataLoaded(@NonNull Date fromDate) {
        Calendar calendar = getCalendar();
        calendar.setTime(fromDate);
        DateUtil.setBeginOfMonth(calendar);
        fromDate = calendar.getTime();
        LoadTask loadTask = mLoadTasks.get(fromDate);
        // Nothing to do when the month is already loaded or its request is pending; a task left
        // with neither, as after a failure, is restarted below and keeps its dates.
        if (loadTask != null && (loadTask.data != null || loadTask.call != null)) {
            return;
        }
        if (loadTask == null) {
            // toDate is computed only for a new task, from the same calendar moved to the month
            // end.
            DateUtil.setEndOfMonth(calendar);
            loadTask = new LoadTask();
            loadTask.fromDate = fromDate;
            loadTask.toDate = calendar.getTime();
            mLoadTasks.put(fromDate, loadTask);
        }
        startLoadTask(loadTask, mLoadListener);
    }

    @NonNull
    protected abstract Calendar getCalendar();


    protected abstract void startLoadTask(@NonNull LoadTask targetTask, @NonNull LoadListener loadListener);

    protected interface ResponseToData {
        Object convert(Response response) throws IOException;
    }

    public interface LoadListener<Data> {
        void onFinished(@NonNull Date fromDate, @Nullable Throwable error, @Nullable Data data);
    }

    /**
     * Per-month state: data holds the converted result and is null until a load succeeds, and call
     * is non-null only while a request is pending.
     */
    public static final class LoadTask {
        public Object data;
        public Date fromDate;
        public Date toDate;
        public DetachableCall call;
    }
}
