/*
 * Supplies a ViewModelFactory by taking an Executor, an Android Context, an AuthStorage and a
 * RegisterQuest from providers and passing them to
 * AuthorizationModule.provideAuthPackageActivationPresenter. The module and the four providers are
 * held in final fields set at construction. Each get() re-queries all four providers and calls the
 * module anew, so this class never keeps a built instance.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import io.belledex.telematica.auth.RegisterQuest;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideAuthPackageActivationPresenterFactory
    implements Factory<ViewModelFactory> {
  private final AuthorizationModule module;

  private final Provider<Executor> executorProvider;

  /**
   * Provides the Android Context. It is read at each get(), so the Context in use is whatever this
   * provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthStorage> authStorageProvider;

  /**
   * Queried last in get(). It is the same RegisterQuest type that
   * AuthorizationModule_ProvideRegisterQuestFactory returns.
   */
  private final Provider<RegisterQuest> registerQuestProvider;

  /**
   * Records the references only. No Context or RegisterQuest is obtained until get().
   */
  public AuthorizationModule_ProvideAuthPackageActivationPresenterFactory(
      AuthorizationModule module,
      Provider<Executor> executorProvider,
      Provider<Context> contextProvider,
      Provider<AuthStorage> authStorageProvider,
      Provider<RegisterQuest> registerQuestProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
    this.authStorageProvider = authStorageProvider;
    this.registerQuestProvider = registerQuestProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Evaluated in argument order: Executor, Context, AuthStorage, RegisterQuest. An exception
    // from an earlier provider prevents the later ones from being queried. A null from the module
    // becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAuthPackageActivationPresenter(
            executorProvider.get(),
            contextProvider.get(),
            authStorageProvider.get(),
            registerQuestProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelFactory> create(
      AuthorizationModule module,
      Provider<Executor> executorProvider,
      Provider<Context> contextProvider,
      Provider<AuthStorage> authStorageProvider,
      Provider<RegisterQuest> registerQuestProvider) {
    // Forwards the arguments in create's parameter order. Because all Provider types differ, a
    // swapped pair would not compile.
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
    // Unlike get(), this does not pass the result through Preconditions.checkNotNull.
    return instance.provideAuthPackageActivationPresenter(
        executor, context, authStorage, registerQuest);
  }
}
