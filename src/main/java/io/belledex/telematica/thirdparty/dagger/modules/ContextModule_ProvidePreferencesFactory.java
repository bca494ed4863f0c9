package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.app.Preferences;

public final class ContextModule_ProvidePreferencesFactory implements b_2<Preferences> {
  private final ContextModule module;

  public ContextModule_ProvidePreferencesFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Preferences get() {
    // Every get() builds a new Preferences over the module's stored Context.
    return c_2.a(module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<Preferences> create(ContextModule module) {
    return new ContextModule_ProvidePreferencesFactory(module);
  }

  /**
   * A direct module call with no c_2.a wrapping.
   */
  public static Preferences proxyProvidePreferences(ContextModule instance) {
    return instance.providePreferences();
  }
}
