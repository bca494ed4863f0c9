/*
 * Feeds a RecyclerView of two fixed rows: an autostart instruction card, and a card that holds one
 * row per Items value. setDeviceState stores the device and its state, then rebuilds currentState,
 * the list of Items rows to show, in updateState. It calls notifyDataSetChanged when something
 * changed, and the card holder shows or hides each row by that list and binds every row holder.
 * updateState also ends the wait for a service-mode change once the state matches or 60 seconds
 * pass. Constructor callbacks open automation screens and report errors, and the subscription is
 * unsubscribed when the adapter leaves the RecyclerView.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import timber.log.Timber;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.DeviceController;
import io.belledex.telematica.carstate.DeviceStateFreeze;
import io.belledex.telematica.carstate.automation.CarStateAutomationViewHolder;
import io.belledex.telematica.carstate.panel.ServiceModeButtonController;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.utils.PdfViewerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;

public class CarStateAdapter extends RecyclerView.Adapter<CarStateViewHolder> {
	public Device device;
	public DeviceState deviceState;
	public final DeviceStateFreeze deviceStateFreeze;
	public final DeviceController deviceController;
	public Subscription subscription;
	public Action1<AutomationTask> openTask;
	/**
	 * Rows shown in the card, in Items order; empty until the first setDeviceState.
	 */
	private List<Items> currentState = new ArrayList<>();
	/**
	 * expectedServiceMode and serviceModeCommandSendTime are cleared together in updateState; null
	 * means no service-mode change is awaited.
	 */
	Boolean expectedServiceMode = null;
	Long serviceModeCommandSendTime = null;
	private Action0 newAutomation;
	private Action1<Throwable> onErrorActon;
	/**
	 * Reset to false on every setDeviceState.
	 */
	public boolean startingHeating;
	private int mLayoutHeight;
	public CarStateAdapter(DeviceStateFreeze deviceStateFreeze, DeviceController deviceController, Action0 newAutomation, Action1<AutomationTask> openTask, Action1<Throwable> onError) {
		this.deviceStateFreeze = deviceStateFreeze;
		this.deviceController = deviceController;
		this.newAutomation = newAutomation;
		this.openTask = openTask;
		this.onErrorActon = onError;
	}

	/**
	 * Non-cancelable dialog: only its Ok button closes it. Ok first stores false under the key
	 * that hides the instruction card, then runs okCommand.
	 */
	static void showHideAutoStartDocumentationAlert(Context context, DialogInterface.OnClickListener okCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.auto_start_instruction))
				.setMessage(R.string.autostart_instruction_alert)
				.setCancelable(false)
				.setNeutralButton("Ok", (dialog, id) -> {
					SharedPreferences sharedPreferences = context.getSharedPreferences("general_settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("show_auto_start_howto12", false);
					editor.apply();
					okCommand.onClick(dialog, id);
				});
		builder.create().show();
	}

	/**
	 * Static, so the asset check runs at most once per process, whichever holder triggers it.
	 */
	private static boolean checkedInstructionExist;

	/**
	 * If the instruction PDF asset cannot be opened, the card's preference is turned off so the
	 * card stays hidden. The flag is set in finally, so a missing asset is not probed again.
	 */
	private static void runCheckInstructionExist(Context context) {
		if (checkedInstructionExist) {
			return;
		}
		try {
			AssetManager assets = context.getAssets();
			assets.open("auto_start_instruction.pdf").close();
		} catch (IOException e) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("general_settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("show_auto_start_howto12", false);
			editor.apply();
		} finally {
			checkedInstructionExist = true;
		}
	}

	/**
	 * Compares only the listed fields; a null on either side counts as different, so a change from
	 * or to no state always counts as a change.
	 */
	private static boolean isEqual(DeviceState ds1, DeviceState ds2) {
		return ds1 != null && ds2 != null && ds1.deviceID == ds2.deviceID && ds1.lat == ds2.lat
				&& ds1.lon == ds2.lon && ds1.azimuth == ds2.azimuth && ds1.fuelLevel == ds2.fuelLevel
				&& ds1.voltage == ds2.voltage && ds1.guardOn == ds2.guardOn && ds1.serviceOn == ds2.serviceOn
				&& ds1.ignitionOn == ds2.ignitionOn && ds1.webastoOn == ds2.webastoOn
				&& ds1.autoStartOn == ds2.autoStartOn && ds1.centralLockOn == ds2.centralLockOn
				&& ds1.unlockTrunk == ds2.unlockTrunk && ds1.backlightTurnedOn == ds2.backlightTurnedOn;
	}

	public int getLayoutHeight() {
		return mLayoutHeight;
	}

	public void setLayoutHeight(int layoutHeight) {
		mLayoutHeight = layoutHeight;
	}

	@Override
	public CarStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// View types are FrontItems ordinals, so the type maps straight back to its layout and
		// holder constructor.
		FrontItems it = FrontItems.values()[viewType];
		View root = LayoutInflater.from(parent.getContext()).inflate(it.resource, parent, false);
		return it.ctr.call(root, this);
	}

	@Override
	public void onBindViewHolder(CarStateViewHolder holder, int position) {
		holder.bind();
	}

	@Override
	public void onViewRecycled(CarStateViewHolder holder) {
		holder.recycle();
	}

	@Override
	public int getItemCount() {
		// Always two rows; the per-device rows live inside the card and are shown or hidden there,
		// not added to or removed from this list.
		return FrontItems.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return FrontItems.values()[position].ordinal();
	}

	public void showNewAutomation() {
		newAutomation.call();
	}

	private void updateState() {
		// состояние сервисного режима совпало с ожидаемым, перестаём ждать.
		if (deviceState != null && expectedServiceMode != null && deviceState.serviceOn == expectedServiceMode) {
			expectedServiceMode = null;
			serviceModeCommandSendTime = null;
		}

		// если за 60 секунд не пришел статус о том, что все перевели в нужное состояние, то нужно перестать ждать.
		if (serviceModeCommandSendTime != null && serviceModeCommandSendTime < System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(60)) {
			expectedServiceMode = null;
			serviceModeCommandSendTime = null;
		}

		// Order follows Items. Rows with no branch below (Title, Battery, Engine, SwitchService)
		// are always shown, so the list never has fewer than four entries.
		List<Items> tmp = new ArrayList<>(Items.values().length);
		for (Items it : Items.values()) {
			if (it == Items.Fuel) {
				// отображаем строку топлива только если есть уровень топлива
				if (device != null && device.provideFuelLevel) {
					tmp.add(it);
				}
			} else if (it == Items.Autostart) {
				// отображаем настроку автозапуска только если можно управлять авто запуском
				if (device != null && device.canManage && device.supportAutorunEngineDelay) {
					tmp.add(it);
				}
			} else if (it == Items.Preheater) {
				// отображаем подогреватель только если можно управлять вебасто
				if (device != null && device.canManage && device.canWebasto) {
					tmp.add(it);
				}
			} else if (it == Items.SalonTemperature) {
				// отображаем настроку температуры, только если есть единицы измерения
				if (device != null && device.temperatureUnitId != 0) {
					tmp.add(it);
				}
			} else if (it == Items.Automation) {
				// отображаем автоматизацию, только если есть права и это не демо-режим
				if (device != null && device.canView && device.canAutorun && !AppConfig.demoMode) {
					tmp.add(it);
				}
			} else if (it == Items.SwitchGuard) {
				if (device != null) {
					tmp.add(it);
				}
			} else {
				tmp.add(it);
			}
		}

		currentState = tmp;
	}

	public void setDeviceState(Device device, DeviceState deviceState) {
		// A state from a different device than the given one is dropped with nothing changed; the
		// check applies only when both are non-null.
		if (device != null && deviceState != null) {
			if (device.id != deviceState.deviceID) {
				return;
			}
		}

		// Row count before the update, compared below to decide whether to notify.
		int currentCount = currentState.size();

		this.device = device;
		DeviceState oldState = this.deviceState;
		this.deviceState = deviceState;
		startingHeating = false;

		updateState();
		int newCount = currentState.size();

		int minCurrentCount = Math.min(currentCount, newCount);
		// On the first call the old count is 0, so the first branch is skipped and the second
		// notifies, since at least four rows are now shown. Later calls notify when any compared
		// field differs or the row count changes.
		if (minCurrentCount > 0 && !isEqual(oldState, deviceState)) {
			Timber.d("something changed");
			notifyDataSetChanged();
		} else if (newCount != currentCount) {
			notifyDataSetChanged();
		}
	}

	public void onError(Throwable error) {
		onErrorActon.call(error);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		// subscription is public and may still be null here.
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	/**
	 * Declaration order is the order of rows in the card. Autostart and Preheater share one
	 * layout, and both switch rows use CarStateSwitchViewHolder, which the card holder configures
	 * per item.
	 */
	enum Items {
		Title(R.layout.carstate_title_item, CarStateTitleViewHolder::new),
		Fuel(R.layout.carstate_fuel_item, CarStateFuelViewHolder::new),
		Battery(R.layout.carstate_battery_item, CarStateBatteryViewHolder::new),
		Engine(R.layout.carstate_engine_item, CarStateEngineHolder::new),
		SalonTemperature(R.layout.carstate_temperature_item, CarStateSalonTemperatureViewHolder::new),
		Automation(R.layout.carstate_automation, CarStateAutomationViewHolder::new),
		Autostart(R.layout.carstate_autostart_item, CarStateAutostartViewHolder::new),
		Preheater(R.layout.carstate_autostart_item, CarStatePreheaterViewHolder::new),
		SwitchGuard(R.layout.carstate_switch_guard_item, CarStateSwitchViewHolder::new),
		SwitchService(R.layout.carstate_switch_service_item, CarStateSwitchViewHolder::new);

		final int resource;
		final Func2<View, CarStateAdapter, CarStateViewHolder> ctr;

		Items(int resource, Func2<View, CarStateAdapter, CarStateViewHolder> ctr) {
			this.resource = resource;
			this.ctr = ctr;
		}
	}

	/**
	 * Each value is one adapter row; ordinals serve as both positions and view types.
	 */
	private enum FrontItems {
		AutoStartInstruction(R.layout.carstate_instruction_item, CarStateInstructionViewHolder::new),
		Card(R.layout.carstate_card_item, CarStateCardViewHolder::new);
		final int resource;
		final Func2<View, CarStateAdapter, CarStateViewHolder> ctr;

		FrontItems(int resource, Func2<View, CarStateAdapter, CarStateViewHolder> ctr) {
			this.resource = resource;
			this.ctr = ctr;
		}
	}


	private static class CarStateCardViewHolder extends CarStateViewHolder {
		private ViewGroup mContainer;
		private HashMap<Items, View> mItems = new HashMap<>();
		private ArrayList<CarStateViewHolder> mHolders = new ArrayList<>();

		public CarStateCardViewHolder(View itemView, CarStateAdapter adapter) {
			super(itemView, adapter);
			mContainer = (ViewGroup) itemView.findViewById(R.id.container);
			// Inflates each Items row once, shown or not, and adds it to the container in enum
			// order; bind only toggles visibility.
			for (Items it : Items.values()) {
				if (!mItems.containsKey(it)) {
					View root = LayoutInflater.from(mContainer.getContext()).inflate(it.resource, mContainer, false);
					mContainer.addView(root);
					CarStateViewHolder result = it.ctr.call(root, adapter);
					mHolders.add(result);
					mItems.put(it, root);
					// Switch holders get their permission, initial on state, texts and action
					// here, read from the adapter's device and state when the card is created. Any
					// other Items value using that holder class raises IllegalArgumentException.
					if (result instanceof CarStateSwitchViewHolder) {
						CarStateSwitchViewHolder switchViewHolder = (CarStateSwitchViewHolder) result;
						if (it == Items.SwitchService) {
							switchViewHolder.enabled = adapter.device != null && adapter.device.canManage && adapter.device.canServiceMode;
							switchViewHolder.on = adapter.deviceState != null && adapter.deviceState.serviceOn;
							switchViewHolder.onTextRes = R.string.service_mode_1;
							switchViewHolder.offTextRes = R.string.service_mode_1;
							switchViewHolder.action = adapter.deviceController.getServiceModeAction(
									ServiceModeButtonController.class.getSimpleName());
							switchViewHolder.setAdapter(adapter);
							switchViewHolder.setIsService(true);
						} else if (it == Items.SwitchGuard) {
							switchViewHolder.enabled = adapter.device != null && adapter.device.canManage && adapter.device.canGuardMode;
							switchViewHolder.on = adapter.deviceState != null && adapter.deviceState.guardOn;
							switchViewHolder.onTextRes = R.string.guard_mode_1;
							switchViewHolder.offTextRes = R.string.guard_mode_1;
							switchViewHolder.action = adapter.deviceController.getGuardModeAction();
							switchViewHolder.setAdapter(adapter);
							switchViewHolder.setIsService(false);
						} else {
							throw new IllegalArgumentException("position and CarStateSwitchViewHolder");
						}
					}
				}
			}
		}

		@Override
		void recycle() {
			// Recycles nested holders before itself.
			for (CarStateViewHolder item : mHolders) {
				item.recycle();
			}
			super.recycle();
		}

		@Override
		public void bind() {
			super.bind();
			for (Items key : mItems.keySet()) {
				// Rows missing from currentState are set to GONE, so they take no space.
				mItems.get(key).setVisibility(adapter.currentState.contains(key) ? View.VISIBLE : View.GONE);
			}
			// Every nested holder is bound, hidden ones included.
			for (CarStateViewHolder item : mHolders) {
				item.bind();
			}
		}
	}

	private static class CarStateInstructionViewHolder extends CarStateViewHolder {
		private ViewGroup mContainer;
		View documentationAutoStartView = null;
		private ArrayList<CarStateViewHolder> mHolders = new ArrayList<>();

		public CarStateInstructionViewHolder(View itemView, CarStateAdapter adapter) {
			super(itemView, adapter);
			mContainer = (ViewGroup) itemView.findViewById(R.id.container);
		}

		@Override
		public void bind() {
			super.bind();
			// Rebuilt from scratch on each bind, so repeated binds do not stack views.
			mContainer.removeAllViews();
			mHolders.clear();

			// Runs before the preference read, so a missing PDF has already turned the card off.
			runCheckInstructionExist(mContainer.getContext());
			SharedPreferences prefs = mContainer.getContext().getSharedPreferences("general_settings", Context.MODE_PRIVATE);
			// Defaults to true: the card shows until the dialog's Ok or a missing asset stores
			// false.
			boolean showDocumentationAutoStart = prefs.getBoolean("show_auto_start_howto12", true);
			if (showDocumentationAutoStart) {
				documentationAutoStartView = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.carstate_autostart_howto, mContainer, false);
				documentationAutoStartView.findViewById(R.id.doNotShowAutoStart).setOnClickListener(v -> {
					// After Ok the container is emptied; the row itself is hidden on the next
					// bind, when the preference reads false.
					showHideAutoStartDocumentationAlert(mContainer.getContext(), (dialog, which) -> {
						mContainer.removeAllViews();
					});
				});
				documentationAutoStartView.findViewById(R.id.goToDocumentationAutoStart).setOnClickListener(v -> {
					Intent intent = new Intent(mContainer.getContext(), PdfViewerActivity.class);
					mContainer.getContext().startActivity(intent);
				});
				mContainer.addView(documentationAutoStartView);
				itemView.setVisibility(View.VISIBLE);
			} else {
				itemView.setVisibility(View.GONE);
			}
		}

		@Override
		void recycle() {
			for (CarStateViewHolder item : mHolders) {
				item.recycle();
			}
			super.recycle();
		}
	}
}
