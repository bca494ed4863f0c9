/*
 * Adapts AuthorizationModule.provideAuthContainerPresenter to a Factory. get pulls the executor
 * and the RegisterQuest from their providers on every call, passes them to the module, and rejects
 * a null result. create builds such a factory, and the proxy calls the module method directly.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.auth.RegisterQuest;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideAuthContainerPresenterFactory implements Factory<ViewModelFactory> {
	private final AuthorizationModule module;
	/**
	 * Providers are kept rather than values, so each get may receive new instances if the
	 * providers create them.
	 */
	private final Provider<Executor> executorProvider;
	private final Provider<RegisterQuest> registerQuestProvider;

	public AuthorizationModule_ProvideAuthContainerPresenterFactory(
			AuthorizationModule module,
			Provider<Executor> executorProvider,
			Provider<RegisterQuest> registerQuestProvider) {
		this.module = module;
		this.executorProvider = executorProvider;
		this.registerQuestProvider = registerQuestProvider;
	}

	@Override
	public ViewModelFactory get() {
		// checkNotNull throws NullPointerException with this message if the module returns null,
		// so get never returns null.
		return Preconditions.checkNotNull(
				module.provideAuthContainerPresenter(
						executorProvider.get(), registerQuestProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ViewModelFactory> create(
			AuthorizationModule module,
			Provider<Executor> executorProvider,
			Provider<RegisterQuest> registerQuestProvider) {
		return new AuthorizationModule_ProvideAuthContainerPresenterFactory(
				module, executorProvider, registerQuestProvider);
	}

	/**
	 * Proxies {@link AuthorizationModule#provideAuthContainerPresenter(Executor,
	 * RegisterQuest)}.
	 */
	public static ViewModelFactory proxyProvideAuthContainerPresenter(
			AuthorizationModule instance, Executor executor, RegisterQuest registerQuest) {
		// Unlike get, this skips both the providers and the null check.
		return instance.provideAuthContainerPresenter(executor, registerQuest);
	}
}
