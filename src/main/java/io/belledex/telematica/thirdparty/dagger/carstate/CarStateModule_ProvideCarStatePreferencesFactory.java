package io.belledex.telematica.thirdparty.dagger.carstate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.data.preferences.CarStatePreferences;

import javax.inject.Provider;

/**
 * A factory for a {@code @Provides} method in {@link CarStateModule}.
 */
public final class CarStateModule_ProvideCarStatePreferencesFactory
    implements Factory<CarStatePreferences> {
  /**
   * Kept so the provide method runs on this module instance.
   */
  private final CarStateModule module;
  private final Provider<Context> contextProvider;

  public CarStateModule_ProvideCarStatePreferencesFactory(CarStateModule module,
                                                          Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks the provider for a Context and builds a new CarStatePreferences from it.
   */
  @Override
  public CarStatePreferences get() {
    CarStatePreferences provided = module.provideCarStatePreferences(contextProvider.get());
    // provideCarStatePreferences is not nullable, so a null result is not allowed, per the
    // message.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarStateModule}.
   */
  public static Factory<CarStatePreferences> create(CarStateModule module, Provider<Context> contextProvider) {
    return new CarStateModule_ProvideCarStatePreferencesFactory(module, contextProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarStateModule} statically for use with method
   * handles.
   */
  public static CarStatePreferences proxyProvideCarStatePreferences(CarStateModule instance, Context context) {
    // No provider is consulted, and the result skips the Preconditions.checkNotNull step.
    return instance.provideCarStatePreferences(context);
  }
}
