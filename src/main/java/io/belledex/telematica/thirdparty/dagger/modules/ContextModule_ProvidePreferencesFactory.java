/*
 * Supplies Preferences through a Factory; each get() makes the module build a new Preferences from
 * the Context stored in the module, and a null result stops with a NullPointerException carrying
 * the given message.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.app.Preferences;

public final class ContextModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final ContextModule module;

  public ContextModule_ProvidePreferencesFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Preferences get() {
    // Nothing is cached here, so two calls give two Preferences objects over the same Context.
    return Preconditions.checkNotNull(module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Preferences> create(ContextModule module) {
    return new ContextModule_ProvidePreferencesFactory(module);
  }

  /**
   * A direct module call with no Preconditions.checkNotNull wrapping.
   */
  public static Preferences proxyProvidePreferences(ContextModule instance) {
    return instance.providePreferences();
  }
}
