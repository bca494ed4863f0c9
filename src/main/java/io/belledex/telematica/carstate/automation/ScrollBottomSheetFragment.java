/*
 * Base bottom sheet for automation tasks with two horizontal pickers, one for a value and one for
 * a time, plus an enable switch and a card menu. Subclasses call init after building their title
 * lists. init reads the task from the arguments, wires each picker with its adapter, scroll
 * listener, decorator and touch listener, and scrolls both to the task's stored values. Subclasses
 * supply titles and the value mapping through the four abstract methods. Toggling the switch away
 * from the task's state updates task.isEnabled and dismisses the sheet after one second.
 */
package io.belledex.telematica.carstate.automation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.utils.DisplayUtil;
import io.belledex.telematica.view.CustomSwitchView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static java.lang.Math.exp;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public abstract class ScrollBottomSheetFragment extends BaseBottomSheetFragment {

    protected RecyclerView tempScroll;
    protected RecyclerView timeScroll;
    protected ImageView cardMenu;
    protected ScrollSelectorAdapter tempAdapter;
    protected ScrollSelectorAdapter timeAdapter;

    protected CustomSwitchView switchView;

    /**
     * Layout manager of the value picker only; the time picker's manager is local to init.
     */
    protected CenterLayoutManager layoutManager;

    /**
     * Side inset that lets the first and last item reach the centre.
     */
    protected int scrollPadding;


    protected void init(View root) {
        tempScroll = root.findViewById(R.id.temp_scroll);
        timeScroll = root.findViewById(R.id.time_scroll);
        switchView = root.findViewById(R.id.switchView);
        cardMenu = root.findViewById(R.id.card_menu);
        // Reads the key the subclass factory stores, so the fragment must be created with
        // arguments.
        task = getArguments().getParcelable("TASK_TAG");

        int parentSize = DisplayUtil.getDisplayWidth(getContext());
        int itemSize = getResources().getDimensionPixelSize(R.dimen.automation_scroll_item_width);
        // Half the leftover width: a 1080 px display with a 200 px item gives 440 px on each side.
        scrollPadding = (parentSize - getResources().getDimensionPixelSize(R.dimen.automation_scroll_item_width)) / 2;
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        tempAdapter = new ScrollSelectorAdapter(getValueTitles(), parentSize / 2, itemSize, scrollPadding, false);

        tempScroll.setAdapter(tempAdapter);
        tempScroll.setLayoutManager(layoutManager);
        tempScroll.addOnScrollListener(new ScrollSelectorListener(tempAdapter, (LinearLayoutManager) tempScroll.getLayoutManager()));
        tempScroll.addItemDecoration(new ScrollSelectorDecorator(scrollPadding));

        tempScroll.setOnTouchListener(new ScrollSelectorTouchListener(layoutManager, tempScroll, scrollPadding));
        tempAdapter.transactionFunc = position -> (float) (-0.5 * sin(position * Math.PI / 2));
        // Default value-picker transforms. For an input of 0 the scale is e / e * 1.56 = 1.56, and
        // for 1 it is 1.56 / e, about 0.57.
        tempAdapter.scaleFunc = position -> (float) (exp(1 - sqrt(position)) / Math.E) * 1.56f;

        timeAdapter = new ScrollSelectorAdapter(getTimeTitles(), parentSize / 2, itemSize, scrollPadding, false);
        CenterLayoutManager layoutManager2 = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        timeScroll.setAdapter(timeAdapter);
        timeScroll.setLayoutManager(layoutManager2);
        timeScroll.addOnScrollListener(new ScrollSelectorListener(timeAdapter, (LinearLayoutManager) timeScroll.getLayoutManager()));
        timeScroll.addItemDecoration(new ScrollSelectorDecorator(scrollPadding));

        timeScroll.setOnTouchListener(new ScrollSelectorTouchListener(layoutManager2, timeScroll, scrollPadding));

        // The stored value goes through the subclass mapping to a picker position.
        int curVoltage = getValuePosition(getValueFromTask(task));
        // Minutes to a position counted from 3 hours: 300 minutes gives 5 - 3 = 2, and anything
        // under 240 minutes gives 0.
        int curTime = Math.max(0, task.cooldownTimeInMinutes / 60 - 3);

        // Each direct jump is followed by setScrollPercentage on the same position and offset, so
        // the adapter gets the values the jump used.
        layoutManager.scrollToPositionWithOffset(curVoltage, scrollPadding);
        tempAdapter.setScrollPercentage(curVoltage, scrollPadding);
        layoutManager2.scrollToPositionWithOffset(curTime, scrollPadding);
        timeAdapter.setScrollPercentage(curTime, scrollPadding);
        switchView.select(task.isEnabled);

        // Deleting from the menu sets isDeleted before dismissing, so subclasses can skip their
        // upload on close.
        cardMenu.setOnClickListener(view -> showPopUpMenu(view, task, task -> {
            isDeleted = true;
            dismiss();
        }));

        switchView.setDragEnabled();
        switchView.setCallbackListener(new CustomSwitchView.CallbackListener() {

            // Pending one-second dismiss, shared by both callbacks so a state change or a drag
            // cancels it.
            Subscription subscription;

            @Override
            public void onStateChange(boolean isSelected) {
                if (subscription != null)
                    subscription.unsubscribe();
                // task.isEnabled is updated here, so every flip restarts the one-second dismiss,
                // while selecting the state already stored only cancels it.
                if (isSelected != task.isEnabled) {
                    task.isEnabled = isSelected;
                    subscription = Observable.timer(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ignored -> {
                                dismiss();
                            }, e -> {
                            });
                }
            }

            @Override
            public void startMove() {
                // A drag cancels the pending dismiss, and the next differing state change starts
                // it again.
                if (subscription != null)
                    subscription.unsubscribe();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        tempScroll.getAdapter().notifyDataSetChanged();
        timeScroll.getAdapter().notifyDataSetChanged();
    }

    protected abstract List<String> getTimeTitles();

    protected abstract List<String> getValueTitles();

    /**
     * Must map a stored value to a position within getValueTitles, since init scrolls straight to
     * it.
     */
    protected abstract int getValuePosition(float value);

    protected abstract float getValueFromTask(AutomationTask task);
}
