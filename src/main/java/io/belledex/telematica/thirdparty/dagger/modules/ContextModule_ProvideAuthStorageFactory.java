package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.entities.AuthStorage;

public final class ContextModule_ProvideAuthStorageFactory implements b_2<AuthStorage> {
  private final ContextModule module;

  public ContextModule_ProvideAuthStorageFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public AuthStorage get() {
    // Every get() asks the module again, and the module builds a new AuthStorage each time.
    return c_2.a(module.provideAuthStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<AuthStorage> create(ContextModule module) {
    return new ContextModule_ProvideAuthStorageFactory(module);
  }

  /**
   * Calls the module directly, without the c_2.a wrapping that get() applies.
   */
  public static AuthStorage proxyProvideAuthStorage(ContextModule instance) {
    return instance.provideAuthStorage();
  }
}
