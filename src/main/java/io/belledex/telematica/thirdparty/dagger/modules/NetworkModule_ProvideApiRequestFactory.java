/*
 * Supplies ApiRequests through a Factory; each get() resolves a Context and an OkHttpClient from
 * their providers and hands them to the module, which builds a new Retrofit proxy with both RxJava
 * adapters and the custom deserializers.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.restclient.ApiRequests;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideApiRequestFactory implements Factory<ApiRequests> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Queried again on every get(), after the Context provider.
   */
  private final Provider<OkHttpClient> apiHttpClientProvider;

  public NetworkModule_ProvideApiRequestFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> apiHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  @Override
  public ApiRequests get() {
    // An invalid url_api value, or one without a trailing slash, surfaces here as the exception
    // Retrofit.Builder throws; a null proxy throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideApiRequest(contextProvider.get(), apiHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiRequests> create(NetworkModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> apiHttpClientProvider) {
    return new NetworkModule_ProvideApiRequestFactory(module, contextProvider, apiHttpClientProvider);
  }

  /**
   * The caller passes both dependencies directly, and no Preconditions.checkNotNull wrapping is applied.
   */
  public static ApiRequests proxyProvideApiRequest(NetworkModule instance, Context context,
      OkHttpClient apiHttpClient) {
    return instance.provideApiRequest(context, apiHttpClient);
  }
}
