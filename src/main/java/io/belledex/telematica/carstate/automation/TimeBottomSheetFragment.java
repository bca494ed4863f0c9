/*
 * Holds the logic shared by the schedule sheets. Subclasses bind their views to the protected
 * fields and then call init. init reads the task from the arguments, seeds the weekday calendar
 * and the time picker, and wires both so that any change rebuilds the title through setTitle and
 * getWeekTitle. The switch gets a SwitchDismissListener, and the card menu's delete path sets
 * isDeleted before dismissing; subclasses check that flag in onDialogClose.
 */
package io.belledex.telematica.carstate.automation;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.view.CustomSwitchView;
import io.belledex.telematica.view.CustomTimerView;

public class TimeBottomSheetFragment extends BaseBottomSheetFragment {

    protected TextView title;
    protected CustomSwitchView switchView;
    protected CustomTimerView time;
    protected RecyclerView weak;
    protected ImageView cardMenu;
    protected CalendarAdapter adapter;

    /**
     * init fills this Monday-first and hands it to the adapter. getWeekTitle then replaces it with
     * a new Sunday-first array rather than mutating it, so the adapter keeps the array it was
     * given.
     */
    boolean[] selection;
    protected boolean isDeleted = false;

    /**
     * Monday-first labels, in the calendar's column order.
     */
    int[] days = {
            R.string.calendar_mon,
            R.string.calendar_tue,
            R.string.calendar_wed,
            R.string.calendar_thu,
            R.string.calendar_fri,
            R.string.calendar_sat,
            R.string.calendar_sun,
    };

    protected void init() {
        task = getArguments().getParcelable("TASK_TAG");

        // Task week days are numbered from Sunday (0); the calendar starts on Monday
        selection = new boolean[7];
        // Digit i lands at index (i+6)%7, so "0" for Sunday goes to index 6 and "1" to index 0.
        for (int i = 0; i < selection.length; i++)
            selection[(i + 6) % 7] = task.weekDays.contains(Integer.toString(i));

        adapter = new CalendarAdapter(R.color.calendar_text_color_selector_engine, selection);
        adapter.setCallbackListener((s) -> {
            // Skips title updates once the fragment has no context, since setTitle and
            // getWeekTitle read resources.
            if (getContext() != null) {
                setTitle(time.getTime(), getWeekTitle(s));
            }
        });
        time.setCallbackListener((s) -> {
            if (getContext() != null) {
                setTitle(s, getWeekTitle(adapter.getSelectionString()));
            }
        });

        final int decoratorSize = getResources().getDimensionPixelOffset(R.dimen.automation_scroll_calendar_decoration);
        weak.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = decoratorSize;
                outRect.right = decoratorSize;
            }
        });
        // Expects HH:mm at the start, so "07:30" gives hours 7 and minutes 30. A null or shorter
        // value leaves the picker unchanged.
        if ((task.scheduleTime != null) && (task.scheduleTime.length() >= 5)) {
            int hours = Integer.parseInt(task.scheduleTime.substring(0, 2));
            int minutes = Integer.parseInt(task.scheduleTime.substring(3, 5));
            time.setTime(hours, minutes);
        }
        // Falls back to "00:00" when the time is null or four characters or fewer, which is the
        // complement of the length >= 5 parse check above.
        setTitle((task.scheduleTime == null) || (task.scheduleTime.length() <= 4) ? "00:00" : task.scheduleTime.substring(0, 5), getWeekTitle(task.weekDays));

        weak.setAdapter(adapter);

        switchView.select(task.isEnabled);
        cardMenu.setOnClickListener(v -> showPopUpMenu(v, task, (msg) -> {
            isDeleted = true;
            dismiss();
        }));

        switchView.setDragEnabled();
        // Attached after select(task.isEnabled), so setting the initial state cannot start the
        // dismiss timer.
        switchView.setCallbackListener(new SwitchDismissListener(this));
    }

    protected void setTitle(String time, String week) {
        title.setText(getResources().getString(getTitleId(), time, week));
    }

    protected String getWeekTitle(String weekString) {
        // Returns null without a context, because the labels come from resources, and an empty
        // title for a null week string.
        if (getContext() == null) return null;
        if (weekString == null) return "";

        StringBuilder builder = new StringBuilder();

        selection = new boolean[7];
        for (int i = 0; i < selection.length; i++) {
            selection[i] = weekString.contains(Integer.toString(i));

            if (selection[i]) {
                // Converts a Sunday-first index to a Monday-first label, so i=0 picks days[6], the
                // Sunday label.
                builder.append(getResources().getString(days[(i + 6) % 7]));
                builder.append(" ");
            }
        }

        return builder.toString();
    }

    protected int getTitleId() {
        return R.string.automatization_time_engine_text;
    }
}
