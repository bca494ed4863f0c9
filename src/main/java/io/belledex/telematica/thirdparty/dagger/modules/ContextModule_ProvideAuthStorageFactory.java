/*
 * Wraps ContextModule.provideAuthStorage as a Factory. Every get() asks the module for a new
 * AuthStorage, and a null result throws a NullPointerException carrying the given message.
 * create() is a static way to build the factory with the same single argument as the constructor.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.entities.AuthStorage;

public final class ContextModule_ProvideAuthStorageFactory implements Factory<AuthStorage> {
  private final ContextModule module;

  public ContextModule_ProvideAuthStorageFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public AuthStorage get() {
    return Preconditions.checkNotNull(module.provideAuthStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthStorage> create(ContextModule module) {
    return new ContextModule_ProvideAuthStorageFactory(module);
  }

  /**
   * Calls the module directly, without the Preconditions.checkNotNull wrapping that get() applies.
   */
  public static AuthStorage proxyProvideAuthStorage(ContextModule instance) {
    return instance.provideAuthStorage();
  }
}
