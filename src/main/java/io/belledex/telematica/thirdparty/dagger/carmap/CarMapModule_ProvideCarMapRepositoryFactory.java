package io.belledex.telematica.thirdparty.dagger.carmap;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.data.api.LocationSharingApi;
import io.belledex.telematica.data.preferences.MonitoringPreferences;
import io.belledex.telematica.data.repositories.CarMapRepository;

import javax.a.a_2;

/**
 * A factory for a {@code @Provides} method in {@link CarMapModule}.
 */
public final class CarMapModule_ProvideCarMapRepositoryFactory
    implements b_2<CarMapRepository> {
  /**
   * Kept so the provide call runs on this module instance and its state.
   */
  private final CarMapModule module;
  private final a_2<LocationSharingApi> locationSharingApiProvider;
  private final a_2<MonitoringPreferences> monitoringPreferencesProvider;

    public CarMapModule_ProvideCarMapRepositoryFactory(CarMapModule module,
                                                       a_2<LocationSharingApi> locationSharingApiProvider,
                                                       a_2<MonitoringPreferences> monitoringPreferencesProvider) {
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
    return c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarMapModule}.
   */
  public static b_2<CarMapRepository> create(CarMapModule module,
                                             a_2<LocationSharingApi> locationSharingApiProvider,
                                             a_2<MonitoringPreferences> monitoringPreferencesProvider) {
    return new CarMapModule_ProvideCarMapRepositoryFactory(module, locationSharingApiProvider, monitoringPreferencesProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarMapModule} statically for use with method
   * handles.
   */
  public static CarMapRepository proxyProvideCarMapRepository(CarMapModule instance,
                                                              LocationSharingApi locationSharingApi, MonitoringPreferences monitoringPreferences) {
    // Unlike get(), this consults no provider and returns the module's result without the c_2.a
    // step.
    return instance.provideCarMapRepository(locationSharingApi, monitoringPreferences);
  }
}
