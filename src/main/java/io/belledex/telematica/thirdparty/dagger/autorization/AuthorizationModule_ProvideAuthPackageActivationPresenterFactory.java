package io.belledex.telematica.thirdparty.dagger.autorization;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import io.belledex.telematica.auth.RegisterQuest;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.a.a_2;

/**
 * Supplies the ViewModelFactory built by provideAuthPackageActivationPresenter. It is the only
 * presenter here that takes an Android Context.
 */
public final class AuthorizationModule_ProvideAuthPackageActivationPresenterFactory
    implements b_2<ViewModelFactory> {
  private final AuthorizationModule module;

  private final a_2<Executor> executorProvider;

  private final a_2<Context> contextProvider;

  private final a_2<AuthStorage> authStorageProvider;

  private final a_2<RegisterQuest> registerQuestProvider;

  public AuthorizationModule_ProvideAuthPackageActivationPresenterFactory(
      AuthorizationModule module,
      a_2<Executor> executorProvider,
      a_2<Context> contextProvider,
      a_2<AuthStorage> authStorageProvider,
      a_2<RegisterQuest> registerQuestProvider) {
    // Nothing is validated at construction, so a null provider fails later inside get().
    this.module = module;
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
    this.authStorageProvider = authStorageProvider;
    this.registerQuestProvider = registerQuestProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Arguments are resolved left to right: executor, context, auth storage, then RegisterQuest.
    // An exception from one skips the rest and the module call.
    return c_2.a(
        module.provideAuthPackageActivationPresenter(
            executorProvider.get(),
            contextProvider.get(),
            authStorageProvider.get(),
            registerQuestProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ViewModelFactory> create(
      AuthorizationModule module,
      a_2<Executor> executorProvider,
      a_2<Context> contextProvider,
      a_2<AuthStorage> authStorageProvider,
      a_2<RegisterQuest> registerQuestProvider) {
    return new AuthorizationModule_ProvideAuthPackageActivationPresenterFactory(
        module,
        executorProvider,
        contextProvider,
        authStorageProvider,
        registerQuestProvider);
  }

  /**
   * This method simply invokes the {@link AuthorizationModule} method.
   */
  public static ViewModelFactory proxyProvideAuthPackageActivationPresenter(
      AuthorizationModule instance,
      Executor executor,
      Context context,
      AuthStorage authStorage,
      RegisterQuest registerQuest) {
    // Unlike get(), this does not pass the result through c_2.a.
    return instance.provideAuthPackageActivationPresenter(
        executor, context, authStorage, registerQuest);
  }
}
