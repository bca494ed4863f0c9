/*
 * Supplies DeviceStateManager through a Factory; each get() resolves DevicePreferences and then
 * DeviceStateApi from their providers and has the module build a new manager from them.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.api.DeviceStateApi;
import io.belledex.telematica.data.managers.DeviceStateManager;
import io.belledex.telematica.data.preferences.DevicePreferences;

import javax.inject.Provider;

public final class DeviceModule_ProvideDeviceStateManagerFactory implements Factory<DeviceStateManager> {
  private final DeviceModule module;

  private final Provider<DevicePreferences> devicePreferencesProvider;

  /**
   * Queried second on each get(), after the preferences provider; the module later reverses this
   * order when it calls the DeviceStateManager constructor.
   */
  private final Provider<DeviceStateApi> deviceStateApiProvider;

  public DeviceModule_ProvideDeviceStateManagerFactory(DeviceModule module,
      Provider<DevicePreferences> devicePreferencesProvider,
      Provider<DeviceStateApi> deviceStateApiProvider) {
    this.module = module;
    this.devicePreferencesProvider = devicePreferencesProvider;
    this.deviceStateApiProvider = deviceStateApiProvider;
  }

  @Override
  public DeviceStateManager get() {
    // Arguments reach the module in preferences, API order, matching its parameters; a null
    // manager throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDeviceStateManager(devicePreferencesProvider.get(), deviceStateApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceStateManager> create(DeviceModule module,
      Provider<DevicePreferences> devicePreferencesProvider,
      Provider<DeviceStateApi> deviceStateApiProvider) {
    // Static equivalent of the constructor, taking the module and both providers in the same
    // order.
    return new DeviceModule_ProvideDeviceStateManagerFactory(module, devicePreferencesProvider, deviceStateApiProvider);
  }

  /**
   * Takes ready instances, so the providers and Preconditions.checkNotNull are bypassed.
   */
  public static DeviceStateManager proxyProvideDeviceStateManager(DeviceModule instance,
      DevicePreferences preferences, DeviceStateApi api) {
    return instance.provideDeviceStateManager(preferences, api);
  }
}
