/*
 * Supplies a RegisterQuest, rather than a ViewModelFactory, by passing a Context and an
 * AuthStorage from their providers to AuthorizationModule.provideRegisterQuest. The module and the
 * two providers are fixed by the constructor and reused by every get(). Each call queries both
 * providers and the module again, so any caching must come from the caller.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.auth.RegisterQuest;
import io.belledex.telematica.entities.AuthStorage;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideRegisterQuestFactory
    implements Factory<RegisterQuest> {
  private final AuthorizationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthStorage> authStorageProvider;

  /**
   * Only stores references. Neither the Context nor the AuthStorage is fetched until get().
   */
  public AuthorizationModule_ProvideRegisterQuestFactory(
      AuthorizationModule module,
      Provider<Context> contextProvider,
      Provider<AuthStorage> authStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public RegisterQuest get() {
    // Context is fetched before AuthStorage, by left-to-right argument evaluation. A null
    // RegisterQuest from the module is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRegisterQuest(contextProvider.get(), authStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static wrapper around the constructor. Its Factory<RegisterQuest> return type matches the
   * RegisterQuest providers taken by the intro and package-activation factories.
   */
  public static Factory<RegisterQuest> create(
      AuthorizationModule module,
      Provider<Context> contextProvider,
      Provider<AuthStorage> authStorageProvider) {
    return new AuthorizationModule_ProvideRegisterQuestFactory(
        module, contextProvider, authStorageProvider);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static RegisterQuest proxyProvideRegisterQuest(
      AuthorizationModule instance, Context context, AuthStorage authStorage) {
    // Unlike get(), this does not pass the result through Preconditions.checkNotNull.
    return instance.provideRegisterQuest(context, authStorage);
  }
}
