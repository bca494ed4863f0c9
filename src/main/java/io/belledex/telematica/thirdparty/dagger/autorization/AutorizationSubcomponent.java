package io.belledex.telematica.thirdparty.dagger.autorization;

import dagger.Subcomponent;

import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

/**
 * View-model factories of the login and registration screens. Every method returns the same
 * type, so a caller tells them apart only by method name.
 */
@Subcomponent(modules = AuthorizationModule.class)
public interface AutorizationSubcomponent {

    ViewModelFactory provideAuthInputPhonePresenterFactory();

    ViewModelFactory provideAuthPackageActivationPresenter();

    ViewModelFactory provideAuthDataPassportPresenter();

    ViewModelFactory provideAuthDataPersonalPresenter();

    ViewModelFactory provideAuthDataRegistrationPresenter();

    ViewModelFactory provideAuthDataVehiclePresenter();

    ViewModelFactory provideAuthContainerPresenter();

    ViewModelFactory provideAuthIntroPresenter();

    ViewModelFactory provideAuthOfferPresenter();

    ViewModelFactory provideBasePresenterFactory();
}
