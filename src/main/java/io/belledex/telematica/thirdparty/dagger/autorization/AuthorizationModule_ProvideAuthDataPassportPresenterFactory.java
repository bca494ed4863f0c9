/*
 * Wraps AuthorizationModule.provideAuthDataPassportPresenter as a Factory of ViewModelFactory. On
 * each call, get draws an executor, API requests and auth storage from three providers, forwards
 * them in that order, and fails on a null result. create builds the factory from a module and the
 * providers. The static proxy calls the module method with the values it is given, bypassing the
 * providers and the null check.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AuthorizationModule_ProvideAuthDataPassportPresenterFactory
		implements Factory<ViewModelFactory> {
	private final AuthorizationModule module;
	private final Provider<Executor> executorProvider;
	private final Provider<ApiRequests> apiRequestsProvider;
	private final Provider<AuthStorage> authStorageProvider;

	/**
	 * The module and the providers are only stored here; nothing is resolved until get is called.
	 */
	public AuthorizationModule_ProvideAuthDataPassportPresenterFactory(
			AuthorizationModule module,
			Provider<Executor> executorProvider,
			Provider<ApiRequests> apiRequestsProvider,
			Provider<AuthStorage> authStorageProvider) {
		this.module = module;
		this.executorProvider = executorProvider;
		this.apiRequestsProvider = apiRequestsProvider;
		this.authStorageProvider = authStorageProvider;
	}

	@Override
	public ViewModelFactory get() {
		// The module method returns a factory that builds an AuthDataPersonalViewModel. A null
		// return throws NullPointerException with the message below.
		return Preconditions.checkNotNull(
				module.provideAuthDataPassportPresenter(
						executorProvider.get(), apiRequestsProvider.get(), authStorageProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ViewModelFactory> create(
			AuthorizationModule module,
			Provider<Executor> executorProvider,
			Provider<ApiRequests> apiRequestsProvider,
			Provider<AuthStorage> authStorageProvider) {
		return new AuthorizationModule_ProvideAuthDataPassportPresenterFactory(
				module, executorProvider, apiRequestsProvider, authStorageProvider);
	}

	/**
	 * Proxies {@link AuthorizationModule#provideAuthDataPassportPresenter(Executor, ApiRequests,
	 * AuthStorage)}.
	 */
	public static ViewModelFactory proxyProvideAuthDataPassportPresenter(
			AuthorizationModule instance,
			Executor executor,
			ApiRequests apiRequests,
			AuthStorage authStorage) {
		return instance.provideAuthDataPassportPresenter(executor, apiRequests, authStorage);
	}
}
