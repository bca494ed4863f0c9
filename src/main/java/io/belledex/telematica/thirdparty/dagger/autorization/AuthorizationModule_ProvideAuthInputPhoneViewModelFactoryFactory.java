/*
 * Supplies a ViewModelFactory by taking an AuthRequest, an Executor, an AuthStorage and a
 * Preferences from providers and passing them to
 * AuthorizationModule.provideAuthInputPhoneViewModelFactory. The module and the providers are held
 * in final fields set by the constructor or by create. Every get() asks each provider again and
 * calls the module again, so results are not shared between calls by this class.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.AuthRequest;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideAuthInputPhoneViewModelFactoryFactory
    implements Factory<ViewModelFactory> {
  private final AuthorizationModule module;

  /**
   * Queried first in get(). Here the Executor comes second, unlike the factories in this package
   * that take the Executor first.
   */
  private final Provider<AuthRequest> authRequestProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<AuthStorage> authStorageProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Keeps the providers uncalled, so building this factory has no side effects on AuthRequest,
   * Executor, AuthStorage or Preferences.
   */
  public AuthorizationModule_ProvideAuthInputPhoneViewModelFactoryFactory(
      AuthorizationModule module,
      Provider<AuthRequest> authRequestProvider,
      Provider<Executor> executorProvider,
      Provider<AuthStorage> authStorageProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.authRequestProvider = authRequestProvider;
    this.executorProvider = executorProvider;
    this.authStorageProvider = authStorageProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Evaluated left to right: AuthRequest, Executor, AuthStorage, then Preferences. The argument
    // order must match the module method's parameter order. A null return is turned into a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideAuthInputPhoneViewModelFactory(
            authRequestProvider.get(),
            executorProvider.get(),
            authStorageProvider.get(),
            preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelFactory> create(
      AuthorizationModule module,
      Provider<AuthRequest> authRequestProvider,
      Provider<Executor> executorProvider,
      Provider<AuthStorage> authStorageProvider,
      Provider<Preferences> preferencesProvider) {
    // Arguments are forwarded in the same order as create's parameters. Since each Provider type
    // is distinct, a mix-up between them fails to compile rather than at run time.
    return new AuthorizationModule_ProvideAuthInputPhoneViewModelFactoryFactory(
        module, authRequestProvider, executorProvider, authStorageProvider, preferencesProvider);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static ViewModelFactory proxyProvideAuthInputPhoneViewModelFactory(
      AuthorizationModule instance,
      AuthRequest authRequest,
      Executor executor,
      AuthStorage authStorage,
      Preferences preferences) {
    // Unlike get(), this does not pass the result through Preconditions.checkNotNull.
    return instance.provideAuthInputPhoneViewModelFactory(
        authRequest, executor, authStorage, preferences);
  }
}
