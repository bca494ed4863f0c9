/*
 * Adapts PinModule.providePinDialogPresenter to Dagger's Factory. Each get() resolves an executor
 * and a fingerprint helper and asks the module for a new ViewModelFactory that captures both for
 * the dialog view model. create() does the same as the constructor, and the proxy takes values the
 * caller has already built.
 */
package io.belledex.telematica.thirdparty.dagger.pin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.auth.pin.FingerprintHelper;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class PinModule_ProvidePinDialogPresenterFactory
    implements Factory<ViewModelFactory> {
  private final PinModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<FingerprintHelper> fingerprintHelperProvider;

  public PinModule_ProvidePinDialogPresenterFactory(
      PinModule module,
      Provider<Executor> executorProvider,
      Provider<FingerprintHelper> fingerprintHelperProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.fingerprintHelperProvider = fingerprintHelperProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The executor is resolved first, then the fingerprint helper. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePinDialogPresenter(
            executorProvider.get(), fingerprintHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelFactory> create(
      PinModule module,
      Provider<Executor> executorProvider,
      Provider<FingerprintHelper> fingerprintHelperProvider) {
    return new PinModule_ProvidePinDialogPresenterFactory(module, executorProvider, fingerprintHelperProvider);
  }

  /** Proxies {@link PinModule#providePinDialogPresenter(Executor, FingerprintHelper)}. */
  public static ViewModelFactory proxyProvidePinDialogPresenter(
      PinModule instance, Executor executor, FingerprintHelper fingerprintHelper) {
    // Calls the module directly with the given executor and helper, with no null check.
    return instance.providePinDialogPresenter(executor, fingerprintHelper);
  }
}
