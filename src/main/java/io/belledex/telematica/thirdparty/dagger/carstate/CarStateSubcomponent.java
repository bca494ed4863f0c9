/*
 * Dagger subcomponent whose single exposed method returns a ViewModelFactory, built from
 * CarStateModule's bindings.
 */
package io.belledex.telematica.thirdparty.dagger.carstate;

import dagger.Subcomponent;

import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

@Subcomponent(modules = CarStateModule.class)
public interface CarStateSubcomponent {

    ViewModelFactory provideCarStateViewModelFactory();
}
