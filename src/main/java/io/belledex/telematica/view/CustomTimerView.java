/*
 * Shows a time picker made of two vertical scroll wheels, hours 00 to 23 and minutes 00 to 59,
 * each built from a ScrollSelectorAdapter, a CenterLayoutManager, a touch listener and a scroll
 * listener. Both wheels start far into their lists, at position 2400, and a value is read as the
 * selected position modulo 24 or 60, so they are indexed as repeating sequences. The two adapters
 * share one listener, so a change in either wheel reports the combined formatted time. Nested
 * scrolling is passed to a NestedScrollingChildHelper.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.automation.CenterLayoutManager;
import io.belledex.telematica.carstate.automation.ScrollSelectorAdapter;
import io.belledex.telematica.carstate.automation.ScrollSelectorListener;
import io.belledex.telematica.carstate.automation.ScrollSelectorTouchListener;
import io.belledex.telematica.databinding.TimePickerViewBinding;

import java.util.ArrayList;

import rx.functions.Func1;

public class CustomTimerView extends FrameLayout implements NestedScrollingChild {
    /**
     * Largest and smallest item scale used by the scale function built in init.
     */
    private static float MAX_SCALE = 1.6f, MIN_SCALE = 0.68f;
    /**
     * 100 * 24 = 2400 is a multiple of both 24 and 60 (60 * 40), so it maps to 00 on both wheels.
     */
    private static int START_HOURS_POSITION = 100 * 24;

    private CallbackListener callbackListener;

    private TimePickerViewBinding mBinding;
    ScrollSelectorTouchListener hoursListener;
    CenterLayoutManager layoutManager;
    ScrollSelectorTouchListener minsListener;
    CenterLayoutManager minutesLayoutManager;
    /**
     * Offset that centers one item in the picker; e.g. a layout height of 300 and an item height
     * of 60 give 120.
     */
    int offset;

    private NestedScrollingChildHelper mChildHelper = new NestedScrollingChildHelper(this);

    public CustomTimerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomTimerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    private void init(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.time_picker_view, this, true);

        ArrayList<String> hours = new ArrayList<>();
        ArrayList<String> mins = new ArrayList<>();
        // One loop fills both lists, with hours stopping at 23, and pads each value to two digits,
        // e.g. 7 becomes "07".
        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                hours.add(i > 9 ? Integer.toString(i) : "0" + i);
            }
            mins.add(i > 9 ? Integer.toString(i) : "0" + i);
        }

        int layoutHeight = getContext().getResources().getDimensionPixelSize(R.dimen.automation_timer_height);
        int viewHeight = getResources().getDimensionPixelSize(R.dimen.automation_scroll_item_height);
        offset = (layoutHeight - viewHeight)/2;

        // Rises from 0 at x = 0 to sin(pi/2) * 0.5 = 0.5 at x = 1; the cube keeps it small near 0,
        // about 0.1 at x = 0.5.
        Func1<Float, Float> tansationFunc = x -> (float) (Math.sin(x*x*x/2f * Math.PI) * 0.5);
        // Falls linearly from 1.6 at x = 0 to 0.68 at |x| = 0.5 and stays there; e.g. x = 0.25
        // gives 1.6 - 0.5 * 0.92 = 1.14.
        Func1<Float, Float> scaleFunct = x -> {
            if (Math.abs(x) > 0.5f) return MIN_SCALE;
            else return MAX_SCALE - Math.abs(x) * 2 * (MAX_SCALE - MIN_SCALE);
        };
        // Falls linearly from 1 at x = 0 to 0.2 at x = 1.
        Func1<Float, Float> alphaFunct = x -> 1 - 0.8f*x;

        // The new position is ignored; getTime reads both wheels, so either wheel moving reports
        // the full time.
        ScrollSelectorAdapter.CallbackListener listener = newPosition -> {
            if (callbackListener != null) callbackListener.onTimeChanged(getTime());
        };

        layoutManager = new CenterLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        ScrollSelectorAdapter hoursAdapter = new ScrollSelectorAdapter(hours, layoutHeight / 2, viewHeight, 0, true);
        hoursAdapter.setCallbackListener(listener);
        hoursAdapter.transactionFunc = tansationFunc;
        hoursAdapter.scaleFunc = scaleFunct;
        hoursAdapter.alphaFunc = alphaFunct;
        // 2400 - 2400 % 24 is 2400, so the hours wheel starts on 00.
        hoursAdapter.scrollToPosition(layoutManager, START_HOURS_POSITION - START_HOURS_POSITION%hours.size(), offset);

        hoursListener = new ScrollSelectorTouchListener(layoutManager, mBinding.hours, offset);
        mBinding.hours.setAdapter(hoursAdapter);
        mBinding.hours.setLayoutManager(layoutManager);
        mBinding.hours.addOnScrollListener(new ScrollSelectorListener(hoursAdapter, (LinearLayoutManager) mBinding.hours.getLayoutManager()));
        mBinding.hours.setOnTouchListener(hoursListener);

        ScrollSelectorAdapter minuteAdapter = new ScrollSelectorAdapter(mins, layoutHeight / 2, viewHeight, 0, true);
        minutesLayoutManager = new CenterLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        minuteAdapter.transactionFunc = tansationFunc;
        minuteAdapter.scaleFunc = scaleFunct;
        minuteAdapter.alphaFunc = alphaFunct;
        minuteAdapter.setCallbackListener(listener);
        // 2400 - 2400 % 60 is also 2400, so the minutes wheel starts on 00.
        minuteAdapter.scrollToPosition(minutesLayoutManager, START_HOURS_POSITION - START_HOURS_POSITION%mins.size(), offset);

        minsListener = new ScrollSelectorTouchListener(minutesLayoutManager, mBinding.minutes, offset);
        mBinding.minutes.setAdapter(minuteAdapter);
        mBinding.minutes.setLayoutManager(minutesLayoutManager);
        mBinding.minutes.addOnScrollListener(new ScrollSelectorListener(minuteAdapter, (LinearLayoutManager) mBinding.minutes.getLayoutManager()));
        mBinding.minutes.setOnTouchListener(minsListener);

        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enable) {
        mChildHelper.setNestedScrollingEnabled(enable);
    }

    /**
     * Hours go to 2400 + hours and minutes to 6000 + min, both multiples of their period plus the
     * value, and the adapters get the same position and offset; larger values still read back
     * modulo, e.g. hours 25 reads as 01.
     */
    public void setTime(int hours, int min) {
        layoutManager.scrollToPositionWithOffset(START_HOURS_POSITION + hours, offset);
        ((ScrollSelectorAdapter) mBinding.hours.getAdapter()).setScrollPercentage(START_HOURS_POSITION + hours, offset);
        minutesLayoutManager.scrollToPositionWithOffset(100 * 60 + min, offset);
        ((ScrollSelectorAdapter) mBinding.minutes.getAdapter()).setScrollPercentage(100 * 60 + min, offset);
    }

    /**
     * Reduces each selected position to its value, e.g. 2409 % 24 = 9, pads it to two digits, and
     * fills the time format resource.
     */
    public String getTime() {
        int pos = ((ScrollSelectorAdapter) mBinding.hours.getAdapter()).getSelectedItemPosition() % 24;
        int mins = ((ScrollSelectorAdapter) mBinding.minutes.getAdapter()).getSelectedItemPosition() % 60;
        return getResources().getString(
                R.string.automation_time_format, pos > 9 ? Integer.toString(pos) : "0"+pos, mins > 9 ? Integer.toString(mins) : "0"+mins);
    }

    /**
     * Tells both adapters to rebind their rows when the view is attached again.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mBinding.hours.getAdapter().notifyDataSetChanged();
        mBinding.minutes.getAdapter().notifyDataSetChanged();
    }

    public interface CallbackListener {
        void onTimeChanged(String time);
    }

    // nested scrolling
    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }
    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }
    @Override
    public boolean hasNestedScrollingParent() { return mChildHelper.hasNestedScrollingParent(); }
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }
    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
