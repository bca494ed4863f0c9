/*
 * Wraps AuthorizationModule.provideAuthDataPersonalPresenter as a Factory of ViewModelFactory. On
 * each call, get draws an executor, auth storage and API requests from their providers, in the
 * module's parameter order, and fails on a null result. create builds the factory from a module
 * and providers. The static proxy invokes the module directly with the values it is given, without
 * the providers or the null check.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideAuthDataPersonalPresenterFactory
		implements Factory<ViewModelFactory> {
	private final AuthorizationModule module;
	private final Provider<Executor> executorProvider;
	private final Provider<AuthStorage> authStorageProvider;
	private final Provider<ApiRequests> apiRequestsProvider;

	/**
	 * Constructing only stores the module and the providers; nothing is resolved until get is
	 * called.
	 */
	public AuthorizationModule_ProvideAuthDataPersonalPresenterFactory(
			AuthorizationModule module,
			Provider<Executor> executorProvider,
			Provider<AuthStorage> authStorageProvider,
			Provider<ApiRequests> apiRequestsProvider) {
		this.module = module;
		this.executorProvider = executorProvider;
		this.authStorageProvider = authStorageProvider;
		this.apiRequestsProvider = apiRequestsProvider;
	}

	@Override
	public ViewModelFactory get() {
		// The returned factory builds an AuthDataPassportViewModel. A null from the module raises
		// NullPointerException carrying the message below.
		return Preconditions.checkNotNull(
				module.provideAuthDataPersonalPresenter(
						executorProvider.get(), authStorageProvider.get(), apiRequestsProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ViewModelFactory> create(
			AuthorizationModule module,
			Provider<Executor> executorProvider,
			Provider<AuthStorage> authStorageProvider,
			Provider<ApiRequests> apiRequestsProvider) {
		return new AuthorizationModule_ProvideAuthDataPersonalPresenterFactory(
				module, executorProvider, authStorageProvider, apiRequestsProvider);
	}

	/**
	 * Proxies {@link AuthorizationModule#provideAuthDataPersonalPresenter(Executor, AuthStorage,
	 * ApiRequests)}.
	 */
	public static ViewModelFactory proxyProvideAuthDataPersonalPresenter(
			AuthorizationModule instance,
			Executor executor,
			AuthStorage authStorage,
			ApiRequests apiRequests) {
		return instance.provideAuthDataPersonalPresenter(executor, authStorage, apiRequests);
	}
}
