/*
 * Supplies DevicePreferences through a Factory: each get() pulls a Context from the injected
 * provider and passes it to the module, which builds a new DevicePreferences; a null result throws
 * NullPointerException with the message given.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.data.preferences.DevicePreferences;

import javax.inject.Provider;

public final class DeviceModule_ProvideDevicePreferencesFactory implements Factory<DevicePreferences> {
  private final DeviceModule module;

  /**
   * Resolved on every get() instead of once, so the factory holds no Context of its own.
   */
  private final Provider<Context> contextProvider;

  public DeviceModule_ProvideDevicePreferencesFactory(DeviceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DevicePreferences get() {
    // The provider is called before the module, so a failing provider stops get() before any
    // DevicePreferences is made.
    return Preconditions.checkNotNull(module.provideDevicePreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DevicePreferences> create(DeviceModule module,
      Provider<Context> contextProvider) {
    return new DeviceModule_ProvideDevicePreferencesFactory(module, contextProvider);
  }

  /**
   * Skips both the provider and the Preconditions.checkNotNull wrapping, so the caller chooses the Context.
   */
  public static DevicePreferences proxyProvideDevicePreferences(DeviceModule instance,
      Context context) {
    return instance.provideDevicePreferences(context);
  }
}
