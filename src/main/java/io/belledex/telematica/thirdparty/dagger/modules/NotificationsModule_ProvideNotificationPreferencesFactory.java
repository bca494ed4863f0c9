/*
 * Adapts NotificationsModule.provideNotificationPreferences to Dagger's Factory. Each get()
 * resolves a Context from its provider and builds new preferences around it, keeping nothing
 * between calls.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.data.preferences.NotificationPreferences;

import javax.inject.Provider;

public final class NotificationsModule_ProvideNotificationPreferencesFactory
    implements Factory<NotificationPreferences> {
  private final NotificationsModule module;

  private final Provider<Context> contextProvider;

  public NotificationsModule_ProvideNotificationPreferencesFactory(
      NotificationsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationPreferences get() {
    // The Context is fetched again on every call. A null result throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationPreferences> create(
      NotificationsModule module, Provider<Context> contextProvider) {
    return new NotificationsModule_ProvideNotificationPreferencesFactory(module, contextProvider);
  }

  /** Proxies {@link NotificationsModule#provideNotificationPreferences(Context)}. */
  public static NotificationPreferences proxyProvideNotificationPreferences(
      NotificationsModule instance, Context context) {
    // Calls the module with a Context the caller supplies, with no provider lookup and no null
    // check.
    return instance.provideNotificationPreferences(context);
  }
}
