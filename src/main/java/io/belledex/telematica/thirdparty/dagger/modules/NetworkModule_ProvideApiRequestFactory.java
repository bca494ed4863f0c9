package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import io.belledex.telematica.restclient.ApiRequests;

import javax.a.a_2;

import okhttp3.x;

public final class NetworkModule_ProvideApiRequestFactory implements b_2<ApiRequests> {
  private final NetworkModule module;

  private final a_2<Context> contextProvider;

  private final a_2<x> apiHttpClientProvider;

  public NetworkModule_ProvideApiRequestFactory(NetworkModule module,
      a_2<Context> contextProvider, a_2<x> apiHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  @Override
  public ApiRequests get() {
    // Both providers are read on every get(). That repeats the four deserializer registrations and
    // builds a new ApiRequests each time.
    return c_2.a(module.provideApiRequest(contextProvider.get(), apiHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ApiRequests> create(NetworkModule module, a_2<Context> contextProvider,
      a_2<x> apiHttpClientProvider) {
    return new NetworkModule_ProvideApiRequestFactory(module, contextProvider, apiHttpClientProvider);
  }

  /**
   * The caller passes both dependencies directly, and no c_2.a wrapping is applied.
   */
  public static ApiRequests proxyProvideApiRequest(NetworkModule instance, Context context,
      x apiHttpClient) {
    return instance.provideApiRequest(context, apiHttpClient);
  }
}
