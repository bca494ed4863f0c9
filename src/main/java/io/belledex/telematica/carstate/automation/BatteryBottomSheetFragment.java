/*
 * Bottom sheet for editing a battery-voltage automation task, with one horizontal picker for the
 * threshold and another for the cooldown in hours. onCreateView builds the title lists first. The
 * base class's init then wires both pickers and scrolls them to the task's stored values through
 * getValueFromTask and getValuePosition. A switch flips the value picker between volt titles and
 * percent titles, converting the current pick through the voltage list so the chosen level carries
 * over. On close, the picked threshold, hour count and enabled flag are uploaded as a
 * SetTaskRequest unless the task was deleted.
 */
package io.belledex.telematica.carstate.automation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.DeviceStateHelper;
import io.belledex.telematica.databinding.FragmentAutomationBatteryBinding;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.entities.automation.SetTaskRequest;
import io.belledex.telematica.view.CustomSwitchView;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.abs;
import static java.lang.Math.exp;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.sin;

public class BatteryBottomSheetFragment extends ScrollBottomSheetFragment {

    private static final float HIDDEN_HEIGHT = 20;
    /**
     * Voltage bounds are in tenths of a volt. The range 118..130 gives the 13 titles 11.8 to 13.0,
     * and picker position p stands for (p + 118) / 10 volts.
     */
    private static final int MAX_VOLT = 130;
    private static final int MIN_VOLT = 118;
    /**
     * Percent bounds stepped by 10 give 8 titles. MIN_PROC / 10 = 3 is the offset added to a
     * percent position to index the voltage list.
     */
    private static final int MIN_PROC = 30;
    private static final int MAX_PROC = 100;
    /**
     * Cooldown hours 3..24 give 22 titles, and position p means p + 3 hours.
     */
    private static final int MIN_TIME = 3;
    private static final int MAX_TIME = 24;

    FragmentAutomationBatteryBinding mBinding;

    /**
     * Values from DeviceStateHelper, read at index percent position + 3 when converting between
     * the two picker modes.
     */
    List<Float> voltage;
    List<String> tempTitles = new ArrayList<>();
    List<String> timeTitles = new ArrayList<>();

    /**
     * Stores the task under the key that init reads back from the arguments.
     */
    public static BatteryBottomSheetFragment newInstance(AutomationTask task) {
        BatteryBottomSheetFragment fragment = new BatteryBottomSheetFragment();
        Bundle args = new Bundle();
        args.putParcelable("TASK_TAG", task);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_automation_battery, container, false);

        List<String> temp2Titles = new ArrayList<>();
        voltage = DeviceStateHelper.getBatteryTitles();
        for (int i = MIN_VOLT; i <= MAX_VOLT; i++) {
            tempTitles.add(getResources().getString(R.string.car_battery_automation_value, i / 10.f));
        }
        for (int i = MIN_PROC; i <= MAX_PROC; i += 10) {
            temp2Titles.add(getResources().getString(R.string.car_battery_automation_value2, i));
        }
        for (int i = MIN_TIME; i <= MAX_TIME; i++) {
            timeTitles.add(getResources().getString(R.string.car_time_automation_value, i));
        }
        // init hands getValueTitles and getTimeTitles to the adapters, so the lists above must be
        // filled before this call.
        init(mBinding.getRoot());
        // The picker starts in volt mode, matching the tempTitles given to init. getCurrentVoltage
        // and the callback below read the mode from this switch.
        mBinding.switchVoltageView.select(true);
        mBinding.switchVoltageView.setTextVisibility(true);
        mBinding.switchVoltageView.setStrings(R.string.automatization_battery_switch_1, R.string.automatization_battery_switch_2);
        mBinding.switchVoltageView.setCallbackListener(new CustomSwitchView.CallbackListener() {
            @Override
            public void onStateChange(boolean isSelected) {
                if (!isSelected) {
                    // Leaving volt mode: the current position is turned back into volts (position
                    // 5 gives 12.3), then mapped to the nearest percent entry.
                    float curVoltage = (tempAdapter.getSelectedItemPosition() + MIN_VOLT) / 10.f;
                    tempAdapter.setTitles(temp2Titles, 22);
                    int temp = getPercentPosition(curVoltage);
                    layoutManager.scrollToPositionWithOffset(temp, scrollPadding);
                    tempAdapter.setScrollPercentage(temp, scrollPadding);
                    tempAdapter.transactionFunc = position -> (float) (-0.3 * sin(position * Math.PI));
                    tempAdapter.scaleFunc = ScrollSelectorAdapter.DEFAULT_SCALE;
                } else {
                    // Entering volt mode: percent position p is read as voltage.get(p + 3), then
                    // placed on the first volt title at or above it.
                    float curVoltage2 = voltage.get(tempAdapter.getSelectedItemPosition() + MIN_PROC / 10);
                    tempAdapter.setTitles(tempTitles, 22);
                    int battery = getVoltagePosition(curVoltage2);
                    layoutManager.scrollToPositionWithOffset(battery, scrollPadding);
                    tempAdapter.setScrollPercentage(battery, scrollPadding);
                    tempAdapter.transactionFunc = position -> (float) (-0.8 * sin(position * Math.PI / 2));
                    tempAdapter.scaleFunc = position -> (float) (exp(1 - 2 * position) / Math.E) * 1.56f;
                }
            }

            @Override
            public void startMove() {
                // ignore
            }
        });

