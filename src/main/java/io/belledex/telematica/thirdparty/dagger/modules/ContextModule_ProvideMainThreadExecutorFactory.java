package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import java.util.concurrent.Executor;

public final class ContextModule_ProvideMainThreadExecutorFactory implements b_2<Executor> {
  private final ContextModule module;

  public ContextModule_ProvideMainThreadExecutorFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // Each get() returns a new executor with its own Handler. All of them post to the main looper.
    return c_2.a(module.provideMainThreadExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<Executor> create(ContextModule module) {
    return new ContextModule_ProvideMainThreadExecutorFactory(module);
  }

  /**
   * A direct module call with no c_2.a wrapping.
   */
  public static Executor proxyProvideMainThreadExecutor(ContextModule instance) {
    return instance.provideMainThreadExecutor();
  }
}
