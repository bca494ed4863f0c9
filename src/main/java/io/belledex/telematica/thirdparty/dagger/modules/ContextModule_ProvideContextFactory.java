package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

public final class ContextModule_ProvideContextFactory implements b_2<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Always returns the module's single stored Context, so every consumer shares the same
    // instance.
    return c_2.a(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<Context> create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  /**
   * A direct module call with no c_2.a wrapping.
   */
  public static Context proxyProvideContext(ContextModule instance) {
    return instance.provideContext();
  }
}
