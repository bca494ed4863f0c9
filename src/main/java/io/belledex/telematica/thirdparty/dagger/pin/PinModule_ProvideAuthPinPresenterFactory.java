/*
 * Adapts PinModule.provideAuthPinPresenter to Dagger's Factory by holding providers for the
 * executor, API requests, preferences, fingerprint helper and crypto helper. Each get() resolves
 * all five in that order and passes them to the module. The result is a new ViewModelFactory whose
 * lambda captures these exact instances. create() does the same as the constructor, and the proxy
 * calls the module with arguments that are already built.
 */
package io.belledex.telematica.thirdparty.dagger.pin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.auth.pin.CryptoHelper;
import io.belledex.telematica.auth.pin.FingerprintHelper;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class PinModule_ProvideAuthPinPresenterFactory implements Factory<ViewModelFactory> {
  private final PinModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<ApiRequests> apiRequestsProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FingerprintHelper> fingerprintHelperProvider;

  private final Provider<CryptoHelper> cryptoHelperProvider;

  public PinModule_ProvideAuthPinPresenterFactory(
      PinModule module,
      Provider<Executor> executorProvider,
      Provider<ApiRequests> apiRequestsProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FingerprintHelper> fingerprintHelperProvider,
      Provider<CryptoHelper> cryptoHelperProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.apiRequestsProvider = apiRequestsProvider;
    this.preferencesProvider = preferencesProvider;
    this.fingerprintHelperProvider = fingerprintHelperProvider;
    this.cryptoHelperProvider = cryptoHelperProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The arguments are evaluated left to right, so the fingerprint helper is resolved before the
    // crypto helper, even if building one needs the other. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAuthPinPresenter(
            executorProvider.get(),
            apiRequestsProvider.get(),
            preferencesProvider.get(),
            fingerprintHelperProvider.get(),
            cryptoHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelFactory> create(
      PinModule module,
      Provider<Executor> executorProvider,
      Provider<ApiRequests> apiRequestsProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FingerprintHelper> fingerprintHelperProvider,
      Provider<CryptoHelper> cryptoHelperProvider) {
    // Does the same as the constructor. The argument order is the module's parameter order, not
    // the order the view model takes them.
    return new PinModule_ProvideAuthPinPresenterFactory(
        module,
        executorProvider,
        apiRequestsProvider,
        preferencesProvider,
        fingerprintHelperProvider,
        cryptoHelperProvider);
  }

  /** Proxies {@link PinModule#provideAuthPinPresenter(Executor, ApiRequests, Preferences, FingerprintHelper, CryptoHelper)}. */
  public static ViewModelFactory proxyProvideAuthPinPresenter(
      PinModule instance,
      Executor executor,
      ApiRequests requests,
      Preferences preferences,
      FingerprintHelper fingerprintHelper,
      CryptoHelper cryptoHelper) {
    // Calls the module directly with caller-supplied values and skips the null check.
    return instance.provideAuthPinPresenter(
        executor, requests, preferences, fingerprintHelper, cryptoHelper);
  }
}
