/*
 * Implements Dagger's Factory for CarStateRepository by keeping the CarStateModule and one
 * Provider per dependency. On each get() it pulls all four dependencies and calls
 * provideCarStateRepository, which always constructs a new CarStateRepository. create() is a
 * static alternative to the constructor, and proxyProvideCarStateRepository calls the module
 * directly with ready values.
 */
package io.belledex.telematica.thirdparty.dagger.carstate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.managers.DeviceStateManager;
import io.belledex.telematica.data.managers.NotificationManager;
import io.belledex.telematica.data.preferences.CarStatePreferences;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.data.repositories.CarStateRepository;

import javax.inject.Provider;

/**
 * A factory for a {@code @Provides} method in {@link CarStateModule}.
 */
public final class CarStateModule_ProvideCarStateRepositoryFactory
    implements Factory<CarStateRepository> {
  /**
   * The same module instance handles every get() call.
   */
  private final CarStateModule module;
  /**
   * These providers are read only inside get(), never at construction, so their dependencies are
   * resolved lazily each time a repository is requested.
   */
  private final Provider<DevicePreferences> devicePreferencesProvider;
  private final Provider<CarStatePreferences> carStatePreferencesProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<DeviceStateManager> deviceStateManagerProvider;

    /**
     * Only stores references; it neither calls the providers nor checks them for null.
     */
    public CarStateModule_ProvideCarStateRepositoryFactory(CarStateModule module,
                                                           Provider<DevicePreferences> devicePreferencesProvider,
                                                           Provider<CarStatePreferences> carStatePreferencesProvider,
                                                           Provider<NotificationManager> notificationManagerProvider,
                                                           Provider<DeviceStateManager> deviceStateManagerProvider) {
    this.module = module;
    this.devicePreferencesProvider = devicePreferencesProvider;
    this.carStatePreferencesProvider = carStatePreferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.deviceStateManagerProvider = deviceStateManagerProvider;
  }

  @Override
  public CarStateRepository get() {
    // Java evaluates the arguments left to right, so the device preferences are fetched first and
    // the device-state manager last, and a provider that throws stops the later ones from being
    // called; since all four types differ, a mis-ordered argument fails to compile.
    CarStateRepository provided = module.provideCarStateRepository(devicePreferencesProvider.get(), carStatePreferencesProvider.get(),
            notificationManagerProvider.get(), deviceStateManagerProvider.get());
    // If the module ever returned null, this throws NullPointerException with the message instead
    // of passing null to the injection site.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarStateModule}.
   */
  public static Factory<CarStateRepository> create(CarStateModule module,
                                               Provider<DevicePreferences> devicePreferencesProvider,
                                               Provider<CarStatePreferences> carStatePreferencesProvider,
                                               Provider<NotificationManager> notificationManagerProvider,
                                               Provider<DeviceStateManager> deviceStateManagerProvider) {
    // Forwards the arguments in the same order the constructor takes them, giving a factory
    // identical to one built with new.
    return new CarStateModule_ProvideCarStateRepositoryFactory(module, devicePreferencesProvider, carStatePreferencesProvider,
            notificationManagerProvider, deviceStateManagerProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarStateModule} statically for use with method
   * handles.
   */
  public static CarStateRepository proxyProvideCarStateRepository(CarStateModule instance,
                                                                  DevicePreferences devicePreferences,
                                                                  CarStatePreferences carStatePreferences,
                                                                  NotificationManager notificationManager,
                                                                  DeviceStateManager deviceStateManager) {
    // Callers supply all four dependencies directly. The result is returned without the Preconditions.checkNotNull step
    // used in get().
    return instance.provideCarStateRepository(devicePreferences, carStatePreferences, notificationManager, deviceStateManager);
  }
}
