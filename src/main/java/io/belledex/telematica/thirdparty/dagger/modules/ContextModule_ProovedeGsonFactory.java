package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class ContextModule_ProovedeGsonFactory implements Factory<Gson> {
  private final ContextModule module;

  public ContextModule_ProovedeGsonFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // The module is called on every get(), so each call returns a new Gson.
    return Preconditions.checkNotNull(module.proovedeGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(ContextModule module) {
    return new ContextModule_ProovedeGsonFactory(module);
  }

  /**
   * Calls the module directly, without the Preconditions.checkNotNull wrapping that get() applies.
   */
  public static Gson proxyProovedeGson(ContextModule instance) {
    return instance.proovedeGson();
  }
}
