/*
 * Adapts PinModule.providePinCreatePresenter to Dagger's Factory. It holds providers for the
 * executor, preferences, crypto helper and fingerprint helper, and resolves them in that order on
 * each get(). It passes them to the module, which returns a new ViewModelFactory capturing these
 * instances for the create/edit view model. create() does the same as the constructor, and the
 * proxy calls the module with arguments that are already built.
 */
package io.belledex.telematica.thirdparty.dagger.pin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.auth.pin.CryptoHelper;
import io.belledex.telematica.auth.pin.FingerprintHelper;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class PinModule_ProvidePinCreatePresenterFactory
    implements Factory<ViewModelFactory> {
  private final PinModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<CryptoHelper> cryptoHelperProvider;

  private final Provider<FingerprintHelper> fingerprintHelperProvider;

  public PinModule_ProvidePinCreatePresenterFactory(
      PinModule module,
      Provider<Executor> executorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CryptoHelper> cryptoHelperProvider,
      Provider<FingerprintHelper> fingerprintHelperProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.preferencesProvider = preferencesProvider;
    this.cryptoHelperProvider = cryptoHelperProvider;
    this.fingerprintHelperProvider = fingerprintHelperProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The crypto helper is resolved before the fingerprint helper, matching the module's
    // parameters. A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePinCreatePresenter(
            executorProvider.get(),
            preferencesProvider.get(),
            cryptoHelperProvider.get(),
            fingerprintHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelFactory> create(
      PinModule module,
      Provider<Executor> executorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CryptoHelper> cryptoHelperProvider,
      Provider<FingerprintHelper> fingerprintHelperProvider) {
    // Keeps the constructor's argument order. It follows the module's signature, which lists
    // cryptoHelper before fingerprintHelper.
    return new PinModule_ProvidePinCreatePresenterFactory(
        module,
        executorProvider,
        preferencesProvider,
        cryptoHelperProvider,
        fingerprintHelperProvider);
  }

  /** Proxies {@link PinModule#providePinCreatePresenter(Executor, Preferences, CryptoHelper, FingerprintHelper)}. */
  public static ViewModelFactory proxyProvidePinCreatePresenter(
      PinModule instance,
      Executor executor,
      Preferences preferences,
      CryptoHelper cryptoHelper,
      FingerprintHelper fingerprintHelper) {
    // Calls the module directly and skips the null check.
    return instance.providePinCreatePresenter(
        executor, preferences, cryptoHelper, fingerprintHelper);
  }
}
