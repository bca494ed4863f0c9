/*
 * Supplies the Retrofit DeviceStateApi through a Factory; each get() takes an OkHttpClient from
 * the provider and lets the module build a new Retrofit instance and API proxy on it.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.api.DeviceStateApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DeviceModule_ProvideDeviceStateApiFactory implements Factory<DeviceStateApi> {
  private final DeviceModule module;

  private final Provider<OkHttpClient> apiHttpClientProvider;

  public DeviceModule_ProvideDeviceStateApiFactory(DeviceModule module,
      Provider<OkHttpClient> apiHttpClientProvider) {
    this.module = module;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  @Override
  public DeviceStateApi get() {
    // Each call repeats the whole Retrofit build, including the base URL lookup through
    // TelematicaApplication.instance, so the setup cost is paid every time; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDeviceStateApi(apiHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceStateApi> create(DeviceModule module,
      Provider<OkHttpClient> apiHttpClientProvider) {
    return new DeviceModule_ProvideDeviceStateApiFactory(module, apiHttpClientProvider);
  }

  public static DeviceStateApi proxyProvideDeviceStateApi(DeviceModule instance,
      OkHttpClient apiHttpClient) {
    // A direct module call with no Preconditions.checkNotNull wrapping.
    return instance.provideDeviceStateApi(apiHttpClient);
  }
}
