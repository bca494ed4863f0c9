/*
 * Wraps an optional action so that it runs on a Handler's thread, either posted at once or after a
 * set delay. Every call first removes the pending runnable, so calling again before it fires
 * reschedules it instead of queueing a second run. Runnable and Func0 inputs are adapted to
 * Action0. The posted runnable goes through callNow, which cancels any pending post, runs the
 * current action and passes exceptions to the error handler. The action and the delay can be
 * replaced later, and the delay read at scheduling time is the one applied.
 */
package io.belledex.telematica.utils;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;

public final class DelayedAction implements Action0 {
    /**
     * Used whenever no handler, or a null one, is set; it reports the throwable through Log.wtf.
     */
    private static final Action1<Throwable> DEFAULT_ERROR_HANDLER = new Action1<Throwable>() {
        @Override
        public final void call(Throwable throwable) {
            Log.wtf("DelayedCall", throwable);
        }
    };

    private final Handler mHandler;
    private final Runnable mRunnable;
    /**
     * May be null, in which case firing does nothing.
     */
    private Action0 mAction;
    private Action1<Throwable> mErrorHandler;
    /**
     * Zero, the default, means post with no delay.
     */
    private long mDelayMilliseconds;

    public DelayedAction() {
        this((Handler) null, (Action0) null);
    }

    public DelayedAction(@Nullable Runnable action) {
        this(null, toAction(action));
    }

    public <R> DelayedAction(@Nullable Func0<R> action) {
        this(null, toAction(action));
    }

    public DelayedAction(@Nullable Action0 action) {
        this(null, action);
    }

    public DelayedAction(@Nullable Handler handler, @Nullable Runnable action) {
        this(handler, toAction(action));
    }

    public <R> DelayedAction(@Nullable Handler handler, @Nullable Func0<R> action) {
        this(handler, toAction(action));
    }

    public DelayedAction(@Nullable Handler handler, @Nullable Action0 action) {
        // Without a given handler, new Handler() binds to the calling thread's Looper, so that
        // thread must have one.
        mHandler = handler != null ? handler : new Handler();
        mErrorHandler = DEFAULT_ERROR_HANDLER;
        // A single runnable instance is kept so that removeCallbacks in cancel can find and drop
        // exactly this pending post.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                callNow();
            }
        };
        mAction = action;
    }

    /**
     * Null input maps to a null action, which callNow then skips; the Func0 result is discarded.
     */
    private static <R> Action0 toAction(final Func0<R> call) {
        if (call == null) {
            return null;
        }
        return new Action0() {
            @Override
            public void call() {
                call.call();
            }
        };
    }

    private static Action0 toAction(final Runnable runnable) {
        if (runnable == null) {
            return null;
        }
        return new Action0() {
            @Override
            public void call() {
                runnable.run();
            }
        };
    }

    public void callNow() {
        // Cancelling first means a direct call drops any pending scheduled run rather than letting
        // the action run twice.
        this.cancel();
        try {
            if (mAction != null) {
                mAction.call();
            }
        } catch (Exception exception) {
            mErrorHandler.call(exception);
        }
    }

    @Override
    public void call() {
        // With a 500 ms delay, calls at 0 ms and 300 ms run the action once, at 800 ms, because
        // the second call removes the first post.
        cancel();
        if (mDelayMilliseconds == 0) {
            mHandler.post(mRunnable);
        } else {
            mHandler.postDelayed(mRunnable, mDelayMilliseconds);
        }
    }

    public void cancel() {
        mHandler.removeCallbacks(mRunnable);
    }

    public void setDelayMilliseconds(long delayMilliseconds) {
        mDelayMilliseconds = delayMilliseconds;
    }

    public void setErrorHandler(Action1<Throwable> errorHandler) {
        mErrorHandler = errorHandler != null ? errorHandler : DEFAULT_ERROR_HANDLER;
    }

    public boolean empty() {
        return mAction == null;
    }

    public void clear() {
        // Cancelling after clearing also drops a run that is already scheduled.
        mAction = null;
        this.cancel();
    }

    public void set(Runnable action) {
        set(DelayedAction.toAction(action));
    }

    public <R> void set(Func0<R> action) {
        set(DelayedAction.toAction(action));
    }

    public void set(Action0 action) {
        mAction = action;
    }

    public Runnable toRunnable() {
        // The returned wrappers call this instance's call(), so they schedule the action instead
        // of running it immediately.
        final DelayedAction self = this;
        return new Runnable() {
            @Override
            public void run() {
                self.call();
            }
        };
    }

    public Func0<Void> toFunc() {
        final DelayedAction self = this;
        return new Func0<Void>() {
            @Override
            public Void call() {
                self.call();
                return null;
            }
        };
    }
}
