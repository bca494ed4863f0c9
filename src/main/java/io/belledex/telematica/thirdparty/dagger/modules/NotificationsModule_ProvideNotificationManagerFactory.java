/*
 * Adapts NotificationsModule.provideNotificationManager to Dagger's Factory and holds one provider
 * per dependency. On each get() it asks every provider for a value, in the order API, storage,
 * notification preferences, device preferences. It then hands them to the module, so each call
 * builds a new manager. Whether the four dependencies are shared between managers depends only on
 * the providers passed in. create() does the same job as the constructor, and the proxy calls the
 * module with arguments that are already built.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.api.NotificationApi;
import io.belledex.telematica.data.managers.NotificationManager;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.data.preferences.NotificationPreferences;
import io.belledex.telematica.data.storage.NotificationsStorage;

import javax.inject.Provider;

public final class NotificationsModule_ProvideNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final NotificationsModule module;

  private final Provider<NotificationApi> notificationApiProvider;

  private final Provider<NotificationsStorage> notificationsStorageProvider;

  private final Provider<NotificationPreferences> notificationPreferencesProvider;

  private final Provider<DevicePreferences> devicePreferencesProvider;

  public NotificationsModule_ProvideNotificationManagerFactory(
      NotificationsModule module,
      Provider<NotificationApi> notificationApiProvider,
      Provider<NotificationsStorage> notificationsStorageProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider,
      Provider<DevicePreferences> devicePreferencesProvider) {
    this.module = module;
    this.notificationApiProvider = notificationApiProvider;
    this.notificationsStorageProvider = notificationsStorageProvider;
    this.notificationPreferencesProvider = notificationPreferencesProvider;
    this.devicePreferencesProvider = devicePreferencesProvider;
  }

  @Override
  public NotificationManager get() {
    // Java evaluates the four provider calls left to right before the module runs. An exception
    // from any provider stops construction, and a null manager throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationManager(
            notificationApiProvider.get(),
            notificationsStorageProvider.get(),
            notificationPreferencesProvider.get(),
            devicePreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(
      NotificationsModule module,
      Provider<NotificationApi> notificationApiProvider,
      Provider<NotificationsStorage> notificationsStorageProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider,
      Provider<DevicePreferences> devicePreferencesProvider) {
    // Does the same as the constructor. The module and the providers are kept and reused on every
    // later get().
    return new NotificationsModule_ProvideNotificationManagerFactory(
        module,
        notificationApiProvider,
        notificationsStorageProvider,
        notificationPreferencesProvider,
        devicePreferencesProvider);
  }

  /** Proxies {@link NotificationsModule#provideNotificationManager(NotificationApi, NotificationsStorage, NotificationPreferences, DevicePreferences)}. */
  public static NotificationManager proxyProvideNotificationManager(
      NotificationsModule instance,
      NotificationApi api,
      NotificationsStorage storage,
      NotificationPreferences preferences,
      DevicePreferences devicePreferences) {
    // Skips the providers and the null check and returns whatever the module returns, including
    // null.
    return instance.provideNotificationManager(api, storage, preferences, devicePreferences);
  }
}
