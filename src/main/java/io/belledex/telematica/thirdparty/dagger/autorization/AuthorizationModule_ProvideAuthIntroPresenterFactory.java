/*
 * Supplies a ViewModelFactory by taking an Executor, a RegisterQuest and a DeviceRepository from
 * providers and passing them to AuthorizationModule.provideAuthIntroPresenter. The module and the
 * providers are set once and reused by each get(). Each call queries the three providers and the
 * module again, with no caching in this class.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.auth.RegisterQuest;
import io.belledex.telematica.data.managers.DeviceRepository;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideAuthIntroPresenterFactory
    implements Factory<ViewModelFactory> {
  private final AuthorizationModule module;

  private final Provider<Executor> executorProvider;

  /**
   * Supplies the RegisterQuest argument. The type matches what
   * AuthorizationModule_ProvideRegisterQuestFactory in this package returns, though this class
   * accepts any Provider of it.
   */
  private final Provider<RegisterQuest> registerQuestProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Only stores references. Building RegisterQuest or DeviceRepository is deferred until get().
   */
  public AuthorizationModule_ProvideAuthIntroPresenterFactory(
      AuthorizationModule module,
      Provider<Executor> executorProvider,
      Provider<RegisterQuest> registerQuestProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.registerQuestProvider = registerQuestProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Arguments are evaluated in order: Executor, RegisterQuest, DeviceRepository. If the module
    // returns null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(
        module.provideAuthIntroPresenter(
            executorProvider.get(), registerQuestProvider.get(), deviceRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Thin static wrapper over the constructor, with parameters in the same order.
   */
  public static Factory<ViewModelFactory> create(
      AuthorizationModule module,
      Provider<Executor> executorProvider,
      Provider<RegisterQuest> registerQuestProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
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
    // Unlike get(), this does not pass the result through Preconditions.checkNotNull.
    return instance.provideAuthIntroPresenter(executor, registerQuest, deviceRepository);
  }
}
