/*
 * Adapts PinModule.provideFingerprintHelper to Dagger's Factory. Each get() resolves a Context and
 * then a CryptoHelper from the providers and builds a new FingerprintHelper from them, keeping
 * nothing between calls.
 */
package io.belledex.telematica.thirdparty.dagger.pin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.auth.pin.CryptoHelper;
import io.belledex.telematica.auth.pin.FingerprintHelper;

import javax.inject.Provider;

public final class PinModule_ProvideFingerprintHelperFactory
    implements Factory<FingerprintHelper> {
  private final PinModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CryptoHelper> cryptoHelperProvider;

  public PinModule_ProvideFingerprintHelperFactory(
      PinModule module,
      Provider<Context> contextProvider,
      Provider<CryptoHelper> cryptoHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cryptoHelperProvider = cryptoHelperProvider;
  }

  @Override
  public FingerprintHelper get() {
    // Context is resolved before CryptoHelper because of left-to-right argument evaluation. A null
    // helper throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideFingerprintHelper(
            contextProvider.get(), cryptoHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FingerprintHelper> create(
      PinModule module,
      Provider<Context> contextProvider,
      Provider<CryptoHelper> cryptoHelperProvider) {
    return new PinModule_ProvideFingerprintHelperFactory(module, contextProvider, cryptoHelperProvider);
  }

  /** Proxies {@link PinModule#provideFingerprintHelper(Context, CryptoHelper)}. */
  public static FingerprintHelper proxyProvideFingerprintHelper(
      PinModule instance, Context context, CryptoHelper helper) {
    // Calls the module with the given Context and helper, with no provider lookup and no null
    // check.
    return instance.provideFingerprintHelper(context, helper);
  }
}
