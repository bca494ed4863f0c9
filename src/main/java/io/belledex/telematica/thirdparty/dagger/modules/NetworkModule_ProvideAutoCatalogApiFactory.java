package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import io.belledex.telematica.restclient.AutoCatalogApi;

import javax.a.a_2;

import okhttp3.x;

public final class NetworkModule_ProvideAutoCatalogApiFactory implements b_2<AutoCatalogApi> {
  private final NetworkModule module;

  private final a_2<Context> contextProvider;

  private final a_2<x> apiHttpClientProvider;

  public NetworkModule_ProvideAutoCatalogApiFactory(NetworkModule module,
      a_2<Context> contextProvider, a_2<x> apiHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  @Override
  public AutoCatalogApi get() {
    // The Context and the client are both read on every get(), and each call builds a new Retrofit
    // and AutoCatalogApi.
    return c_2.a(module.provideAutoCatalogApi(contextProvider.get(), apiHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<AutoCatalogApi> create(NetworkModule module, a_2<Context> contextProvider,
      a_2<x> apiHttpClientProvider) {
    return new NetworkModule_ProvideAutoCatalogApiFactory(module, contextProvider, apiHttpClientProvider);
  }

  /**
   * The caller passes both dependencies directly, and no c_2.a wrapping is applied.
   */
  public static AutoCatalogApi proxyProvideAutoCatalogApi(NetworkModule instance, Context context,
      x apiHttpClient) {
    return instance.provideAutoCatalogApi(context, apiHttpClient);
  }
}
