/*
 * Holds the data binding of one device row and fills it from a device, its state, its vehicle, and
 * the selection and loading flags. DevicesAdapter creates these holders and calls bind for each
 * visible row. bind shows the selection marker, the name, the signal icon and an optional fuel
 * range text. While no state has arrived and loading is still on, it pulses a placeholder;
 * otherwise it shows either the vehicle number or the package.
 */
package io.belledex.telematica.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.DeviceStateHelper;
import io.belledex.telematica.databinding.DeviceItemBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.utils.Formatter;

public class DeviceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Length in milliseconds of one fade pass of the placeholder pulse.
     */
    private static final long ANIMATION_DURATION = 500;
    final DeviceItemBinding binding;

    public DeviceViewHolder(DeviceItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Device device, DeviceState deviceState, Boolean isSelected, Vehicle vehicle, boolean isLoading) {
        binding.selectView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        binding.tvName.setText(device.name);
        // The signal icon is set even when deviceState is null, so modeSignalLevel receives null
        // in that case.
        binding.signalLevelIcon.setImageResource(DeviceStateHelper.modeSignalLevel(deviceState, false).statusIcon);
        String distance=null;

        if(deviceState != null && device.provideFuelLevel) {
            // Estimated range is fuelLevel * (capacity / consumption), and the int cast drops any
            // fraction. Example: level 10, capacity 50, consumption 5 give 100. A result of zero
            // or less shows the almost-empty text instead.
            int sup_val = (int)(deviceState.fuelLevel*(device.fuelTankCapacity/device.fuelConsumption));
            if(sup_val > 0)
                distance=binding.tvDistance.getResources().getString(R.string.fuel_distance_fmt, sup_val);
            else
                distance=binding.tvDistance.getResources().getString(R.string.tank_is_almost_empty);
            // This visibility is provisional, because the final visibility is set at the end from
            // the distance text.
            binding.tvDistance.setVisibility(View.VISIBLE);
        }
        else
            binding.tvDistance.setVisibility(View.GONE);

        // The pulse runs only while state is missing and loading is still on; missing state after
        // loading has ended falls through to the number or package branch.
        if(deviceState == null && isLoading) {
            // Fades from 0 to 1 and back without end, because the repeat mode is REVERSE and the
            // repeat count is INFINITE.
            AlphaAnimation animout = new AlphaAnimation(0.0f, 1.0f);
            animout.setDuration(ANIMATION_DURATION);
            animout.setRepeatCount(Animation.INFINITE);
            animout.setRepeatMode(Animation.REVERSE);
            binding.placeholder.setAnimation(animout);
            binding.placeholder.startAnimation(animout);
        }
        else {
            binding.placeholder.setVisibility(View.GONE);

            // если известен номер автомобиля, показать его вместо комплектации
            if ((vehicle!=null) && (vehicle.number!=null) && (vehicle.number.length()>6)) {
                // Only numbers longer than six characters reach the formatter; shorter or null
                // numbers fall back to the package.
                String car_number=Formatter.getCarNumber(vehicle.number);
                binding.devIdNumber.setText(car_number);
                binding.devId.setVisibility(View.VISIBLE);
                // Each branch clears the animation, so a reused holder that pulsed for an earlier
                // row stops pulsing.
                binding.placeholder.clearAnimation();
                binding.devPackage.setVisibility(View.GONE);
            } else {
                binding.devPackage.setText(Formatter.getComplect(device.packageId));
                binding.devPackage.setVisibility(View.VISIBLE);
                binding.placeholder.clearAnimation();
                binding.devId.setVisibility(View.GONE);
            }
        }

        // A null distance clears any text left from an earlier binding of this holder.
        binding.tvDistance.setText(distance);
        binding.tvDistance.setVisibility((distance==null)||(distance.isEmpty()) ? View.GONE : View.VISIBLE);
    }
}
