/*
 * Supplies a ViewModelFactory by taking an Executor, an ApiRequests and an AuthStorage from
 * providers and passing them to AuthorizationModule.provideAuthOfferPresenter. The module and the
 * providers live in final fields filled by the constructor. Every get() queries each provider and
 * calls the module method again, since nothing is cached here.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideAuthOfferPresenterFactory
    implements Factory<ViewModelFactory> {
  /**
   * Not null-checked on entry, so a null module surfaces as a NullPointerException only when get()
   * is called.
   */
  private final AuthorizationModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<ApiRequests> apiRequestsProvider;

  private final Provider<AuthStorage> authStorageProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs.
   */
  public AuthorizationModule_ProvideAuthOfferPresenterFactory(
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
    // The three providers are queried left to right: Executor, ApiRequests, AuthStorage. A null
    // from the module is turned into a NullPointerException with the message below instead of
    // being returned.
    return Preconditions.checkNotNull(
        module.provideAuthOfferPresenter(
            executorProvider.get(), apiRequestsProvider.get(), authStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor. The factory keeps the Provider objects, so later get() calls see
   * whatever those providers hand out at that time.
   */
  public static Factory<ViewModelFactory> create(
      AuthorizationModule module,
      Provider<Executor> executorProvider,
      Provider<ApiRequests> apiRequestsProvider,
      Provider<AuthStorage> authStorageProvider) {
    return new AuthorizationModule_ProvideAuthOfferPresenterFactory(
        module, executorProvider, apiRequestsProvider, authStorageProvider);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static ViewModelFactory proxyProvideAuthOfferPresenter(
      AuthorizationModule instance,
      Executor executor,
      ApiRequests apiRequests,
      AuthStorage authStorage) {
    // Unlike get(), this does not pass the result through Preconditions.checkNotNull.
    return instance.provideAuthOfferPresenter(executor, apiRequests, authStorage);
  }
}
