/*
 * Supplies AuthRequest through a Factory. It depends only on a Context because the module builds
 * this Retrofit proxy without the shared OkHttpClient, and each get() resolves the Context and
 * builds a new proxy.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.restclient.AuthRequest;

import javax.inject.Provider;

public final class NetworkModule_ProvideAuthRequestFactory implements Factory<AuthRequest> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideAuthRequestFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthRequest get() {
    // The base URL comes from url_auth through this Context; a null proxy throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAuthRequest(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthRequest> create(NetworkModule module,
      Provider<Context> contextProvider) {
    // Static equivalent of the constructor.
    return new NetworkModule_ProvideAuthRequestFactory(module, contextProvider);
  }

  /**
   * The caller passes the Context directly, and no Preconditions.checkNotNull wrapping is applied.
   */
  public static AuthRequest proxyProvideAuthRequest(NetworkModule instance, Context context) {
    return instance.provideAuthRequest(context);
  }
}
