package io.belledex.telematica.thirdparty.dagger.carmap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.data.preferences.MonitoringPreferences;

import javax.inject.Provider;

/**
 * A factory for a {@code @Provides} method in {@link CarMapModule}.
 */
public final class CarMapModule_ProvideMonitoringPreferencesFactory
    implements Factory<MonitoringPreferences> {
  private final CarMapModule module;
  private final Provider<Context> contextProvider;

  public CarMapModule_ProvideMonitoringPreferencesFactory(CarMapModule module,
                                                          Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call creates a new MonitoringPreferences from whatever Context the provider returns at
   * that moment.
   */
  @Override
  public MonitoringPreferences get() {
    MonitoringPreferences provided = module.provideMonitoringPreferences(contextProvider.get());
    // A null MonitoringPreferences is not allowed here, since the provide method is not marked
    // nullable.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarMapModule}.
   */
  public static Factory<MonitoringPreferences> create(
          CarMapModule module, Provider<Context> contextProvider) {
    return new CarMapModule_ProvideMonitoringPreferencesFactory(module, contextProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarMapModule} statically for use with method
   * handles.
   */
  public static MonitoringPreferences proxyProvideMonitoringPreferences(CarMapModule instance,
                                                                        Context context) {
    // The Context is passed straight through and the result is returned without the Preconditions.checkNotNull step
    // used in get().
    return instance.provideMonitoringPreferences(context);
  }
}
