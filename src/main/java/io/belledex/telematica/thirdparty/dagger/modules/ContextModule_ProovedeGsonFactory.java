package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import com.google.b.f;

public final class ContextModule_ProovedeGsonFactory implements b_2<f> {
  private final ContextModule module;

  public ContextModule_ProovedeGsonFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public f get() {
    // The module is called on every get(), so each call returns a new f.
    return c_2.a(module.proovedeGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<f> create(ContextModule module) {
    return new ContextModule_ProovedeGsonFactory(module);
  }

  /**
   * Calls the module directly, without the c_2.a wrapping that get() applies.
   */
  public static f proxyProovedeGson(ContextModule instance) {
    return instance.proovedeGson();
  }
}
