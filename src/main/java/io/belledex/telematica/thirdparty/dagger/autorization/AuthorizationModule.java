/*
 * Supplies the sign-up flow's objects. Each provide method captures its arguments and returns a
 * ViewModelFactory whose function builds the matching view model with a new EventsDispatcher over
 * the shared executor, so every view model created gets its own dispatcher. RegisterQuest is built
 * directly from the context and the auth storage. The singleStart flag chosen at construction is
 * passed to the phone input, package activation and registration view models.
 */
package io.belledex.telematica.thirdparty.dagger.autorization;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

import io.belledex.telematica.R;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.auth.AuthContainerViewModel;
import io.belledex.telematica.auth.AuthInputPhoneViewModel;
import io.belledex.telematica.auth.AuthIntroViewModel;
import io.belledex.telematica.auth.AuthOfferAgreementViewModel;
import io.belledex.telematica.auth.AuthPackageActivationViewModel;
import io.belledex.telematica.auth.RegisterQuest;
import io.belledex.telematica.auth.personaldata.AuthDataPassportViewModel;
import io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel;
import io.belledex.telematica.auth.personaldata.AuthDataRegistrationViewModel;
import io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel;
import io.belledex.telematica.data.managers.DeviceRepository;
import io.belledex.telematica.entities.AuthStorage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.AuthRequest;
import io.belledex.telematica.restclient.AutoCatalogApi;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

public class AuthorizationModule {
	/**
	 * Defaults to true, and the no-argument constructor keeps that default.
	 */
	Boolean mSingleStart = true;

	public AuthorizationModule(Boolean singleStart) {
		this.mSingleStart = singleStart;
	}

	public AuthorizationModule() {
	}

	ViewModelFactory provideBaseViewModelFactory() {
		// Returns a factory for an empty anonymous ViewModel with no state or behaviour.
		return new ViewModelFactory(() -> new ViewModel() {});
	}

	ViewModelFactory provideAuthInputPhoneViewModelFactory(AuthRequest authRequests,
	                                                       Executor executor,
	                                                       AuthStorage authStorage,
	                                                       Preferences preferences) {
		// authRequests, authStorage and preferences are captured once, so every view model this
		// factory builds shares the same references.
		return new ViewModelFactory(() ->
						new AuthInputPhoneViewModel(authRequests,
								new EventsDispatcher<>(executor),
								authStorage,
								preferences,
								mSingleStart));
	}

	ViewModelFactory provideAuthPackageActivationPresenter(Executor executor, Context context,
	                                                       AuthStorage authStorage, RegisterQuest registerQuest) {
		// The imei_check_length integer is read from resources inside the function, so it is
		// looked up again for each view model that is built.
		return new ViewModelFactory(() ->
				new AuthPackageActivationViewModel(new EventsDispatcher<>(executor),
						mSingleStart,
						context.getResources().getInteger(R.integer.imei_check_length),
						authStorage,
						registerQuest));
	}

	ViewModelFactory provideAuthContainerPresenter(Executor executor,
	                                               RegisterQuest registerQuest) {
		return new ViewModelFactory(() ->
				new AuthContainerViewModel(new EventsDispatcher<>(executor), registerQuest));
	}

	RegisterQuest provideRegisterQuest(Context context,
	                                   AuthStorage authStorage) {
		// Returns a new RegisterQuest on each call; the module caches no instance.
		return new RegisterQuest(context, authStorage);
	}

	ViewModelFactory provideAuthDataPassportPresenter(Executor executor, ApiRequests apiRequests,
	                                                  AuthStorage authStorage) {
		// Builds an AuthDataPersonalViewModel, passing the auth storage before the API requests.
		return new ViewModelFactory(() ->
				new AuthDataPersonalViewModel(new EventsDispatcher<>(executor), authStorage, apiRequests));
	}

	ViewModelFactory provideAuthIntroPresenter(Executor executor, RegisterQuest registerQuest,
	                                           DeviceRepository deviceRepository) {
		return new ViewModelFactory(() ->
				new AuthIntroViewModel(new EventsDispatcher<>(executor), registerQuest, deviceRepository));
	}

	ViewModelFactory provideAuthDataPersonalPresenter(Executor executor, AuthStorage authStorage, ApiRequests apiRequests) {
		// Builds an AuthDataPassportViewModel from a new dispatcher, the auth storage and the API
		// requests.
		return new ViewModelFactory(() ->
				new AuthDataPassportViewModel(new EventsDispatcher<>(executor), authStorage, apiRequests));
	}

	ViewModelFactory provideAuthDataRegistrationPresenter(Executor executor, ApiRequests apiRequests, AuthStorage authStorage) {
		// Among the personal-data view models, only the registration one receives mSingleStart.
		return new ViewModelFactory(() ->
				new AuthDataRegistrationViewModel(new EventsDispatcher<>(executor), mSingleStart, authStorage, apiRequests));
	}

	ViewModelFactory provideAuthOfferPresenter(Executor executor, ApiRequests apiRequests, AuthStorage authStorage) {
		return new ViewModelFactory(() -> new AuthOfferAgreementViewModel(new EventsDispatcher<>(executor), authStorage));
	}


	ViewModelFactory provideAuthDataVehiclePresenter(Executor executor, ApiRequests apiRequests,
	                                                 AutoCatalogApi autoCatalogApi, AuthStorage authStorage) {
		// The vehicle view model receives both ApiRequests and AutoCatalogApi, along with the auth
		// storage.
		return new ViewModelFactory(() ->
				new AuthDataVehicleViewModel(new EventsDispatcher<>(executor), apiRequests, autoCatalogApi, authStorage));
	}
}
