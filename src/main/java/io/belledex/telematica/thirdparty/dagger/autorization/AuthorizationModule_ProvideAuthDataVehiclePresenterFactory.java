package io.belledex.telematica.thirdparty.dagger.autorization;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.AutoCatalogApi;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.a.a_2;

/**
 * Supplies the ViewModelFactory built by provideAuthDataVehiclePresenter, which alone in this
 * group also takes the auto catalog API.
 */
public final class AuthorizationModule_ProvideAuthDataVehiclePresenterFactory
    implements b_2<ViewModelFactory> {
  private final AuthorizationModule module;

  private final a_2<Executor> executorProvider;

  private final a_2<ApiRequests> apiRequestsProvider;

  private final a_2<AutoCatalogApi> autoCatalogApiProvider;

  private final a_2<AuthStorage> authStorageProvider;

  public AuthorizationModule_ProvideAuthDataVehiclePresenterFactory(
      AuthorizationModule module,
      a_2<Executor> executorProvider,
      a_2<ApiRequests> apiRequestsProvider,
      a_2<AutoCatalogApi> autoCatalogApiProvider,
      a_2<AuthStorage> authStorageProvider) {
    // Nothing is validated here, so a null provider surfaces as a NullPointerException from get().
    this.module = module;
    this.executorProvider = executorProvider;
    this.apiRequestsProvider = apiRequestsProvider;
    this.autoCatalogApiProvider = autoCatalogApiProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Java evaluates the arguments left to right, so the providers are resolved in the module's
    // parameter order. If one throws, the later ones and the module call are skipped.
    return c_2.a(
        module.provideAuthDataVehiclePresenter(
            executorProvider.get(),
            apiRequestsProvider.get(),
            autoCatalogApiProvider.get(),
            authStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ViewModelFactory> create(
      AuthorizationModule module,
      a_2<Executor> executorProvider,
      a_2<ApiRequests> apiRequestsProvider,
      a_2<AutoCatalogApi> autoCatalogApiProvider,
      a_2<AuthStorage> authStorageProvider) {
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
    // Unlike get(), this does not pass the result through c_2.a.
    return instance.provideAuthDataVehiclePresenter(
        executor, apiRequests, autoCatalogApi, authStorage);
  }
}
