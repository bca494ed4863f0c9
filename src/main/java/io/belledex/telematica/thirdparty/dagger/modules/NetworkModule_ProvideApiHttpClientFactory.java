/*
 * Supplies the OkHttpClient through a Factory; each get() calls the module, which delegates to
 * ApiHttpClient.buildClient, and a null client throws NullPointerException with the message given.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideApiHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideApiHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here, so repeated calls return whatever buildClient returns each time.
    return Preconditions.checkNotNull(module.provideApiHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new NetworkModule_ProvideApiHttpClientFactory(module);
  }

  /**
   * A direct module call with no Preconditions.checkNotNull wrapping.
   */
  public static OkHttpClient proxyProvideApiHttpClient(NetworkModule instance) {
    return instance.provideApiHttpClient();
  }
}
