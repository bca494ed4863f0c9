/*
 * Sets the NotificationManager field of an AlertsFragment from a javax.inject Provider, for Dagger
 * members injection. injectMembers rejects a null fragment with a NullPointerException, while the
 * static injectMNotificationsManager makes the same assignment without that check. Each call asks
 * the provider again, so whether fragments share one instance depends on the provider.
 */
package io.belledex.telematica.alerts;

import dagger.MembersInjector;

import io.belledex.telematica.data.managers.NotificationManager;

public final class AlertsFragment_MembersInjector implements MembersInjector<AlertsFragment> {
	private final javax.inject.Provider<NotificationManager> mNotificationsManagerProvider;

	public AlertsFragment_MembersInjector(javax.inject.Provider<NotificationManager> mNotificationsManagerProvider) {
		this.mNotificationsManagerProvider = mNotificationsManagerProvider;
	}

	public static MembersInjector<AlertsFragment> create(javax.inject.Provider<NotificationManager> mNotificationsManagerProvider) {
		return new AlertsFragment_MembersInjector(mNotificationsManagerProvider);
	}

	@Override
	public void injectMembers(AlertsFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mNotificationsManager = mNotificationsManagerProvider.get();
	}

	public static void injectMNotificationsManager(AlertsFragment instance, javax.inject.Provider<NotificationManager> mNotificationsManagerProvider) {
		instance.mNotificationsManager = mNotificationsManagerProvider.get();
	}
}
