/*
 * Shows the cabin temperature tile. The reading is mapped onto a fill fraction between MIN_TEMP
 * and MAX_TEMP, which drives the icon's drawables and fill level, and a pulsing placeholder is
 * shown while no device state is loaded.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.DeviceStateHelper;

class CarStateSalonTemperatureViewHolder extends CarStateViewHolder {
  private final BatteryView icon;
  private final TextView tvValue;
  private final View progressBar;

  /**
   * These bounds set the scale: a span of 45 degrees maps to a fill of 0 to 1.
   */
  private static final int MIN_TEMP = -5;
  private static final int MAX_TEMP = 40;

  CarStateSalonTemperatureViewHolder(View itemView, CarStateAdapter adapter) {
    super(itemView, adapter);

    icon = (BatteryView) itemView.findViewById(R.id.ivValue);
    tvValue = (TextView) itemView.findViewById(R.id.tvValue);
    progressBar = itemView.findViewById(R.id.placeholder);
  }

  @Override
  public void bind() {
    super.bind();

    int temp = adapter.deviceState != null ? adapter.deviceState.temperature : 0;
    // Adding 5 measures the reading from MIN_TEMP. For 20 degrees this gives 25 / 45, about 0.56.
    float tempCircleLength = (temp + 5) / ((float) (MAX_TEMP - MIN_TEMP));

    if (adapter.deviceState != null) {
      // Clamped to 0 to 1, so -10 (-5 / 45) gives an empty icon and 50 (55 / 45) a full one.
      tempCircleLength = Math.max(0f, Math.min(tempCircleLength, 1f));
      tvValue.setText(itemView.getResources().getString(R.string.weather_value_inside, temp));
      tvValue.setVisibility(View.VISIBLE);
      icon.setmPercents(0.23f, 0.83f);
      // The helper takes a whole percentage, so 0.56 becomes 55 after truncation.
      Pair<Drawable, Drawable> iconDrawable = DeviceStateHelper.getTemperatureDrawables(icon.getContext(), (int) (tempCircleLength * 100f));
      icon.setDrawables(iconDrawable.first, iconDrawable.second);
      icon.setBatteryPercents(tempCircleLength);
      progressBar.setVisibility(View.GONE);
      icon.setVisibility(View.VISIBLE);
    } else {
      tvValue.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
      AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
      animation1.setDuration(500);
      animation1.setRepeatCount(Animation.INFINITE);
      animation1.setRepeatMode(Animation.REVERSE);
      progressBar.setAnimation(animation1);
      progressBar.startAnimation(animation1);
      icon.setVisibility(View.INVISIBLE);
    }
  }

}
