/*
 * Edits a temperature-triggered task. It builds picker labels for thresholds from -50 to 0 and
 * cooldowns from 3 to 24 hours, and the parent reads them through getValueTitles and
 * getTimeTitles. On close, the selected positions are turned back into values by adding MIN_TEMP
 * and MIN_TIME, and the resulting SetTaskRequest is uploaded through AutomationHelper unless
 * isDeleted is set.
 */
package io.belledex.telematica.carstate.automation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.BuildConfig;
import io.belledex.telematica.R;
import io.belledex.telematica.databinding.FragmentAutomationTemperatureBinding;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.entities.automation.SetTaskRequest;

import java.util.ArrayList;
import java.util.List;

public class TemperatureBottomSheetFragment extends ScrollBottomSheetFragment {
    /**
     * Inclusive range, so the temperature list has 51 entries and position 0 means -50.
     */
    private static final int MIN_TEMP = -50;
    private static final int MAX_TEMP = 0;
    /**
     * Cooldown hours, inclusive: 22 entries, with position 0 meaning 3 hours.
     */
    private static final int MIN_TIME = 3;
    private static final int MAX_TIME = 24;

    public static TemperatureBottomSheetFragment newInstance(AutomationTask task) {

        Bundle args = new Bundle();
        args.putParcelable("TASK_TAG", task);

        TemperatureBottomSheetFragment fragment = new TemperatureBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }


    FragmentAutomationTemperatureBinding mBinding;

    /**
     * Appended to in onCreateView before init runs, so the getters below return filled lists from
     * then on.
     */
    List<String> tempTitles = new ArrayList<>();
    List<String> timeTitles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_automation_temperature, container, false);

        for (int i = MIN_TEMP; i <= MAX_TEMP; i++) {
            tempTitles.add(getResources().getString(R.string.car_temp_automation_value, i));
        }

        for (int i = MIN_TIME; i <= MAX_TIME; i++) {
            timeTitles.add(getResources().getString(R.string.car_time_automation_value, i));

        }

        // Runs after both label lists are built and gets the inflated root view.
        init(mBinding.getRoot());

        // The scale function is replaced only for one build flavor; other flavors keep whatever
        // the adapters already hold.
        if (BuildConfig.FLAVOR.equals("ladaconnect"))
            setupScale();

        return mBinding.getRoot();
    }

    // Exponential falloff of item scale with distance from the selected position
    private void setupScale() {
        // Simplifies to 2.2·e^(-1.8·from), giving 2.2 at from=0 and about 0.36 at from=1.
        super.tempAdapter.scaleFunc = (Float from) -> (float) (Math.exp(1 - from * 1.8) / Math.E) * 2.2f;
        super.timeAdapter.scaleFunc = (Float from) -> (float) (Math.exp(1 - from * 1.8) / Math.E) * 2.2f;
    }

    @Override
    public void onDialogClose() {
        if (!isDeleted) {
            SetTaskRequest request = new SetTaskRequest(task);

            request.isEnabled = mBinding.switchView.isSelected();
            // Position back to degrees: position 10 gives 10 + (-50) = -40.
            request.temperatureThreshold = tempAdapter.getSelectedItemPosition() + MIN_TEMP;
            // Hours to minutes: position 0 gives (0 + 3) · 60 = 180 minutes.
            request.cooldownTimeInMinutes = (timeAdapter.getSelectedItemPosition() + MIN_TIME) * 60;

            AutomationHelper.instance.uploadTask(request);
        }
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
        // Shifts the task's stored threshold by 50 to get a list position and caps it at 50, the
        // 0-degree entry. For example, -20 gives 30 and 5 gives 50. The threshold is read from the
        // task field.
        return Math.min((int) task.temperatureThreshold + Math.abs(MIN_TEMP), Math.abs(MIN_TEMP));
    }

    @Override
    protected float getValueFromTask(AutomationTask task) {
        return task.temperatureThreshold;
    }
}
