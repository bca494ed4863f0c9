/*
 * Hands out main-thread Executors through a Factory. Every get() calls the module again, which
 * makes a new Handler on the main looper, so two executors from this factory are distinct objects
 * feeding the same main queue; a null result throws NullPointerException.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ContextModule_ProvideMainThreadExecutorFactory implements Factory<Executor> {
  private final ContextModule module;

  public ContextModule_ProvideMainThreadExecutorFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return Preconditions.checkNotNull(module.provideMainThreadExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Executor> create(ContextModule module) {
    return new ContextModule_ProvideMainThreadExecutorFactory(module);
  }

  /**
   * A direct module call with no Preconditions.checkNotNull wrapping.
   */
  public static Executor proxyProvideMainThreadExecutor(ContextModule instance) {
    return instance.provideMainThreadExecutor();
  }
}
