package io.belledex.telematica.thirdparty.dagger.autorization;

import a.a.b_2;
import a.a.c_2;

import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

/**
 * Supplies the ViewModelFactory from provideBaseViewModelFactory, which takes no dependencies.
 */
public final class AuthorizationModule_ProvideBaseViewModelFactoryFactory
    implements b_2<ViewModelFactory> {
  private final AuthorizationModule module;

  public AuthorizationModule_ProvideBaseViewModelFactoryFactory(AuthorizationModule module) {
    this.module = module;
  }

  @Override
  public ViewModelFactory get() {
    // Each call invokes the module again, and nothing is cached.
    return c_2.a(
        module.provideBaseViewModelFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ViewModelFactory> create(AuthorizationModule module) {
    return new AuthorizationModule_ProvideBaseViewModelFactoryFactory(module);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static ViewModelFactory proxyProvideBaseViewModelFactory(AuthorizationModule instance) {
    return instance.provideBaseViewModelFactory();
  }
}
