/*
 * Adapts NotificationsModule.provideNotificationStorage to Dagger's Factory. The storage has no
 * dependencies, so the only state is the module, and each get() returns a new storage.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.storage.NotificationsStorage;

public final class NotificationsModule_ProvideNotificationStorageFactory
    implements Factory<NotificationsStorage> {
  private final NotificationsModule module;

  public NotificationsModule_ProvideNotificationStorageFactory(NotificationsModule module) {
    this.module = module;
  }

  @Override
  public NotificationsStorage get() {
    // A null storage from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideNotificationStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsStorage> create(NotificationsModule module) {
    return new NotificationsModule_ProvideNotificationStorageFactory(module);
  }

  /** Proxies {@link NotificationsModule#provideNotificationStorage()}. */
  public static NotificationsStorage proxyProvideNotificationStorage(
      NotificationsModule instance) {
    // Calls the module directly, without the null check.
    return instance.provideNotificationStorage();
  }
}
