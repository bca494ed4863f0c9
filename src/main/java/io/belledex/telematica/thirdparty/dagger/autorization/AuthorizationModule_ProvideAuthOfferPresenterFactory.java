package io.belledex.telematica.thirdparty.dagger.autorization;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.a.a_2;

/**
 * Supplies the ViewModelFactory built by provideAuthOfferPresenter. It takes the same three
 * dependencies as the registration factory.
 */
public final class AuthorizationModule_ProvideAuthOfferPresenterFactory
    implements b_2<ViewModelFactory> {
  private final AuthorizationModule module;

  private final a_2<Executor> executorProvider;

  private final a_2<ApiRequests> apiRequestsProvider;

  private final a_2<AuthStorage> authStorageProvider;

  public AuthorizationModule_ProvideAuthOfferPresenterFactory(
      AuthorizationModule module,
      a_2<Executor> executorProvider,
      a_2<ApiRequests> apiRequestsProvider,
      a_2<AuthStorage> authStorageProvider) {
    // References are stored as given, and a null module is only detected in get().
    this.module = module;
    this.executorProvider = executorProvider;
    this.apiRequestsProvider = apiRequestsProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Each call resolves the providers and invokes the module again, and no result is cached here.
    return c_2.a(
        module.provideAuthOfferPresenter(
            executorProvider.get(), apiRequestsProvider.get(), authStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ViewModelFactory> create(
      AuthorizationModule module,
      a_2<Executor> executorProvider,
      a_2<ApiRequests> apiRequestsProvider,
      a_2<AuthStorage> authStorageProvider) {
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
    // Unlike get(), this does not pass the result through c_2.a.
    return instance.provideAuthOfferPresenter(executor, apiRequests, authStorage);
  }
}
