package io.belledex.telematica.thirdparty.dagger.carstate;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import io.belledex.telematica.data.preferences.CarStatePreferences;

import javax.a.a_2;

/**
 * A factory for a {@code @Provides} method in {@link CarStateModule}.
 */
public final class CarStateModule_ProvideCarStatePreferencesFactory
    implements b_2<CarStatePreferences> {
  /**
   * Kept so the provide method runs on this module instance.
   */
  private final CarStateModule module;
  private final a_2<Context> contextProvider;

  public CarStateModule_ProvideCarStatePreferencesFactory(CarStateModule module,
                                                          a_2<Context> contextProvider) {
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
    return c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarStateModule}.
   */
  public static b_2<CarStatePreferences> create(CarStateModule module, a_2<Context> contextProvider) {
    return new CarStateModule_ProvideCarStatePreferencesFactory(module, contextProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarStateModule} statically for use with method
   * handles.
   */
  public static CarStatePreferences proxyProvideCarStatePreferences(CarStateModule instance, Context context) {
    // No provider is consulted, and the result skips the c_2.a step.
    return instance.provideCarStatePreferences(context);
  }
}
