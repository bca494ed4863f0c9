/*
 * Exposes the module's stored Context through a Factory, so each get() returns that same object.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The null check runs on every call, so a module built with a null Context fails here with a
    // NullPointerException rather than at construction.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  /**
   * A direct module call with no Preconditions.checkNotNull wrapping.
   */
  public static Context proxyProvideContext(ContextModule instance) {
    return instance.provideContext();
  }
}
