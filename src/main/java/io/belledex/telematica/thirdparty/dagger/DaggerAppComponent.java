/*
 * Wires the app's object graph. A builder collects four module instances, and the component turns
 * their factories into providers. Those providers feed member injection for BaseActivity,
 * MainActivity and AlertsFragment, and four child components created on demand. Most parent
 * providers are memoized through DoubleCheck, so each yields one instance for the life of this
 * component. The four subcomponent classes are non-static and read those same parent fields, so an
 * HTTP client or repository reached through a child is the parent's own instance. The constructor
 * runs initialize once, so every provider field is set before any inject or subcomponent call.
 */
package io.belledex.telematica.thirdparty.dagger;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.alerts.AlertsFragment;
import io.belledex.telematica.alerts.AlertsFragment_MembersInjector;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.app.BaseActivity_MembersInjector;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.auth.RegisterQuest;
import io.belledex.telematica.auth.pin.CryptoHelper;
import io.belledex.telematica.auth.pin.FingerprintHelper;
import io.belledex.telematica.data.api.DeviceStateApi;
import io.belledex.telematica.data.api.LocationSharingApi;
import io.belledex.telematica.data.api.NotificationApi;
import io.belledex.telematica.data.managers.DeviceRepository;
import io.belledex.telematica.data.managers.DeviceStateManager;
import io.belledex.telematica.data.managers.NotificationManager;
import io.belledex.telematica.data.preferences.CarStatePreferences;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.data.preferences.MonitoringPreferences;
import io.belledex.telematica.data.preferences.NotificationPreferences;
import io.belledex.telematica.data.repositories.CarMapRepository;
import io.belledex.telematica.data.repositories.CarStateRepository;
import io.belledex.telematica.data.storage.NotificationsStorage;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.main.MainActivity_MembersInjector;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.AuthRequest;
import io.belledex.telematica.restclient.AutoCatalogApi;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideAuthContainerPresenterFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideAuthDataPassportPresenterFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideAuthDataPersonalPresenterFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideAuthDataRegistrationPresenterFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideAuthDataVehiclePresenterFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideAuthInputPhoneViewModelFactoryFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideAuthIntroPresenterFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideAuthOfferPresenterFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideAuthPackageActivationPresenterFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideBaseViewModelFactoryFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule_ProvideRegisterQuestFactory;
import io.belledex.telematica.thirdparty.dagger.autorization.AutorizationSubcomponent;
import io.belledex.telematica.thirdparty.dagger.carmap.CarMapModule;
import io.belledex.telematica.thirdparty.dagger.carmap.CarMapModule_ProvideCarMapRepositoryFactory;
import io.belledex.telematica.thirdparty.dagger.carmap.CarMapModule_ProvideCarMapViewModelFactory;
import io.belledex.telematica.thirdparty.dagger.carmap.CarMapModule_ProvideLocationSharingApiFactory;
import io.belledex.telematica.thirdparty.dagger.carmap.CarMapModule_ProvideMonitoringPreferencesFactory;
import io.belledex.telematica.thirdparty.dagger.carmap.CarMapSubcomponent;
import io.belledex.telematica.thirdparty.dagger.carstate.CarStateModule;
import io.belledex.telematica.thirdparty.dagger.carstate.CarStateModule_ProvideCarStatePreferencesFactory;
import io.belledex.telematica.thirdparty.dagger.carstate.CarStateModule_ProvideCarStateRepositoryFactory;
import io.belledex.telematica.thirdparty.dagger.carstate.CarStateModule_ProvideCarStateViewModelFactory;
import io.belledex.telematica.thirdparty.dagger.carstate.CarStateSubcomponent;
import io.belledex.telematica.thirdparty.dagger.modules.ContextModule;
import io.belledex.telematica.thirdparty.dagger.modules.ContextModule_ProvideAuthStorageFactory;
import io.belledex.telematica.thirdparty.dagger.modules.ContextModule_ProvideContextFactory;
import io.belledex.telematica.thirdparty.dagger.modules.ContextModule_ProvideCryptoHelperFactory;
import io.belledex.telematica.thirdparty.dagger.modules.ContextModule_ProvideMainThreadExecutorFactory;
import io.belledex.telematica.thirdparty.dagger.modules.ContextModule_ProvidePreferencesFactory;
import io.belledex.telematica.thirdparty.dagger.modules.DeviceModule;
import io.belledex.telematica.thirdparty.dagger.modules.DeviceModule_ProvideDevicePreferencesFactory;
import io.belledex.telematica.thirdparty.dagger.modules.DeviceModule_ProvideDeviceRepositoryFactory;
import io.belledex.telematica.thirdparty.dagger.modules.DeviceModule_ProvideDeviceStateApiFactory;
import io.belledex.telematica.thirdparty.dagger.modules.DeviceModule_ProvideDeviceStateManagerFactory;
import io.belledex.telematica.thirdparty.dagger.modules.NetworkModule;
import io.belledex.telematica.thirdparty.dagger.modules.NetworkModule_ProvideApiHttpClientFactory;
import io.belledex.telematica.thirdparty.dagger.modules.NetworkModule_ProvideApiRequestFactory;
import io.belledex.telematica.thirdparty.dagger.modules.NetworkModule_ProvideAuthRequestFactory;
import io.belledex.telematica.thirdparty.dagger.modules.NetworkModule_ProvideAutoCatalogApiFactory;
import io.belledex.telematica.thirdparty.dagger.modules.NotificationsModule;
import io.belledex.telematica.thirdparty.dagger.modules.NotificationsModule_ProvideNotificationApiFactory;
import io.belledex.telematica.thirdparty.dagger.modules.NotificationsModule_ProvideNotificationManagerFactory;
import io.belledex.telematica.thirdparty.dagger.modules.NotificationsModule_ProvideNotificationPreferencesFactory;
import io.belledex.telematica.thirdparty.dagger.modules.NotificationsModule_ProvideNotificationStorageFactory;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvideAuthPinPresenterFactory;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvideFingerprintHelperFactory;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvidePinCreatePresenterFactory;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvidePinDialogPresenterFactory;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvidePinSettingsViewModelFactory;
import io.belledex.telematica.thirdparty.dagger.pin.PinSubcomponent;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds one provider or injector per parent binding. The fields are non-final because initialize
 * assigns them rather than the constructor, but nothing assigns them again after construction.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized and shared by BaseActivity and MainActivity injection and by the authorization and
   * pin view-model factories, so all of them work with the same Preferences object.
   */
  private Provider<Preferences> providePreferencesProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * The notification, API-request, auto-catalog, device-state and location-sharing clients all
   * receive this one memoized provider, so within a component they share a single OkHttpClient.
   */
  private Provider<OkHttpClient> provideApiHttpClientProvider;

  private Provider<NotificationApi> provideNotificationApiProvider;

  private Provider<NotificationsStorage> provideNotificationStorageProvider;

  /**
   * Comes from the mandatory ContextModule. The preference bindings, both request clients, the
   * crypto helper and several subcomponent bindings draw on it.
   */
  private Provider<Context> provideContextProvider;

  private Provider<NotificationPreferences> provideNotificationPreferencesProvider;

  private Provider<DevicePreferences> provideDevicePreferencesProvider;

  /**
   * Built from four other parent bindings. It is injected into AlertsFragment and MainActivity and
   * also passed to the car-state repository.
   */
  private Provider<NotificationManager> provideNotificationManagerProvider;

  private MembersInjector<AlertsFragment> alertsFragmentMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Its only consumer is the authorization subcomponent's phone-input view-model factory.
   */
  private Provider<AuthRequest> provideAuthRequestProvider;

  /**
   * Every view-model factory in the subcomponents receives this provider except the authorization
   * base factory, which takes only its module.
   */
  private Provider<Executor> provideMainThreadExecutorProvider;

  private Provider<AuthStorage> provideAuthStorageProvider;

  private Provider<ApiRequests> provideApiRequestProvider;

  private Provider<AutoCatalogApi> provideAutoCatalogApiProvider;

  private Provider<DeviceRepository> provideDeviceRepositoryProvider;

  private Provider<CryptoHelper> provideCryptoHelperProvider;

  private Provider<DeviceStateApi> provideDeviceStateApiProvider;

  /**
   * Depends on device preferences and the device-state API. Only the car-state repository reads
   * it.
   */
  private Provider<DeviceStateManager> provideDeviceStateManagerProvider;

  /**
   * Private, so instances come only from Builder.build, which guarantees contextModule is set and
   * the other modules are defaulted before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no modules set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependency order. Each create call receives the value its provider
   * fields hold at that moment, so a field passed before it is assigned would hand that binding
   * null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck.provider memoizes the factory. The first get() reaches the module's provide
    // method, and every later get() returns that same object, even when first calls race on
    // different threads.
    this.providePreferencesProvider =
        dagger.internal.DoubleCheck.provider(
            ContextModule_ProvidePreferencesFactory.create(builder.contextModule));
    // Placed after the preferences provider because that field's current value is captured here.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(providePreferencesProvider);
    // Needs nothing but the network module, and must precede the four clients below that are built
    // on it.
    this.provideApiHttpClientProvider =
        dagger.internal.DoubleCheck.provider(
            NetworkModule_ProvideApiHttpClientFactory.create(builder.networkModule));
    // Depends only on the HTTP client above.
    this.provideNotificationApiProvider =
        dagger.internal.DoubleCheck.provider(
            NotificationsModule_ProvideNotificationApiFactory.create(
                builder.notificationsModule, provideApiHttpClientProvider));
    // Takes only the module, which is why it can be assigned before the context provider exists.
    this.provideNotificationStorageProvider =
        dagger.internal.DoubleCheck.provider(
            NotificationsModule_ProvideNotificationStorageFactory.create(
                builder.notificationsModule));
    // Must come before the notification and device preference providers, since both receive it.
    this.provideContextProvider =
        dagger.internal.DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));
    this.provideNotificationPreferencesProvider =
        dagger.internal.DoubleCheck.provider(
            NotificationsModule_ProvideNotificationPreferencesFactory.create(
                builder.notificationsModule, provideContextProvider));
    this.provideDevicePreferencesProvider =
        dagger.internal.DoubleCheck.provider(
            DeviceModule_ProvideDevicePreferencesFactory.create(
                builder.deviceModule, provideContextProvider));
    // All four inputs are memoized, so the manager and MainActivity injection see the same
    // DevicePreferences object rather than two copies.
    this.provideNotificationManagerProvider =
        dagger.internal.DoubleCheck.provider(
            NotificationsModule_ProvideNotificationManagerFactory.create(
                builder.notificationsModule,
                provideNotificationApiProvider,
                provideNotificationStorageProvider,
                provideNotificationPreferencesProvider,
                provideDevicePreferencesProvider));
    // AlertsFragment receives only the notification manager, so injecting it builds the manager
    // (and the four bindings it pulls in) on first use.
    this.alertsFragmentMembersInjector =
        AlertsFragment_MembersInjector.create(provideNotificationManagerProvider);
    // Shares its three providers with the other consumers. For example, a MainActivity and an
    // AlertsFragment injected by the same component receive the same NotificationManager.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            providePreferencesProvider,
            provideDevicePreferencesProvider,
            provideNotificationManagerProvider);
    // Needs the context provider, which is already assigned above.
    this.provideAuthRequestProvider =
        dagger.internal.DoubleCheck.provider(
            NetworkModule_ProvideAuthRequestFactory.create(
                builder.networkModule, provideContextProvider));
    // This is the only parent provider not wrapped in dagger.internal.DoubleCheck.provider. Every other provider here gets
    // that wrapper, so do not assume this one behaves like its neighbours.
    this.provideMainThreadExecutorProvider =
        ContextModule_ProvideMainThreadExecutorFactory.create(builder.contextModule);
    // Memoized in the parent, so each new authorization subcomponent works with the same
    // AuthStorage object as earlier ones.
    this.provideAuthStorageProvider =
        dagger.internal.DoubleCheck.provider(
            ContextModule_ProvideAuthStorageFactory.create(builder.contextModule));
    // Needs both context and the HTTP client. The device repository below depends on it, so it
    // must stay ahead of that line.
    this.provideApiRequestProvider =
        dagger.internal.DoubleCheck.provider(
            NetworkModule_ProvideApiRequestFactory.create(
                builder.networkModule, provideContextProvider, provideApiHttpClientProvider));
    this.provideAutoCatalogApiProvider =
        dagger.internal.DoubleCheck.provider(
            NetworkModule_ProvideAutoCatalogApiFactory.create(
                builder.networkModule, provideContextProvider, provideApiHttpClientProvider));
    // Must follow both ApiRequests and DevicePreferences. Its only consumer is the authorization
    // intro factory.
    this.provideDeviceRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            DeviceModule_ProvideDeviceRepositoryFactory.create(
                builder.deviceModule, provideApiRequestProvider, provideDevicePreferencesProvider));
    // Memoized, so the pin subcomponent's fingerprint helper and pin presenters all receive one
    // CryptoHelper object.
    this.provideCryptoHelperProvider =
        dagger.internal.DoubleCheck.provider(
            ContextModule_ProvideCryptoHelperFactory.create(
                builder.contextModule, provideContextProvider));
    this.provideDeviceStateApiProvider =
        dagger.internal.DoubleCheck.provider(
            DeviceModule_ProvideDeviceStateApiFactory.create(
                builder.deviceModule, provideApiHttpClientProvider));
    // Assigned last because it needs the device-state API provider from the previous step. The
    // car-state subcomponent reads it later.
    this.provideDeviceStateManagerProvider =
        dagger.internal.DoubleCheck.provider(
            DeviceModule_ProvideDeviceStateManagerFactory.create(
                builder.deviceModule,
                provideDevicePreferencesProvider,
                provideDeviceStateApiProvider));
  }

  /**
   * Delegates to the injector prepared during construction, so it can run any time after build.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  /**
   * The injector was created with the memoized notification manager, so repeated injections hand
   * out one manager.
   */
  @Override
  public void inject(AlertsFragment alertsFragment) {
    alertsFragmentMembersInjector.injectMembers(alertsFragment);
  }

  /**
   * Uses its own injector, separate from the BaseActivity injector, with the three providers given
   * to it in initialize.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Each call builds a new subcomponent with its own unmemoized providers. Passing null fails in
   * its constructor with NullPointerException before any provider is made.
   */
  @Override
  public AutorizationSubcomponent autorizationSubcomponent(AuthorizationModule authorizationModule) {
    return new AutorizationSubcomponentImpl(authorizationModule);
  }

  /**
   * A new PinSubcomponentImpl per call. Its fingerprint helper provider is not shared between
   * calls.
   */
  @Override
  public PinSubcomponent pinSubcomponent(PinModule pinModule) {
    return new PinSubcomponentImpl(pinModule);
  }

  /**
   * A new car-state graph per call, whose repository draws on the parent's memoized device and
   * notification bindings.
   */
  @Override
  public CarStateSubcomponent carStateSubcomponent(CarStateModule carStateModule) {
    return new CarStateSubcomponentImpl(carStateModule);
  }

  /**
   * A new car-map graph per call, with its own location-sharing and monitoring-preference
   * providers.
   */
  @Override
  public CarMapSubcomponent carMapSubcomponent(CarMapModule carMapModule) {
    return new CarMapSubcomponentImpl(carMapModule);
  }

  /**
   * Only contextModule is mandatory. The other three modules fall back to no-argument instances in
   * build.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private NetworkModule networkModule;

    private NotificationsModule notificationsModule;

    private DeviceModule deviceModule;

    private Builder() {}

    /**
     * Writes the defaults into this builder's own fields before constructing. A second build call
     * therefore reuses the same module objects but yields a separate component with its own
     * memoized instances.
     */
    public AppComponent build() {
      // Checked first, so a missing ContextModule fails with IllegalStateException naming the
      // module before any default module is created.
      if (contextModule == null) {
        throw new IllegalStateException(
            ContextModule.class.getCanonicalName() + " must be set");
      }
      // Default created only when no NetworkModule was set.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (notificationsModule == null) {
        this.notificationsModule = new NotificationsModule();
      }
      if (deviceModule == null) {
        this.deviceModule = new DeviceModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null at once with NullPointerException via Preconditions.checkNotNull
     * and returns this for chaining. A later call replaces an earlier value.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Optional. If it is never called, build substitutes a new NetworkModule.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Optional, with the same null rule and default behaviour as the other module setters.
     */
    public Builder notificationsModule(NotificationsModule notificationsModule) {
      this.notificationsModule = Preconditions.checkNotNull(notificationsModule);
      return this;
    }

    /**
     * Optional, with build falling back to a new DeviceModule.
     */
    public Builder deviceModule(DeviceModule deviceModule) {
      this.deviceModule = Preconditions.checkNotNull(deviceModule);
      return this;
    }
  }

  /**
   * Being a non-static inner class, it reads the enclosing component's provider fields directly.
   * The parent bindings it uses, such as ApiRequests and AuthStorage, stay memoized across
   * subcomponents, while its own ten view-model bindings and RegisterQuest live only in this
   * instance.
   */
  private final class AutorizationSubcomponentImpl implements AutorizationSubcomponent {
    private final AuthorizationModule authorizationModule;

    private Provider<ViewModelFactory> provideAuthInputPhoneViewModelFactoryProvider;

    /**
     * Passed to the package-activation, container and intro factories. Without a caching layer
     * here, those factories hold the provider rather than one shared RegisterQuest object.
     */
    private Provider<RegisterQuest> provideRegisterQuestProvider;

    private Provider<ViewModelFactory> provideAuthPackageActivationPresenterProvider;

    private Provider<ViewModelFactory> provideAuthDataPassportPresenterProvider;

    private Provider<ViewModelFactory> provideAuthDataPersonalPresenterProvider;

    private Provider<ViewModelFactory> provideAuthDataRegistrationPresenterProvider;

    private Provider<ViewModelFactory> provideAuthDataVehiclePresenterProvider;

    private Provider<ViewModelFactory> provideAuthContainerPresenterProvider;

    private Provider<ViewModelFactory> provideAuthIntroPresenterProvider;

    private Provider<ViewModelFactory> provideAuthOfferPresenterProvider;

    private Provider<ViewModelFactory> provideBaseViewModelFactoryProvider;

    /**
     * The null check happens before initialize, so providers are never built around a null module.
     */
    private AutorizationSubcomponentImpl(AuthorizationModule authorizationModule) {
      this.authorizationModule = Preconditions.checkNotNull(authorizationModule);
      initialize();
    }

    /**
     * None of the providers built here go through dagger.internal.DoubleCheck.provider, unlike most of the parent's. This
     * initialize runs once per subcomponent instance.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideAuthInputPhoneViewModelFactoryProvider =
          AuthorizationModule_ProvideAuthInputPhoneViewModelFactoryFactory.create(
              authorizationModule,
              provideAuthRequestProvider,
              provideMainThreadExecutorProvider,
              provideAuthStorageProvider,
              providePreferencesProvider);
      // Must be assigned before the three factories that take it. The remaining factories here use
      // only parent providers and the module.
      this.provideRegisterQuestProvider =
          AuthorizationModule_ProvideRegisterQuestFactory.create(
              authorizationModule, provideContextProvider, provideAuthStorageProvider);
      this.provideAuthPackageActivationPresenterProvider =
          AuthorizationModule_ProvideAuthPackageActivationPresenterFactory.create(
              authorizationModule,
              provideMainThreadExecutorProvider,
              provideContextProvider,
              provideAuthStorageProvider,
              provideRegisterQuestProvider);
      this.provideAuthDataPassportPresenterProvider =
          AuthorizationModule_ProvideAuthDataPassportPresenterFactory.create(
              authorizationModule,
              provideMainThreadExecutorProvider,
              provideApiRequestProvider,
              provideAuthStorageProvider);
      this.provideAuthDataPersonalPresenterProvider =
          AuthorizationModule_ProvideAuthDataPersonalPresenterFactory.create(
              authorizationModule,
              provideMainThreadExecutorProvider,
              provideAuthStorageProvider,
              provideApiRequestProvider);
      this.provideAuthDataRegistrationPresenterProvider =
          AuthorizationModule_ProvideAuthDataRegistrationPresenterFactory.create(
              authorizationModule,
              provideMainThreadExecutorProvider,
              provideApiRequestProvider,
              provideAuthStorageProvider);
      // The only authorization factory that also receives the auto-catalog API.
      this.provideAuthDataVehiclePresenterProvider =
          AuthorizationModule_ProvideAuthDataVehiclePresenterFactory.create(
              authorizationModule,
              provideMainThreadExecutorProvider,
              provideApiRequestProvider,
              provideAutoCatalogApiProvider,
              provideAuthStorageProvider);
      this.provideAuthContainerPresenterProvider =
          AuthorizationModule_ProvideAuthContainerPresenterFactory.create(
              authorizationModule, provideMainThreadExecutorProvider, provideRegisterQuestProvider);
      // The only authorization binding that uses the parent's DeviceRepository.
      this.provideAuthIntroPresenterProvider =
          AuthorizationModule_ProvideAuthIntroPresenterFactory.create(
              authorizationModule,
              provideMainThreadExecutorProvider,
              provideRegisterQuestProvider,
              provideDeviceRepositoryProvider);
      this.provideAuthOfferPresenterProvider =
          AuthorizationModule_ProvideAuthOfferPresenterFactory.create(
              authorizationModule,
              provideMainThreadExecutorProvider,
              provideApiRequestProvider,
              provideAuthStorageProvider);
      // Takes no parent providers, so it is the one authorization binding independent of the
      // parent graph.
      this.provideBaseViewModelFactoryProvider =
          AuthorizationModule_ProvideBaseViewModelFactoryFactory.create(authorizationModule);
    }

    /**
     * Nothing is cached between calls. For example, calling this twice reaches the factory twice,
     * yet both results are built from the same memoized AuthRequest, AuthStorage and Preferences.
     */
    @Override
    public ViewModelFactory provideAuthInputPhonePresenterFactory() {
      return provideAuthInputPhoneViewModelFactoryProvider.get();
    }

    @Override
    public ViewModelFactory provideAuthPackageActivationPresenter() {
      return provideAuthPackageActivationPresenterProvider.get();
    }

    @Override
    public ViewModelFactory provideAuthDataPassportPresenter() {
      return provideAuthDataPassportPresenterProvider.get();
    }

    @Override
    public ViewModelFactory provideAuthDataPersonalPresenter() {
      return provideAuthDataPersonalPresenterProvider.get();
    }

    @Override
    public ViewModelFactory provideAuthDataRegistrationPresenter() {
      return provideAuthDataRegistrationPresenterProvider.get();
    }

    @Override
    public ViewModelFactory provideAuthDataVehiclePresenter() {
      return provideAuthDataVehiclePresenterProvider.get();
    }

    @Override
    public ViewModelFactory provideAuthContainerPresenter() {
      return provideAuthContainerPresenterProvider.get();
    }

    @Override
    public ViewModelFactory provideAuthIntroPresenter() {
      return provideAuthIntroPresenterProvider.get();
    }

    @Override
    public ViewModelFactory provideAuthOfferPresenter() {
      return provideAuthOfferPresenterProvider.get();
    }

    /**
     * Exposed as provideBasePresenterFactory but backed by provideBaseViewModelFactoryProvider,
     * which needs only the module.
     */
    @Override
    public ViewModelFactory provideBasePresenterFactory() {
      return provideBaseViewModelFactoryProvider.get();
    }
  }

  /**
   * Five unmemoized providers layered on parent ones. All four view-model factories take the
   * fingerprint helper provider, so it is assigned first.
   */
  private final class PinSubcomponentImpl implements PinSubcomponent {
    private final io.belledex.telematica.thirdparty.dagger.pin.PinModule pinModule;

    private Provider<FingerprintHelper> provideFingerprintHelperProvider;

    private Provider<ViewModelFactory> provideAuthPinPresenterProvider;

    private Provider<ViewModelFactory> providePinDialogPresenterProvider;

    private Provider<ViewModelFactory> providePinCreatePresenterProvider;

    private Provider<ViewModelFactory> providePinSettingsViewModelProvider;

    /**
     * Same rule as the other subcomponents: a null module fails before initialize runs.
     */
    private PinSubcomponentImpl(
        io.belledex.telematica.thirdparty.dagger.pin.PinModule pinModule) {
      this.pinModule = Preconditions.checkNotNull(pinModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Built from context and the parent's memoized CryptoHelper, so every fingerprint helper
      // this subcomponent produces uses the same CryptoHelper object.
      this.provideFingerprintHelperProvider =
          io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvideFingerprintHelperFactory
              .create(pinModule, provideContextProvider, provideCryptoHelperProvider);
      // The only pin binding that receives ApiRequests, and the only one given all of executor,
      // preferences, fingerprint helper and crypto helper.
      this.provideAuthPinPresenterProvider =
          io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvideAuthPinPresenterFactory
              .create(
                  pinModule,
                  provideMainThreadExecutorProvider,
                  provideApiRequestProvider,
                  providePreferencesProvider,
                  provideFingerprintHelperProvider,
                  provideCryptoHelperProvider);
      // Needs only the executor and fingerprint helper, without preferences or crypto.
      this.providePinDialogPresenterProvider =
          io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvidePinDialogPresenterFactory
              .create(pinModule, provideMainThreadExecutorProvider, provideFingerprintHelperProvider);
      // Takes preferences, crypto helper and fingerprint helper along with the executor.
      this.providePinCreatePresenterProvider =
          io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvidePinCreatePresenterFactory
              .create(
                  pinModule,
                  provideMainThreadExecutorProvider,
                  providePreferencesProvider,
                  provideCryptoHelperProvider,
                  provideFingerprintHelperProvider);
      // Uses preferences and the fingerprint helper but not the crypto helper.
      this.providePinSettingsViewModelProvider =
          io.belledex.telematica.thirdparty.dagger.pin.PinModule_ProvidePinSettingsViewModelFactory
              .create(
                  pinModule,
                  provideMainThreadExecutorProvider,
                  providePreferencesProvider,
                  provideFingerprintHelperProvider);
    }

    /**
     * There is no getter for the fingerprint helper. It is reachable only through these four
     * view-model factories, each of which goes to its provider again on every call.
     */
    @Override
    public ViewModelFactory provideAuthPinPresenter() {
      return provideAuthPinPresenterProvider.get();
    }

    @Override
    public ViewModelFactory providePinDialogPresenter() {
      return providePinDialogPresenterProvider.get();
    }

    @Override
    public ViewModelFactory providePinCreatePresenter() {
      return providePinCreatePresenterProvider.get();
    }

    @Override
    public ViewModelFactory providePinSettingsViewModel() {
      return providePinSettingsViewModelProvider.get();
    }
  }

  /**
   * A three-step chain: preferences from context, a repository from those preferences plus three
   * parent bindings, then the view-model factory from the repository.
   */
  private final class CarStateSubcomponentImpl implements CarStateSubcomponent {
    private final CarStateModule carStateModule;

    private Provider<CarStatePreferences> provideCarStatePreferencesProvider;

    private Provider<CarStateRepository> provideCarStateRepositoryProvider;

    private Provider<ViewModelFactory> provideCarStateViewModelProvider;

    private CarStateSubcomponentImpl(CarStateModule carStateModule) {
      this.carStateModule = Preconditions.checkNotNull(carStateModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Not memoized, so every get() on this provider goes back to the module.
      this.provideCarStatePreferencesProvider =
          CarStateModule_ProvideCarStatePreferencesFactory.create(
              carStateModule, provideContextProvider);
      // Mixes this subcomponent's car-state preferences with three memoized parent bindings:
      // device preferences, notification manager and device-state manager.
      this.provideCarStateRepositoryProvider =
          CarStateModule_ProvideCarStateRepositoryFactory.create(
              carStateModule,
              provideDevicePreferencesProvider,
              provideCarStatePreferencesProvider,
              provideNotificationManagerProvider,
              provideDeviceStateManagerProvider);
      // Must come last because it receives the repository provider assigned just above.
      this.provideCarStateViewModelProvider =
          CarStateModule_ProvideCarStateViewModelFactory.create(
              carStateModule, provideMainThreadExecutorProvider, provideCarStateRepositoryProvider);
    }

    /**
     * The only entry point of this subcomponent. Each call asks the view-model factory provider
     * again.
     */
    @Override
    public ViewModelFactory provideCarStateViewModelFactory() {
      return provideCarStateViewModelProvider.get();
    }
  }

  /**
   * Builds its location-sharing API on the parent's HTTP client, so map requests share the
   * parent's OkHttpClient. Monitoring preferences come from the parent's context.
   */
  private final class CarMapSubcomponentImpl implements CarMapSubcomponent {
    private final CarMapModule carMapModule;

    private Provider<LocationSharingApi> provideLocationSharingApiProvider;

    private Provider<MonitoringPreferences> provideMonitoringPreferencesProvider;

    private Provider<CarMapRepository> provideCarMapRepositoryProvider;

    private Provider<ViewModelFactory> provideCarMapViewModelProvider;

    private CarMapSubcomponentImpl(CarMapModule carMapModule) {
      this.carMapModule = Preconditions.checkNotNull(carMapModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideLocationSharingApiProvider =
          CarMapModule_ProvideLocationSharingApiFactory.create(
              carMapModule, provideApiHttpClientProvider);
      this.provideMonitoringPreferencesProvider =
          CarMapModule_ProvideMonitoringPreferencesFactory.create(
              carMapModule, provideContextProvider);
      // Must follow both providers above, since it captures their current values.
      this.provideCarMapRepositoryProvider =
          CarMapModule_ProvideCarMapRepositoryFactory.create(
              carMapModule, provideLocationSharingApiProvider, provideMonitoringPreferencesProvider);
      // Last in order, receiving the executor and the repository provider.
      this.provideCarMapViewModelProvider =
          CarMapModule_ProvideCarMapViewModelFactory.create(
              carMapModule, provideMainThreadExecutorProvider, provideCarMapRepositoryProvider);
    }

    /**
     * The only getter. LocationSharingApi and MonitoringPreferences are reached only through the
     * repository behind this factory.
     */
    @Override
    public ViewModelFactory provideCarMapViewModelFactory() {
      return provideCarMapViewModelProvider.get();
    }
  }
}
