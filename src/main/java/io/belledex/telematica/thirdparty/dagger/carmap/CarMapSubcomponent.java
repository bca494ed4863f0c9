/*
 * Dagger subcomponent that builds its one ViewModelFactory from the bindings of CarMapModule.
 */
package io.belledex.telematica.thirdparty.dagger.carmap;

import dagger.Subcomponent;

import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

@Subcomponent(modules = CarMapModule.class)
public interface CarMapSubcomponent {

    ViewModelFactory provideCarMapViewModelFactory();
}
