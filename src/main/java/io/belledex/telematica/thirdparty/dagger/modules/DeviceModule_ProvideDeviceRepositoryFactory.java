package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.data.managers.DeviceRepository;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.restclient.ApiRequests;

import javax.a.a_2;

public final class DeviceModule_ProvideDeviceRepositoryFactory implements b_2<DeviceRepository> {
  private final DeviceModule module;

  private final a_2<ApiRequests> apiRequestsProvider;

  private final a_2<DevicePreferences> devicePreferencesProvider;

  public DeviceModule_ProvideDeviceRepositoryFactory(DeviceModule module,
      a_2<ApiRequests> apiRequestsProvider, a_2<DevicePreferences> devicePreferencesProvider) {
    this.module = module;
    this.apiRequestsProvider = apiRequestsProvider;
    this.devicePreferencesProvider = devicePreferencesProvider;
  }

  @Override
  public DeviceRepository get() {
    // Both providers are read on every get(), apiRequests first and then preferences, matching the
    // module's parameter order. Each call therefore yields a new DeviceManager.
    return c_2.a(module.provideDeviceRepository(apiRequestsProvider.get(), devicePreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<DeviceRepository> create(DeviceModule module,
      a_2<ApiRequests> apiRequestsProvider, a_2<DevicePreferences> devicePreferencesProvider) {
    return new DeviceModule_ProvideDeviceRepositoryFactory(module, apiRequestsProvider, devicePreferencesProvider);
  }

  /**
   * Takes dependencies that are already built, so nothing passes through the providers or c_2.a.
   */
  public static DeviceRepository proxyProvideDeviceRepository(DeviceModule instance,
      ApiRequests apiRequests, DevicePreferences preferences) {
    return instance.provideDeviceRepository(apiRequests, preferences);
  }
}
