/*
 * Declares the application-wide injection graph that Injector hands out. Its inject methods take
 * an activity or fragment whose members are to be injected, and each subcomponent method takes a
 * feature module and returns a child graph for that feature.
 */
package io.belledex.telematica.thirdparty.dagger;

import io.belledex.telematica.alerts.AlertsFragment;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.thirdparty.dagger.autorization.AutorizationSubcomponent;
import io.belledex.telematica.thirdparty.dagger.carmap.CarMapModule;
import io.belledex.telematica.thirdparty.dagger.carmap.CarMapSubcomponent;
import io.belledex.telematica.thirdparty.dagger.carstate.CarStateModule;
import io.belledex.telematica.thirdparty.dagger.carstate.CarStateSubcomponent;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule;
import io.belledex.telematica.thirdparty.dagger.pin.PinSubcomponent;

public interface AppComponent {

	void inject(BaseActivity activity);
	void inject(AlertsFragment baseFragment);
	void inject(MainActivity mainActivity);


	CarMapSubcomponent carMapSubcomponent(CarMapModule carMapModule);
	CarStateSubcomponent carStateSubcomponent(CarStateModule carStateModule);


	AutorizationSubcomponent autorizationSubcomponent(AuthorizationModule authorizationModule);


	/**
	 * PinSettingsActivity calls this with a new PinModule and asks the result for the PIN settings
	 * view-model factory.
	 */
	PinSubcomponent pinSubcomponent(PinModule pinModule);
}
