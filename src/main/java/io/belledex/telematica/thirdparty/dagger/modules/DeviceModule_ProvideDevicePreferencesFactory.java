package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import io.belledex.telematica.data.preferences.DevicePreferences;

import javax.a.a_2;

public final class DeviceModule_ProvideDevicePreferencesFactory implements b_2<DevicePreferences> {
  private final DeviceModule module;

  private final a_2<Context> contextProvider;

  public DeviceModule_ProvideDevicePreferencesFactory(DeviceModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DevicePreferences get() {
    // Reads a Context from contextProvider on each get() and builds a new DevicePreferences from
    // it.
    return c_2.a(module.provideDevicePreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<DevicePreferences> create(DeviceModule module,
      a_2<Context> contextProvider) {
    return new DeviceModule_ProvideDevicePreferencesFactory(module, contextProvider);
  }

  /**
   * Skips both the provider and the c_2.a wrapping, so the caller chooses the Context.
   */
  public static DevicePreferences proxyProvideDevicePreferences(DeviceModule instance,
      Context context) {
    return instance.provideDevicePreferences(context);
  }
}
