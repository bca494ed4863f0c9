package io.belledex.telematica.thirdparty.dagger.autorization;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.auth.RegisterQuest;
import io.belledex.telematica.data.managers.DeviceRepository;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.a.a_2;

/**
 * Supplies the ViewModelFactory built by provideAuthIntroPresenter from an executor, a
 * RegisterQuest and the device repository.
 */
public final class AuthorizationModule_ProvideAuthIntroPresenterFactory
    implements b_2<ViewModelFactory> {
  private final AuthorizationModule module;

  private final a_2<Executor> executorProvider;

  private final a_2<RegisterQuest> registerQuestProvider;

  private final a_2<DeviceRepository> deviceRepositoryProvider;

  public AuthorizationModule_ProvideAuthIntroPresenterFactory(
      AuthorizationModule module,
      a_2<Executor> executorProvider,
      a_2<RegisterQuest> registerQuestProvider,
      a_2<DeviceRepository> deviceRepositoryProvider) {
    // Stored without checks, so a null provider fails only when get() is called.
    this.module = module;
    this.executorProvider = executorProvider;
    this.registerQuestProvider = registerQuestProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Every call asks the RegisterQuest provider afresh. Whether the same quest is shared depends
    // on that provider, not on this class.
    return c_2.a(
        module.provideAuthIntroPresenter(
            executorProvider.get(), registerQuestProvider.get(), deviceRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ViewModelFactory> create(
      AuthorizationModule module,
      a_2<Executor> executorProvider,
      a_2<RegisterQuest> registerQuestProvider,
      a_2<DeviceRepository> deviceRepositoryProvider) {
    return new AuthorizationModule_ProvideAuthIntroPresenterFactory(
        module, executorProvider, registerQuestProvider, deviceRepositoryProvider);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static ViewModelFactory proxyProvideAuthIntroPresenter(
      AuthorizationModule instance,
      Executor executor,
      RegisterQuest registerQuest,
      DeviceRepository deviceRepository) {
    // Unlike get(), this does not pass the result through c_2.a.
    return instance.provideAuthIntroPresenter(executor, registerQuest, deviceRepository);
  }
}
