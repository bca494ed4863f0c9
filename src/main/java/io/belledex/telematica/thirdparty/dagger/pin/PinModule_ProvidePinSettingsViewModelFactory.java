/*
 * Adapts PinModule.providePinSettingsViewModel to Dagger's Factory. Each get() resolves an
 * executor, preferences and a fingerprint helper, in that order. The module wraps them in a new
 * ViewModelFactory whose view models all share these instances but get their own dispatcher.
 * create() does the same as the constructor, and the proxy calls the module with arguments that
 * are already built.
 */
package io.belledex.telematica.thirdparty.dagger.pin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.auth.pin.FingerprintHelper;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class PinModule_ProvidePinSettingsViewModelFactory
    implements Factory<ViewModelFactory> {
  private final PinModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FingerprintHelper> fingerprintHelperProvider;

  public PinModule_ProvidePinSettingsViewModelFactory(
      PinModule module,
      Provider<Executor> executorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FingerprintHelper> fingerprintHelperProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.preferencesProvider = preferencesProvider;
    this.fingerprintHelperProvider = fingerprintHelperProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The providers are queried again on every call, so whether the helpers are shared between
    // factories depends on the providers. A null result throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providePinSettingsViewModel(
            executorProvider.get(),
            preferencesProvider.get(),
            fingerprintHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelFactory> create(
      PinModule module,
      Provider<Executor> executorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FingerprintHelper> fingerprintHelperProvider) {
    // Does the same as the constructor. The module and the three providers are kept for later
    // get() calls.
    return new PinModule_ProvidePinSettingsViewModelFactory(
        module, executorProvider, preferencesProvider, fingerprintHelperProvider);
  }

  /** Proxies {@link PinModule#providePinSettingsViewModel(Executor, Preferences, FingerprintHelper)}. */
  public static ViewModelFactory proxyProvidePinSettingsViewModel(
      PinModule instance,
      Executor executor,
      Preferences preferences,
      FingerprintHelper fingerprintHelper) {
    // Calls the module with caller-supplied values and skips the null check.
    return instance.providePinSettingsViewModel(executor, preferences, fingerprintHelper);
  }
}
