package io.belledex.telematica.thirdparty.dagger.autorization;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.AuthRequest;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.a.a_2;

/**
 * Supplies the ViewModelFactory built by provideAuthInputPhoneViewModelFactory. Here the auth
 * request comes before the executor, unlike the other presenter factories.
 */
public final class AuthorizationModule_ProvideAuthInputPhoneViewModelFactoryFactory
    implements b_2<ViewModelFactory> {
  private final AuthorizationModule module;

  private final a_2<AuthRequest> authRequestProvider;

  private final a_2<Executor> executorProvider;

  private final a_2<AuthStorage> authStorageProvider;

  private final a_2<Preferences> preferencesProvider;

  public AuthorizationModule_ProvideAuthInputPhoneViewModelFactoryFactory(
      AuthorizationModule module,
      a_2<AuthRequest> authRequestProvider,
      a_2<Executor> executorProvider,
      a_2<AuthStorage> authStorageProvider,
      a_2<Preferences> preferencesProvider) {
    // References are kept as passed, and a null one is only noticed when get() dereferences it.
    this.module = module;
    this.authRequestProvider = authRequestProvider;
    this.executorProvider = executorProvider;
    this.authStorageProvider = authStorageProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The argument order must match the module method exactly. Two providers of unrelated types
    // cannot be swapped silently, but the order still decides resolution order.
    return c_2.a(
        module.provideAuthInputPhoneViewModelFactory(
            authRequestProvider.get(),
            executorProvider.get(),
            authStorageProvider.get(),
            preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ViewModelFactory> create(
      AuthorizationModule module,
      a_2<AuthRequest> authRequestProvider,
      a_2<Executor> executorProvider,
      a_2<AuthStorage> authStorageProvider,
      a_2<Preferences> preferencesProvider) {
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
    // Unlike get(), this does not pass the result through c_2.a.
    return instance.provideAuthInputPhoneViewModelFactory(
        authRequest, executor, authStorage, preferences);
  }
}
