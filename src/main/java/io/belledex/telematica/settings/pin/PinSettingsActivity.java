/*
 * Screen for switching PIN and fingerprint unlock on and off. It wires up a PinSettingsViewModel
 * built through the PIN subcomponent, binds itself as the listener for that view model's events,
 * and opens the PIN create or edit screen when asked. When that screen returns, the view model
 * reloads its toggles from the stored settings.
 */
package io.belledex.telematica.settings.pin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.auth.pin.PinCreateEditActivity;
import io.belledex.telematica.databinding.ActivityPinSettingsBinding;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule;

public class PinSettingsActivity extends MvvmBaseActivity<ActivityPinSettingsBinding, PinSettingsViewModel>
		implements PinSettingsViewModel.EventsListener {

	private static final int PIN_REQUEST_CODE = 7245;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an activity.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, PinSettingsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// data binding variable id of the view model
		mViewModelVariableId = BR.viewModel;
		layoutId = R.layout.activity_pin_settings;
		// A new PinModule and subcomponent are built on every onCreate, so each creation gets its
		// own factory.
		viewModelFactory = Injector.getAppComponent()
				.pinSubcomponent(new PinModule())
				.providePinSettingsViewModel();
		viewModelClass = PinSettingsViewModel.class;

		super.onCreate(savedInstanceState);

		// Bound after super.onCreate. Because the activity is both the lifecycle owner and the
		// listener, events reach it between ON_RESUME and ON_PAUSE and are queued at other times.
		mViewModel.eventsDispatcher.bind(this, this);
	}

	@Override
	public void showCreatePin() {
		PinCreateEditActivity.startCreateFromSettings(this, PIN_REQUEST_CODE);
	}

	@Override
	public void showChangePin() {
		PinCreateEditActivity.startEditFromSettings(this, PIN_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the PIN screen's result, the toggles are reloaded from the stored PIN status.
		if (requestCode == PIN_REQUEST_CODE) {
			mViewModel.initPinParams();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
