package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import io.belledex.telematica.auth.pin.CryptoHelper;

import javax.a.a_2;

public final class ContextModule_ProvideCryptoHelperFactory implements b_2<CryptoHelper> {
  private final ContextModule module;

  private final a_2<Context> contextProvider;

  public ContextModule_ProvideCryptoHelperFactory(ContextModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CryptoHelper get() {
    // The Context comes from contextProvider on each get(), not from the module's own field. A new
    // CryptoHelper is built on every call.
    return c_2.a(module.provideCryptoHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<CryptoHelper> create(ContextModule module,
      a_2<Context> contextProvider) {
    return new ContextModule_ProvideCryptoHelperFactory(module, contextProvider);
  }

  /**
   * The caller supplies the Context, and the c_2.a wrapping is skipped.
   */
  public static CryptoHelper proxyProvideCryptoHelper(ContextModule instance, Context context) {
    return instance.provideCryptoHelper(context);
  }
}
