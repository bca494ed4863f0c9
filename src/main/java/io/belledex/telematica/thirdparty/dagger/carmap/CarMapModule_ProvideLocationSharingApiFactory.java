package io.belledex.telematica.thirdparty.dagger.carmap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.api.LocationSharingApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A factory for a {@code @Provides} method in {@link CarMapModule}.
 */
public final class CarMapModule_ProvideLocationSharingApiFactory
    implements Factory<LocationSharingApi> {
  private final CarMapModule module;
  private final Provider<OkHttpClient> apiHttpClientProvider;

  public CarMapModule_ProvideLocationSharingApiFactory(CarMapModule module,
                                                       Provider<OkHttpClient> apiHttpClientProvider) {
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
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarMapModule}.
   */
  public static Factory<LocationSharingApi> create(CarMapModule module, Provider<OkHttpClient> apiHttpClientProvider) {
    return new CarMapModule_ProvideLocationSharingApiFactory(module, apiHttpClientProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarMapModule} statically for use with method
   * handles.
   */
  public static LocationSharingApi proxyProvideLocationSharingApi(CarMapModule instance, OkHttpClient apiHttpClient) {
    // Returns the module's result directly, without the Preconditions.checkNotNull step.
    return instance.provideLocationSharingApi(apiHttpClient);
  }
}
