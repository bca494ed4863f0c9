package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.data.api.DeviceStateApi;
import io.belledex.telematica.data.managers.DeviceStateManager;
import io.belledex.telematica.data.preferences.DevicePreferences;

import javax.a.a_2;

public final class DeviceModule_ProvideDeviceStateManagerFactory implements b_2<DeviceStateManager> {
  private final DeviceModule module;

  private final a_2<DevicePreferences> devicePreferencesProvider;

  private final a_2<DeviceStateApi> deviceStateApiProvider;

  public DeviceModule_ProvideDeviceStateManagerFactory(DeviceModule module,
      a_2<DevicePreferences> devicePreferencesProvider,
      a_2<DeviceStateApi> deviceStateApiProvider) {
    this.module = module;
    this.devicePreferencesProvider = devicePreferencesProvider;
    this.deviceStateApiProvider = deviceStateApiProvider;
  }

  @Override
  public DeviceStateManager get() {
    // Preferences are fetched before the api here. The module then hands them to the
    // DeviceStateManager constructor in the opposite order.
    return c_2.a(module.provideDeviceStateManager(devicePreferencesProvider.get(), deviceStateApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<DeviceStateManager> create(DeviceModule module,
      a_2<DevicePreferences> devicePreferencesProvider,
      a_2<DeviceStateApi> deviceStateApiProvider) {
    return new DeviceModule_ProvideDeviceStateManagerFactory(module, devicePreferencesProvider, deviceStateApiProvider);
  }

  /**
   * Takes ready instances, so the providers and c_2.a are bypassed.
   */
  public static DeviceStateManager proxyProvideDeviceStateManager(DeviceModule instance,
      DevicePreferences preferences, DeviceStateApi api) {
    return instance.provideDeviceStateManager(preferences, api);
  }
}
