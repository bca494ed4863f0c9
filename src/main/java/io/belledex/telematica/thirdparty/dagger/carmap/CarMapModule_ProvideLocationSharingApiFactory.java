package io.belledex.telematica.thirdparty.dagger.carmap;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.data.api.LocationSharingApi;

import javax.a.a_2;

import okhttp3.x;

/**
 * A factory for a {@code @Provides} method in {@link CarMapModule}.
 */
public final class CarMapModule_ProvideLocationSharingApiFactory
    implements b_2<LocationSharingApi> {
  private final CarMapModule module;
  private final a_2<x> apiHttpClientProvider;

  public CarMapModule_ProvideLocationSharingApiFactory(CarMapModule module,
                                                       a_2<x> apiHttpClientProvider) {
    this.module = module;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  /**
   * Each call takes an HTTP client from the provider, and provideLocationSharingApi then builds a
   * new Retrofit instance from it.
   */
  @Override
  public LocationSharingApi get() {
    LocationSharingApi provided = module.provideLocationSharingApi(apiHttpClientProvider.get());
    // provideLocationSharingApi is not nullable, so a null API is not allowed, as the message
    // states.
    return c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarMapModule}.
   */
  public static b_2<LocationSharingApi> create(CarMapModule module, a_2<x> apiHttpClientProvider) {
    return new CarMapModule_ProvideLocationSharingApiFactory(module, apiHttpClientProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarMapModule} statically for use with method
   * handles.
   */
  public static LocationSharingApi proxyProvideLocationSharingApi(CarMapModule instance, x apiHttpClient) {
    // Returns the module's result directly, without the c_2.a step.
    return instance.provideLocationSharingApi(apiHttpClient);
  }
}
