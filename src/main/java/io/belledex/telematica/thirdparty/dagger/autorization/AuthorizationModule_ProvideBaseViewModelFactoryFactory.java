/*
 * Supplies a ViewModelFactory by calling AuthorizationModule.provideBaseViewModelFactory, which
 * takes no dependencies. get() calls it anew each time and rejects a null result.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

public final class AuthorizationModule_ProvideBaseViewModelFactoryFactory
    implements Factory<ViewModelFactory> {
  private final AuthorizationModule module;

  public AuthorizationModule_ProvideBaseViewModelFactoryFactory(AuthorizationModule module) {
    this.module = module;
  }

  @Override
  public ViewModelFactory get() {
    // A null result from the module throws a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(
        module.provideBaseViewModelFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelFactory> create(AuthorizationModule module) {
    return new AuthorizationModule_ProvideBaseViewModelFactoryFactory(module);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static ViewModelFactory proxyProvideBaseViewModelFactory(AuthorizationModule instance) {
    // Returns the module's result as it is, including null, with none of the check that get()
    // applies.
    return instance.provideBaseViewModelFactory();
  }
}
