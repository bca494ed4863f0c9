/*
 * Shows the fuel tile: a pulsing placeholder until a device state arrives, then a fill icon sized
 * to the fuel percentage and a text with the fuel amount and a range value. Both numbers depend on
 * the device's tank data and are 0 when no device is loaded.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.DeviceStateHelper;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;

public class CarStateFuelViewHolder extends CarStateViewHolder {
    private BatteryView fuelIcon;
    private TextView tvValue;
    private View progressBar;

    public CarStateFuelViewHolder(View itemView, CarStateAdapter adapter) {
        super(itemView, adapter);
        fuelIcon = (BatteryView) itemView.findViewById(R.id.ivValue);
        tvValue = (TextView) itemView.findViewById(R.id.tvValue);
        progressBar = itemView.findViewById(R.id.placeholder);
    }

    @Override
    public void bind() {
        super.bind();

        Resources resources = itemView.getResources();

        DeviceState deviceState = adapter.deviceState;
        Device device = adapter.device;

        // Returns early so the icon and text keep no stale values from an earlier bind; the
        // placeholder fades in and out every 500 ms without end.
        if (deviceState == null) {
            tvValue.setText(null);
            tvValue.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
            animation1.setDuration(500);
            animation1.setRepeatCount(Animation.INFINITE);
            animation1.setRepeatMode(Animation.REVERSE);
            progressBar.setAnimation(animation1);
            progressBar.startAnimation(animation1);
            fuelIcon.setVisibility(View.INVISIBLE);
            return;
        }

        progressBar.setVisibility(View.GONE);
        fuelIcon.setVisibility(View.VISIBLE);

        tvValue.setVisibility(View.VISIBLE);

        int fuelLevelInPercents = deviceState.fuelLevel;

        // The percentage is applied to the tank capacity. A 50 tank at 40 % gives 50 * 40 / 100 =
        // 20, truncated to an int.
        int fuelAmount = device == null ? 0 : (int) (device.fuelTankCapacity * fuelLevelInPercents / 100f);
        int fuelRange = device == null ? 0 : (int) (deviceState.fuelLevel * (device.fuelTankCapacity / device.fuelConsumption));

        tvValue.setText(resources.getString(R.string.l_fmti, fuelAmount, fuelRange));

        // Overrides the VISIBLE set above: without view rights the text becomes INVISIBLE, so it
        // still takes its space in the layout.
        tvValue.setVisibility(device != null && device.canView ? View.VISIBLE : View.INVISIBLE);

        // The helper's drawables are used only in the else branch below.
        Pair<Drawable, Drawable> fuelDrawable = DeviceStateHelper.getFuelLevelDrawable(fuelIcon.getContext(), fuelLevelInPercents);


        String name = "ladaconnect";
        if (name.equals("ladaconnect")) {
            fuelIcon.setDrawables(
                    fuelIcon.getResources().getDrawable(R.drawable.gaz_level_primary),
                    fuelIcon.getResources().getDrawable(R.drawable.gaz_level_primary_shadow)
            );
        } else
            fuelIcon.setDrawables(fuelDrawable.first, fuelDrawable.second);

        fuelIcon.setmPercents(0.22f, 0.85f);
        if (fuelIcon != null) {
            // The icon takes the raw percentage here, while the temperature tile passes a 0 to 1
            // fraction to the same method.
            fuelIcon.setBatteryPercents(fuelLevelInPercents);
        }
    }
}
