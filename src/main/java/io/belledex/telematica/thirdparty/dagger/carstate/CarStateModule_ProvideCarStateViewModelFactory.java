package io.belledex.telematica.thirdparty.dagger.carstate;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.data.repositories.CarStateRepository;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.a.a_2;

/**
 * A factory for a {@code @Provides} method in {@link CarStateModule}.
 */
public final class CarStateModule_ProvideCarStateViewModelFactory
    implements b_2<ViewModelFactory> {
  /**
   * The module is held so that its own provide method builds the factory.
   */
  private final CarStateModule module;
  private final a_2<Executor> executorProvider;
  private final a_2<CarStateRepository> repositoryProvider;

  public CarStateModule_ProvideCarStateViewModelFactory(CarStateModule module,
                                                        a_2<Executor> executorProvider,
                                                        a_2<CarStateRepository> repositoryProvider) {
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
    return c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory for a {@code @Provides} method in {@link CarStateModule}.
   */
  public static b_2<ViewModelFactory> create(CarStateModule module,
                                             a_2<Executor> executorProvider,
                                             a_2<CarStateRepository> repositoryProvider) {
    return new CarStateModule_ProvideCarStateViewModelFactory(module, executorProvider, repositoryProvider);
  }

  /**
   * Exposes a {@code @Provides} method in {@link CarStateModule} statically for use with method
   * handles.
   */
  public static ViewModelFactory proxyProvideCarStateViewModel(CarStateModule instance, Executor executor, CarStateRepository repository) {
    // Bypasses the providers and returns the module's result without the c_2.a step.
    return instance.provideCarStateViewModel(executor, repository);
  }
}
