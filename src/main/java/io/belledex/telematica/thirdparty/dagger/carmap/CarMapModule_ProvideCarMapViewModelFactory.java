package io.belledex.telematica.thirdparty.dagger.carmap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.repositories.CarMapRepository;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * A factory for a {@code @Provides} method in {@link CarMapModule}.
 */
public final class CarMapModule_ProvideCarMapViewModelFactory
    implements Factory<ViewModelFactory> {
  /**
   * The module is held so that its own provide method builds the factory.
   */
  private final CarMapModule module;
  private final Provider<Executor> executorProvider;
  private final Provider<CarMapRepository> repositoryProvider;

    public CarMapModule_ProvideCarMapViewModelFactory(CarMapModule module,
                                                      Provider<Executor> executorProvider,
                                                      Provider<CarMapRepository> repositoryProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Executor first, then repository, both fetched from the providers on each call before the
   * module is invoked.
   */
  @Override
  public ViewModelFactory get() {
    ViewModelFactory provided = module.provideCarMapViewModel(executorProvider.get(), repositoryProvider.get());
    // A null ViewModelFactory from the module is not allowed, per the message passed along.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarMapModule}.
   */
  public static Factory<ViewModelFactory> create(CarMapModule module,
                                             Provider<Executor> executorProvider,
                                             Provider<CarMapRepository> repositoryProvider) {
    return new CarMapModule_ProvideCarMapViewModelFactory(module, executorProvider, repositoryProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarMapModule} statically for use with method
   * handles.
   */
  public static ViewModelFactory proxyProvideCarMapViewModel(CarMapModule instance,
                                                             Executor executor, CarMapRepository repository) {
    // The caller passes ready dependencies. The result skips the Preconditions.checkNotNull step used in get().
    return instance.provideCarMapViewModel(executor, repository);
  }
}
