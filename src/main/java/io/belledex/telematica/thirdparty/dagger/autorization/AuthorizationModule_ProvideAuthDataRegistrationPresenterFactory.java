/*
 * Supplies a ViewModelFactory on demand by taking an Executor, an ApiRequests and an AuthStorage
 * from their providers and passing them to
 * AuthorizationModule.provideAuthDataRegistrationPresenter. The module and the three providers are
 * fixed at construction and shared by every get() call. Nothing is cached, so each get() queries
 * every provider again and calls the module method again.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideAuthDataRegistrationPresenterFactory
    implements Factory<ViewModelFactory> {
  /**
   * The module whose provide method builds the result. It is not checked for null here, so a null
   * module only fails, with a NullPointerException, at the first get().
   */
  private final AuthorizationModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<ApiRequests> apiRequestsProvider;

  private final Provider<AuthStorage> authStorageProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs.
   */
  public AuthorizationModule_ProvideAuthDataRegistrationPresenterFactory(
      AuthorizationModule module,
      Provider<Executor> executorProvider,
      Provider<ApiRequests> apiRequestsProvider,
      Provider<AuthStorage> authStorageProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.apiRequestsProvider = apiRequestsProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Java evaluates the arguments left to right, so the Executor provider is queried first, then
    // ApiRequests, then AuthStorage. If the module returns null, this throws a
    // NullPointerException with the message below instead of returning it.
    return Preconditions.checkNotNull(
        module.provideAuthDataRegistrationPresenter(
            executorProvider.get(), apiRequestsProvider.get(), authStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only wraps the constructor. The returned factory keeps the provider
   * references themselves, not values taken from them.
   */
  public static Factory<ViewModelFactory> create(
      AuthorizationModule module,
      Provider<Executor> executorProvider,
      Provider<ApiRequests> apiRequestsProvider,
      Provider<AuthStorage> authStorageProvider) {
    return new AuthorizationModule_ProvideAuthDataRegistrationPresenterFactory(
        module, executorProvider, apiRequestsProvider, authStorageProvider);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static ViewModelFactory proxyProvideAuthDataRegistrationPresenter(
      AuthorizationModule instance,
      Executor executor,
      ApiRequests apiRequests,
      AuthStorage authStorage) {
    // Unlike get(), this does not pass the result through Preconditions.checkNotNull.
    return instance.provideAuthDataRegistrationPresenter(executor, apiRequests, authStorage);
  }
}
