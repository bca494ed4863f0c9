package io.belledex.telematica.thirdparty.dagger.carstate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.repositories.CarStateRepository;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * A factory for a {@code @Provides} method in {@link CarStateModule}.
 */
public final class CarStateModule_ProvideCarStateViewModelFactory
    implements Factory<ViewModelFactory> {
  /**
   * The module is held so that its own provide method builds the factory.
   */
  private final CarStateModule module;
  private final Provider<Executor> executorProvider;
  private final Provider<CarStateRepository> repositoryProvider;

  public CarStateModule_ProvideCarStateViewModelFactory(CarStateModule module,
                                                        Provider<Executor> executorProvider,
                                                        Provider<CarStateRepository> repositoryProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The executor is fetched before the repository. Both are fetched again on every call, and each
   * call yields a new ViewModelFactory.
   */
  @Override
  public ViewModelFactory get() {
    ViewModelFactory provided = module.provideCarStateViewModel(executorProvider.get(), repositoryProvider.get());
    // A null ViewModelFactory is not allowed here, as the message states.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarStateModule}.
   */
  public static Factory<ViewModelFactory> create(CarStateModule module,
                                             Provider<Executor> executorProvider,
                                             Provider<CarStateRepository> repositoryProvider) {
    return new CarStateModule_ProvideCarStateViewModelFactory(module, executorProvider, repositoryProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarStateModule} statically for use with method
   * handles.
   */
  public static ViewModelFactory proxyProvideCarStateViewModel(CarStateModule instance, Executor executor, CarStateRepository repository) {
    // Bypasses the providers and returns the module's result without the Preconditions.checkNotNull step.
    return instance.provideCarStateViewModel(executor, repository);
  }
}
