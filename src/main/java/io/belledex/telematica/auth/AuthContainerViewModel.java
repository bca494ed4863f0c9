/*
 * Holds the wizard's final registration action: registerQuest delegates to RegisterQuest and
 * forwards any error it reports to the bound listener, which the activity shows as a toast.
 */
package io.belledex.telematica.auth;

import android.arch.lifecycle.ViewModel;

import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;

public class AuthContainerViewModel extends ViewModel {
	EventsDispatcher<EventListener> eventsDispatcher;
	private RegisterQuest mRegisterQuest;

	public AuthContainerViewModel(EventsDispatcher<EventListener> eventsDispatcher, RegisterQuest registerQuest) {
		this.eventsDispatcher = eventsDispatcher;
		mRegisterQuest = registerQuest;
	}

	protected void registerQuest() {
		mRegisterQuest.checkPackageIdAndPutContract(e -> eventsDispatcher.dispatchEvent(listener -> listener.showError(e)));
	}

	public interface EventListener {
		void showError(Throwable e);
	}
}
