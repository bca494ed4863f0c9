/*
 * Supplies AutoCatalogApi through a Factory; each get() resolves a Context and then an
 * OkHttpClient from their providers and lets the module build a new Retrofit proxy against the
 * catalog_api URL with the RxJava 1 adapter.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.restclient.AutoCatalogApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAutoCatalogApiFactory implements Factory<AutoCatalogApi> {
  private final NetworkModule module;

  /**
   * Used only to read the catalog_api string resource when the module builds the proxy.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> apiHttpClientProvider;

  public NetworkModule_ProvideAutoCatalogApiFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> apiHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  @Override
  public AutoCatalogApi get() {
    // Provider failures or an invalid base URL propagate out of get() unchanged; a null proxy
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAutoCatalogApi(contextProvider.get(), apiHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AutoCatalogApi> create(NetworkModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> apiHttpClientProvider) {
    // Static equivalent of the constructor, with the same argument order.
    return new NetworkModule_ProvideAutoCatalogApiFactory(module, contextProvider, apiHttpClientProvider);
  }

  /**
   * The caller passes both dependencies directly, and no Preconditions.checkNotNull wrapping is applied.
   */
  public static AutoCatalogApi proxyProvideAutoCatalogApi(NetworkModule instance, Context context,
      OkHttpClient apiHttpClient) {
    return instance.provideAutoCatalogApi(context, apiHttpClient);
  }
}
