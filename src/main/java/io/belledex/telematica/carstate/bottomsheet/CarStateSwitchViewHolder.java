/*
 * Backs one switch row that shows either service mode or guard mode, chosen by setIsService. bind
 * works out whether the row is shown, enabled and checked from the device's rights and state. A
 * pending service-mode command stored in the adapter takes precedence over the reported value.
 * Toggling the switch calls the action callback, records the requested service mode and updates
 * the secondary text.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.DeviceHelper;
import io.belledex.telematica.utils.ServiceModeException;

import rx.functions.Action1;

public class CarStateSwitchViewHolder extends CarStateViewHolder {
  private final SwitchCompat sw;
  private final TextView tvSecond;
  private final View root;
  /**
   * Called with the new checked state; while it is null the switch cannot be clicked.
   */
  Action1<Boolean> action;
  boolean on;
  boolean enabled;
  /**
   * bind reads this field, which only setAdapter assigns, so setAdapter must be called before
   * bind.
   */
  private CarStateAdapter adapter;
  private boolean isService;
  int onTextRes;
  int offTextRes;

  public CarStateSwitchViewHolder(View itemView, CarStateAdapter adapter) {
    super(itemView, adapter);
    tvSecond = itemView.findViewById(R.id.tvSecond);
    sw = (SwitchCompat) itemView.findViewById(R.id.sw);
    root = itemView;
  }

  /**
   * A service mode change that is sent but not yet confirmed is shown in place of the reported
   * value, so the switch does not flip back while the command is in flight.
   */
  private boolean getDisplayedServiceModeValue() {
    if (adapter.deviceState == null) {
      return false;
    }
    if (adapter.expectedServiceMode == null) {
      return adapter.deviceState.serviceOn;
    } else {
      return adapter.expectedServiceMode;
    }
  }

  /**
   * The switch is locked while a service mode command is pending, and it unlocks once
   * expectedServiceMode is cleared.
   */
  private boolean isServiceModeEnabled() {
    if (adapter.device == null) {
      return false;
    }
    if (adapter.expectedServiceMode == null) {
      return adapter.device.canServiceMode;
    } else {
      return false;
    }
  }

  @Override
  public void bind() {
    super.bind();

    enabled = adapter.device != null && adapter.device.canManage && (
        (isService && isServiceModeEnabled()) ||
            (!isService && adapter.device.canGuardMode)
    );

    on =
        adapter.deviceState != null && ((isService && getDisplayedServiceModeValue()) || (!isService && adapter.deviceState.guardOn));

    // A text resource of 0 means no text, and the previous text is kept.
    if ((on ? onTextRes : offTextRes) != 0) {
      tvSecond.setText(on ? onTextRes : offTextRes);
    }

    // A service row stays visible whenever the user can manage the device, even while its switch
    // is locked. A guard row is shown only when it is also enabled.
    boolean rootVisible =
        isService ?
            (adapter.device != null && adapter.device.canManage
            ) :
            enabled;

    // The listener is removed before setChecked, so restoring the bound state does not run the
    // action.
    sw.setOnCheckedChangeListener(null);
    sw.setEnabled(enabled);
    root.setVisibility(rootVisible ? View.VISIBLE : View.GONE);
    sw.setChecked(on);

    // Computed once per bind and captured by the listener below, so a tap is checked against the
    // state at the last bind.
    boolean canStopHeating = DeviceHelper.canStopHeating(adapter.device, adapter.deviceState);
    boolean canStopEngine = DeviceHelper.canStopEngine(adapter.device, adapter.deviceState);

    sw.setClickable(action != null);

    sw.setOnCheckedChangeListener((compoundButton, b) -> {
          // With service mode off, turning it on is refused if heating or the engine can be
          // stopped. The error lists each cause on its own line, and the switch is set back off.
          if (isService && adapter.deviceState != null && !adapter.deviceState.serviceOn && (canStopHeating || canStopEngine)) {

            String err = (canStopHeating ? itemView.getResources().getString(R.string.toast_service_mode_enable_heating_error) : "") +
                ((canStopHeating && canStopEngine) ? "\n" : "") +
                (canStopEngine ? itemView.getResources().getString(R.string.toast_service_mode_enable_engine_error) : "");

            adapter.onError(new ServiceModeException(err));
            sw.setChecked(false);
            return;
          }
          if (action != null) {
            if (isService) {
              // The expected mode and its send time are stored before the action runs, so a rebind
              // during the command shows the requested state and locks the switch.
              adapter.expectedServiceMode = b;
              adapter.serviceModeCommandSendTime = System.currentTimeMillis();
            }

            action.call(b);

            if ((b ? onTextRes : offTextRes) != 0) {
              tvSecond.setText(b ? onTextRes : offTextRes);
            }
          }
        }
    );
  }

  public void setAdapter(CarStateAdapter adapter) {
    this.adapter = adapter;
  }

  public void setIsService(boolean isService) {
    this.isService = isService;
  }
}
