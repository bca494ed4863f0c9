package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import io.belledex.telematica.restclient.ApiControls;

import javax.a.a_2;

import okhttp3.x;

public final class NetworkModule_ProvideApiControlsFactory implements b_2<ApiControls> {
  private final NetworkModule module;

  private final a_2<Context> contextProvider;

  private final a_2<x> apiHttpClientProvider;

  public NetworkModule_ProvideApiControlsFactory(NetworkModule module,
      a_2<Context> contextProvider, a_2<x> apiHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  @Override
  public ApiControls get() {
    // The Context and the client are both read on every get(), and each call builds a new Retrofit
    // and ApiControls.
    return c_2.a(module.provideApiControls(contextProvider.get(), apiHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ApiControls> create(NetworkModule module, a_2<Context> contextProvider,
      a_2<x> apiHttpClientProvider) {
    return new NetworkModule_ProvideApiControlsFactory(module, contextProvider, apiHttpClientProvider);
  }

  /**
   * The caller passes both dependencies directly, and no c_2.a wrapping is applied.
   */
  public static ApiControls proxyProvideApiControls(NetworkModule instance, Context context,
      x apiHttpClient) {
    return instance.provideApiControls(context, apiHttpClient);
  }
}
