package io.belledex.telematica.thirdparty.dagger.autorization;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import io.belledex.telematica.auth.RegisterQuest;
import io.belledex.telematica.entities.AuthStorage;

import javax.a.a_2;

/**
 * Supplies the RegisterQuest that the intro and package activation factories take through their
 * providers.
 */
public final class AuthorizationModule_ProvideRegisterQuestFactory
    implements b_2<RegisterQuest> {
  private final AuthorizationModule module;

  private final a_2<Context> contextProvider;

  private final a_2<AuthStorage> authStorageProvider;

  public AuthorizationModule_ProvideRegisterQuestFactory(
      AuthorizationModule module,
      a_2<Context> contextProvider,
      a_2<AuthStorage> authStorageProvider) {
    // References are kept as given, so a null provider is found only when get() runs.
    this.module = module;
    this.contextProvider = contextProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public RegisterQuest get() {
    // A fresh module call is made on each get(). Sharing one quest requires the provider wrapping
    // this factory to cache it.
    return c_2.a(
        module.provideRegisterQuest(contextProvider.get(), authStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<RegisterQuest> create(
      AuthorizationModule module,
      a_2<Context> contextProvider,
      a_2<AuthStorage> authStorageProvider) {
    return new AuthorizationModule_ProvideRegisterQuestFactory(
        module, contextProvider, authStorageProvider);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static RegisterQuest proxyProvideRegisterQuest(
      AuthorizationModule instance, Context context, AuthStorage authStorage) {
    // Unlike get(), this does not pass the result through c_2.a.
    return instance.provideRegisterQuest(context, authStorage);
  }
}
