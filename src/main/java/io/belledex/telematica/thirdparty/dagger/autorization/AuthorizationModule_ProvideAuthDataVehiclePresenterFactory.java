/*
 * Supplies a ViewModelFactory by taking an Executor, an ApiRequests, an AutoCatalogApi and an
 * AuthStorage from four providers and handing them to
 * AuthorizationModule.provideAuthDataVehiclePresenter. The module and the providers are set once
 * in the constructor and reused by every get(). Each get() queries all four providers anew and
 * calls the module method again, since no result is stored.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.AutoCatalogApi;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideAuthDataVehiclePresenterFactory
    implements Factory<ViewModelFactory> {
  private final AuthorizationModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<ApiRequests> apiRequestsProvider;

  /**
   * Extra dependency compared with the registration factory. It is queried third in get(), between
   * ApiRequests and AuthStorage.
   */
  private final Provider<AutoCatalogApi> autoCatalogApiProvider;

  private final Provider<AuthStorage> authStorageProvider;

  /**
   * Only records the references. No provider is called and no argument is checked for null until
   * get().
   */
  public AuthorizationModule_ProvideAuthDataVehiclePresenterFactory(
      AuthorizationModule module,
      Provider<Executor> executorProvider,
      Provider<ApiRequests> apiRequestsProvider,
      Provider<AutoCatalogApi> autoCatalogApiProvider,
      Provider<AuthStorage> authStorageProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.apiRequestsProvider = apiRequestsProvider;
    this.autoCatalogApiProvider = autoCatalogApiProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The arguments are evaluated in source order: Executor, ApiRequests, AutoCatalogApi,
    // AuthStorage. An exception from any provider stops the call before the module method runs. A
    // null result from the module becomes a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideAuthDataVehiclePresenter(
            executorProvider.get(),
            apiRequestsProvider.get(),
            autoCatalogApiProvider.get(),
            authStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelFactory> create(
      AuthorizationModule module,
      Provider<Executor> executorProvider,
      Provider<ApiRequests> apiRequestsProvider,
      Provider<AutoCatalogApi> autoCatalogApiProvider,
      Provider<AuthStorage> authStorageProvider) {
    // Passes the arguments straight through in parameter order. Because all four Provider types
    // differ, swapping two of them would not compile.
    return new AuthorizationModule_ProvideAuthDataVehiclePresenterFactory(
        module,
        executorProvider,
        apiRequestsProvider,
        autoCatalogApiProvider,
        authStorageProvider);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static ViewModelFactory proxyProvideAuthDataVehiclePresenter(
      AuthorizationModule instance,
      Executor executor,
      ApiRequests apiRequests,
      AutoCatalogApi autoCatalogApi,
      AuthStorage authStorage) {
    // Unlike get(), this does not pass the result through Preconditions.checkNotNull.
    return instance.provideAuthDataVehiclePresenter(
        executor, apiRequests, autoCatalogApi, authStorage);
  }
}
