package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.data.api.DeviceStateApi;

import javax.a.a_2;

import okhttp3.x;

public final class DeviceModule_ProvideDeviceStateApiFactory implements b_2<DeviceStateApi> {
  private final DeviceModule module;

  private final a_2<x> apiHttpClientProvider;

  public DeviceModule_ProvideDeviceStateApiFactory(DeviceModule module,
      a_2<x> apiHttpClientProvider) {
    this.module = module;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  @Override
  public DeviceStateApi get() {
    // Every get() reads a client from the provider and builds an entire new Retrofit instance and
    // DeviceStateApi.
    return c_2.a(module.provideDeviceStateApi(apiHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<DeviceStateApi> create(DeviceModule module,
      a_2<x> apiHttpClientProvider) {
    return new DeviceModule_ProvideDeviceStateApiFactory(module, apiHttpClientProvider);
  }

  public static DeviceStateApi proxyProvideDeviceStateApi(DeviceModule instance,
      x apiHttpClient) {
    // A direct module call with no c_2.a wrapping.
    return instance.provideDeviceStateApi(apiHttpClient);
  }
}
