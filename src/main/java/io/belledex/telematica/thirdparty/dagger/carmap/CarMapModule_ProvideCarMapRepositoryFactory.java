package io.belledex.telematica.thirdparty.dagger.carmap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.api.LocationSharingApi;
import io.belledex.telematica.data.preferences.MonitoringPreferences;
import io.belledex.telematica.data.repositories.CarMapRepository;

import javax.inject.Provider;

/**
 * A factory for a {@code @Provides} method in {@link CarMapModule}.
 */
public final class CarMapModule_ProvideCarMapRepositoryFactory
    implements Factory<CarMapRepository> {
  /**
   * Kept so the provide call runs on this module instance and its state.
   */
  private final CarMapModule module;
  private final Provider<LocationSharingApi> locationSharingApiProvider;
  private final Provider<MonitoringPreferences> monitoringPreferencesProvider;

    public CarMapModule_ProvideCarMapRepositoryFactory(CarMapModule module,
                                                       Provider<LocationSharingApi> locationSharingApiProvider,
                                                       Provider<MonitoringPreferences> monitoringPreferencesProvider) {
    this.module = module;
    this.locationSharingApiProvider = locationSharingApiProvider;
    this.monitoringPreferencesProvider = monitoringPreferencesProvider;
  }

  /**
   * Both providers are asked again on every call. Java evaluates arguments left to right, so the
   * location sharing API is obtained before the preferences. If the first provider throws, the
   * second is never asked.
   */
  @Override
  public CarMapRepository get() {
    CarMapRepository provided =
            module.provideCarMapRepository(locationSharingApiProvider.get(), monitoringPreferencesProvider.get());
    // provideCarMapRepository is not marked nullable, so a null result is not allowed here, as the
    // message states.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarMapModule}.
   */
  public static Factory<CarMapRepository> create(CarMapModule module,
                                             Provider<LocationSharingApi> locationSharingApiProvider,
                                             Provider<MonitoringPreferences> monitoringPreferencesProvider) {
    return new CarMapModule_ProvideCarMapRepositoryFactory(module, locationSharingApiProvider, monitoringPreferencesProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarMapModule} statically for use with method
   * handles.
   */
  public static CarMapRepository proxyProvideCarMapRepository(CarMapModule instance,
                                                              LocationSharingApi locationSharingApi, MonitoringPreferences monitoringPreferences) {
    // Unlike get(), this consults no provider and returns the module's result without the Preconditions.checkNotNull
    // step.
    return instance.provideCarMapRepository(locationSharingApi, monitoringPreferences);
  }
}
