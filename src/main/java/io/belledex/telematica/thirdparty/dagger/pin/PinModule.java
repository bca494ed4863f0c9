/*
 * Builds ViewModelFactory objects for the PIN screens, plus the FingerprintHelper they use. Each
 * view-model method captures its dependencies in a lambda, and each time that lambda runs it
 * creates a new view model with its own EventsDispatcher on the given executor. The captured
 * helpers and preferences are shared by every view model made from the same factory. The
 * fingerprint helper is built from a Context and the CryptoHelper.
 */
package io.belledex.telematica.thirdparty.dagger.pin;

import android.content.Context;

import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.auth.pin.CryptoHelper;
import io.belledex.telematica.auth.pin.FingerprintHelper;
import io.belledex.telematica.auth.pin.PinAuthViewModel;
import io.belledex.telematica.auth.pin.PinCreateEditViewModel;
import io.belledex.telematica.auth.pin.PinDialogViewModel;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.settings.pin.PinSettingsViewModel;
import io.belledex.telematica.thirdparty.dagger.EventsDispatcher;
import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

import java.util.concurrent.Executor;

public class PinModule {
    ViewModelFactory provideAuthPinPresenter(
            Executor executor,
            ApiRequests requests,
            Preferences preferences,
            FingerprintHelper fingerprintHelper,
            CryptoHelper cryptoHelper) {
        // The dispatcher is created inside the lambda, not outside it, so two view models made
        // from this factory never share one.
        return new ViewModelFactory(() -> new PinAuthViewModel(
                new EventsDispatcher<>(executor),
                requests,
                preferences,
                fingerprintHelper,
                cryptoHelper));
    }

    ViewModelFactory providePinDialogPresenter(
            Executor executor,
            FingerprintHelper fingerprintHelper) {
        return new ViewModelFactory(
                () -> new PinDialogViewModel(new EventsDispatcher<>(executor), fingerprintHelper));
    }

    ViewModelFactory providePinCreatePresenter(
            Executor executor,
            Preferences preferences,
            CryptoHelper cryptoHelper,
            FingerprintHelper fingerprintHelper) {
        // The view model's constructor takes fingerprintHelper before cryptoHelper, the reverse of
        // this method's parameter order, so keep the two lists separate when you edit either.
        return new ViewModelFactory(
                () -> new PinCreateEditViewModel(
                        new EventsDispatcher<>(executor),
                        preferences,
                        fingerprintHelper,
                        cryptoHelper));
    }

    ViewModelFactory providePinSettingsViewModel(
            Executor executor,
            Preferences preferences,
            FingerprintHelper fingerprintHelper) {
        return new ViewModelFactory(
                () -> new PinSettingsViewModel(
                        new EventsDispatcher<>(executor),
                        preferences,
                        fingerprintHelper));
    }

    /**
     * Creates a new FingerprintHelper on each call, tied to the given Context and CryptoHelper.
     */
    FingerprintHelper provideFingerprintHelper(Context context, CryptoHelper helper) {
        return new FingerprintHelper(context, helper);
    }
}
