/*
 * Carries one-off UI events from a view model to a screen that lives a shorter time. dispatchEvent
 * runs a block against the current listener, or queues the block while no listener is attached.
 * bind ties attachment to the owner's resume and pause, so queued blocks run in order on the next
 * resume. Every run and every queue step goes through the supplied executor.
 */
package io.belledex.telematica.thirdparty.dagger;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import rx.functions.Action1;

public class EventsDispatcher<ListenerType> {
	ListenerType mEventsListener = null;
	List<Action1<ListenerType>> mBlocks = new ArrayList<>();
	Executor mExecutor;

	public EventsDispatcher(Executor executor) {
		this.mExecutor = executor;
	}

	public void bind(LifecycleOwner lifecycleOwner, ListenerType listener) {
		lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {
			@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
			void connectListener(LifecycleOwner owner) {
				mEventsListener = listener;
				// deliver events queued while no listener was attached
				mExecutor.execute(() -> {
					for (int i = 0; i < mBlocks.size(); i++) {
						mBlocks.get(i).call(listener);
					}
					mBlocks.clear();
				});
			}

			@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
			void disconnectListener(LifecycleOwner owner) {
				mEventsListener = null;
			}

			@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
			void onDestroyed(LifecycleOwner owner) {
				owner.getLifecycle().removeObserver(this);
			}
		});
	}

	public void dispatchEvent(Action1<ListenerType> block) {
		ListenerType listener = mEventsListener;
		// The listener is read once here, so a block dispatched just before a pause still runs
		// against that listener.
		if (listener != null) mExecutor.execute(() -> block.call(listener));
		else mExecutor.execute(() -> mBlocks.add(block));
	}
}
