/*
 * Schedules heater runs. It shares init and the title logic with the engine sheet and differs in
 * its layout and its title format. It inflates the heater layout, points the inherited view fields
 * at the binding, then runs init. On close it builds a SetTaskRequest from the switch, the
 * selected weekdays and the picked time and uploads it, unless isDeleted was set by deleting the
 * task from the card menu.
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
import io.belledex.telematica.databinding.FragmentAutomationTimeHeaterBinding;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.entities.automation.SetTaskRequest;

public class TimeBottomSheetHeaterFragment extends TimeBottomSheetFragment {
    /**
     * Stores the task under TASK_TAG because init reads it from the arguments by that key.
     */
    public static TimeBottomSheetHeaterFragment newInstance(AutomationTask task) {

        Bundle args = new Bundle();
        args.putParcelable("TASK_TAG", task);

        TimeBottomSheetHeaterFragment fragment = new TimeBottomSheetHeaterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    FragmentAutomationTimeHeaterBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_automation_time_heater, container, false);

        title = mBinding.title;
        switchView = mBinding.switchView;
        time = mBinding.time;
        weak = mBinding.weak;
        cardMenu = mBinding.cardMenu;

        // Runs only after all five inherited fields are assigned, since init uses each of them.
        init();

        return mBinding.getRoot();
    }

    @Override
    protected int getRootHeight() {
        return mBinding.getRoot().getHeight();
    }

    @Override
    public void onDialogClose() {
        if (!isDeleted) {
            SetTaskRequest request = new SetTaskRequest(task);
            request.isEnabled = mBinding.switchView.isSelected();
            // The weekday string comes from the calendar adapter, and init decodes the same digit
            // form when the sheet is reopened.
            request.weekDays = adapter.getSelectionString();
            request.scheduleTime = mBinding.time.getTime();

            AutomationHelper.instance.uploadTask(request);
        }
    }

    @Override
    protected int getTitleId() {
        // The format string takes the time and the week title as its two arguments in setTitle.
        return R.string.automatization_time_heather_text;
    }
}
