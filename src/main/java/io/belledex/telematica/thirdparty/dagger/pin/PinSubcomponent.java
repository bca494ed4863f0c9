/*
 * Exposes four ViewModelFactory accessors, one for each of the four view-model methods in
 * PinModule.
 */
package io.belledex.telematica.thirdparty.dagger.pin;

import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

public interface PinSubcomponent {

    ViewModelFactory provideAuthPinPresenter();

    ViewModelFactory providePinDialogPresenter();

    ViewModelFactory providePinCreatePresenter();

    ViewModelFactory providePinSettingsViewModel();
}
