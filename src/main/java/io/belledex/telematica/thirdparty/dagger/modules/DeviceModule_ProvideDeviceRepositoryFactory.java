/*
 * Supplies the DeviceRepository through a Factory. Each get() fetches ApiRequests and then
 * DevicePreferences from their providers and hands them to the module, which wraps them in a new
 * DeviceManager.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.managers.DeviceRepository;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.restclient.ApiRequests;

import javax.inject.Provider;

public final class DeviceModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final DeviceModule module;

  /**
   * Called on every get(); whether the same ApiRequests comes back each time depends on the
   * provider passed in.
   */
  private final Provider<ApiRequests> apiRequestsProvider;

  private final Provider<DevicePreferences> devicePreferencesProvider;

  public DeviceModule_ProvideDeviceRepositoryFactory(DeviceModule module,
      Provider<ApiRequests> apiRequestsProvider, Provider<DevicePreferences> devicePreferencesProvider) {
    this.module = module;
    this.apiRequestsProvider = apiRequestsProvider;
    this.devicePreferencesProvider = devicePreferencesProvider;
  }

  @Override
  public DeviceRepository get() {
    // Both providers run before the module, left to right, so an exception from either means no
    // DeviceManager is built; a null repository throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDeviceRepository(apiRequestsProvider.get(), devicePreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceRepository> create(DeviceModule module,
      Provider<ApiRequests> apiRequestsProvider, Provider<DevicePreferences> devicePreferencesProvider) {
    // Static equivalent of calling the constructor with these three arguments.
    return new DeviceModule_ProvideDeviceRepositoryFactory(module, apiRequestsProvider, devicePreferencesProvider);
  }

  /**
   * Takes dependencies that are already built, so nothing passes through the providers or Preconditions.checkNotNull.
   */
  public static DeviceRepository proxyProvideDeviceRepository(DeviceModule instance,
      ApiRequests apiRequests, DevicePreferences preferences) {
    return instance.provideDeviceRepository(apiRequests, preferences);
  }
}
