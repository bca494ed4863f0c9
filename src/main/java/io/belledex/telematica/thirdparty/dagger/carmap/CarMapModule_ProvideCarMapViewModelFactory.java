package io.belledex.telematica.thirdparty.dagger.carmap;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.data.repositories.CarMapRepository;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.a.a_2;

/**
 * A factory for a {@code @Provides} method in {@link CarMapModule}.
 */
public final class CarMapModule_ProvideCarMapViewModelFactory
    implements b_2<ViewModelFactory> {
  /**
   * The module is held so that its own provide method builds the factory.
   */
  private final CarMapModule module;
  private final a_2<Executor> executorProvider;
  private final a_2<CarMapRepository> repositoryProvider;

    public CarMapModule_ProvideCarMapViewModelFactory(CarMapModule module,
                                                      a_2<Executor> executorProvider,
                                                      a_2<CarMapRepository> repositoryProvider) {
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
    return c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarMapModule}.
   */
  public static b_2<ViewModelFactory> create(CarMapModule module,
                                             a_2<Executor> executorProvider,
                                             a_2<CarMapRepository> repositoryProvider) {
    return new CarMapModule_ProvideCarMapViewModelFactory(module, executorProvider, repositoryProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarMapModule} statically for use with method
   * handles.
   */
  public static ViewModelFactory proxyProvideCarMapViewModel(CarMapModule instance,
                                                             Executor executor, CarMapRepository repository) {
    // The caller passes ready dependencies. The result skips the c_2.a step used in get().
    return instance.provideCarMapViewModel(executor, repository);
  }
}
