package io.belledex.telematica.thirdparty.dagger.modules;

import a.a.b_2;
import a.a.c_2;

import okhttp3.x;

public final class NetworkModule_ProvideApiHttpClientFactory implements b_2<x> {
  private final NetworkModule module;

  public NetworkModule_ProvideApiHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public x get() {
    // Every get() calls ApiHttpClient.buildClient through the module again.
    return c_2.a(module.provideApiHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<x> create(NetworkModule module) {
    return new NetworkModule_ProvideApiHttpClientFactory(module);
  }

  /**
   * A direct module call with no c_2.a wrapping.
   */
  public static x proxyProvideApiHttpClient(NetworkModule instance) {
    return instance.provideApiHttpClient();
  }
}