        return mBinding.getRoot();
    }

    /**
     * Scans the voltage list from index 3 for the first entry not below value. It picks whichever
     * of that entry and its predecessor is closer and returns its index minus 3, capped at 8 and
     * floored at 0. On the first step the predecessor is index 2. If every entry is below value,
     * it returns size - 4.
     */
    public int getPercentPosition(float value) {
        for (int i = MIN_PROC / 10; i < voltage.size(); i++) {
            if (value <= voltage.get(i)) {
                if (abs(voltage.get(i) - value) < abs(voltage.get(i - 1) - value)) {
                    return min(i - MIN_PROC / 10, 8);
                } else {
                    return max(i - MIN_PROC / 10 - 1, 0);
                }
            }
        }
        return voltage.size() - MIN_PROC / 10 - 1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the sheet dismisses it rather than leaving it hidden.
        if (hidden)
            dismiss();
    }

    @Override
    protected int getRootHeight() {
        return mBinding.getRoot().getHeight();
    }

    @Override
    protected List<String> getValueTitles() {
        return tempTitles;
    }

    @Override
    protected List<String> getTimeTitles() {
        return timeTitles;
    }

    @Override
    protected int getValuePosition(float value) {
        return getVoltagePosition(value);
    }

    @Override
    protected float getValueFromTask(AutomationTask task) {
        return task.abVoltageThreshold;
    }

    /**
     * Gives the threshold in either mode. Volt mode computes it from the position, while percent
     * mode looks it up in the voltage list, so the request gets a float from either source.
     */
    private float getCurrentVoltage() {
        int voltage = tempAdapter.getSelectedItemPosition();
        if (mBinding.switchVoltageView.isSelected()) {
            voltage += MIN_VOLT;
            return voltage / 10.f;
        } else {
            return this.voltage.get(tempAdapter.getSelectedItemPosition() + MIN_PROC / 10);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.tempScroll.getAdapter().notifyDataSetChanged();
        mBinding.timeScroll.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the first position whose title is at or above value. For example, 12.25 stops at i =
     * 123 and gives 5. Anything at or below 11.8 gives 0, and anything above 12.9 gives 12, the
     * last title.
     */
    public int getVoltagePosition(float value) {

        for (int i = MIN_VOLT; i < MAX_VOLT; i++) {
            if (value <= i / 10.f)
                return i - MIN_VOLT;
        }
        return MAX_VOLT - MIN_VOLT;
    }

    @Override
    public void onDialogClose() {
        // Skipped after the menu's delete action, which sets isDeleted before dismissing.
        if (!isDeleted) {
            SetTaskRequest request = new SetTaskRequest(task);

            request.isEnabled = mBinding.switchView.isSelected();
            request.abVoltageThreshold = getCurrentVoltage();
            // Hours back to minutes: position 0 is 3 hours, sent as 180.
            request.cooldownTimeInMinutes = (timeAdapter.getSelectedItemPosition() + MIN_TIME) * 60;
            AutomationHelper.instance.uploadTask(request);
        }
    }
}
