package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import io.belledex.telematica.restclient.AuthRequest;

import javax.a.a_2;

public final class NetworkModule_ProvideAuthRequestFactory implements b_2<AuthRequest> {
  private final NetworkModule module;

  private final a_2<Context> contextProvider;

  public NetworkModule_ProvideAuthRequestFactory(NetworkModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthRequest get() {
    // Only a Context is needed, because this Retrofit never receives the shared client.
    return c_2.a(module.provideAuthRequest(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<AuthRequest> create(NetworkModule module,
      a_2<Context> contextProvider) {
    return new NetworkModule_ProvideAuthRequestFactory(module, contextProvider);
  }

  /**
   * The caller passes the Context directly, and no c_2.a wrapping is applied.
   */
  public static AuthRequest proxyProvideAuthRequest(NetworkModule instance, Context context) {
    return instance.provideAuthRequest(context);
  }
}
