/*
 * Schedules engine starts. It inflates its own layout, copies the binding's views into the
 * parent's protected fields and only then calls the shared init, which uses those fields. On close
 * it gathers the switch state, the selected weekdays and the picked time into a SetTaskRequest and
 * uploads it through AutomationHelper. The upload is skipped once the task has been deleted from
 * the card menu.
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
import io.belledex.telematica.databinding.FragmentAutomationTimeBinding;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.entities.automation.SetTaskRequest;

public class TimeBottomSheetEngineFragment extends TimeBottomSheetFragment {
    /**
     * The task travels in the arguments bundle under TASK_TAG, the key init reads it back from, so
     * it is kept when the fragment is recreated.
     */
    public static TimeBottomSheetEngineFragment newInstance(AutomationTask task) {

        Bundle args = new Bundle();
        args.putParcelable("TASK_TAG", task);

        TimeBottomSheetEngineFragment fragment = new TimeBottomSheetEngineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    FragmentAutomationTimeBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_automation_time, container, false);

        title = mBinding.title;
        switchView = mBinding.switchView;
        time = mBinding.time;
        weak = mBinding.weak;
        cardMenu = mBinding.cardMenu;

        // Must come after the field assignments above, because init dereferences title, time,
        // weak, switchView and cardMenu.
        init();

        return mBinding.getRoot();
    }

    @Override
    protected int getRootHeight() {
        return mBinding.getRoot().getHeight();
    }

    @Override
    public void onDialogClose() {
        // isDeleted is set by the card menu's delete callback just before dismiss, so a deleted
        // task is not re-uploaded.
        if (!isDeleted) {
            SetTaskRequest request = new SetTaskRequest(task);
            request.isEnabled = mBinding.switchView.isSelected();
            request.weekDays = adapter.getSelectionString();
            request.scheduleTime = mBinding.time.getTime();

            AutomationHelper.instance.uploadTask(request);
        }
    }

    @Override
    protected int getTitleId() {
        return R.string.automatization_time_engine_text;
    }
}
