/*
 * Builds a CryptoHelper through a Factory, taking its Context from an injected Provider instead of
 * the module's stored field. Each get() first resolves the Context and then asks the module for a
 * new CryptoHelper.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.auth.pin.CryptoHelper;

import javax.inject.Provider;

public final class ContextModule_ProvideCryptoHelperFactory implements Factory<CryptoHelper> {
  private final ContextModule module;

  /**
   * Queried on every get(), so the Context used is whatever this provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public ContextModule_ProvideCryptoHelperFactory(ContextModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CryptoHelper get() {
    // The provider runs before the module, so an exception from it means no CryptoHelper is built;
    // a null result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideCryptoHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CryptoHelper> create(ContextModule module,
      Provider<Context> contextProvider) {
    return new ContextModule_ProvideCryptoHelperFactory(module, contextProvider);
  }

  /**
   * The caller supplies the Context, and the Preconditions.checkNotNull wrapping is skipped.
   */
  public static CryptoHelper proxyProvideCryptoHelper(ContextModule instance, Context context) {
    return instance.provideCryptoHelper(context);
  }
}
