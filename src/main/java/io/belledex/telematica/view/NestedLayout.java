/*
 * A FrameLayout that is both a nested-scrolling child and a nested-scrolling parent, with each
 * role delegated to a helper. As a child, it forwards start, stop and dispatch calls to its own
 * parent through NestedScrollingChildHelper. As a parent, it records accepted scrolls with
 * NestedScrollingParentHelper and reports vertical as its nested axis. Its dispatch methods,
 * hasNestedScrollingParent and isNestedScrollingEnabled return true regardless of what the helpers
 * report.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NestedLayout extends FrameLayout implements NestedScrollingChild, NestedScrollingParent {

    private NestedScrollingChildHelper mChildHelper;
    private NestedScrollingParentHelper mParentHelper;

    private List<View> scrollableViews = new ArrayList<View>();

    public NestedLayout(@NonNull Context context) {
        super(context);
        // Both helpers are created before setNestedScrollingEnabled runs, because that method
        // writes to the child helper.
        mChildHelper = new NestedScrollingChildHelper(this);
        mParentHelper = new NestedScrollingParentHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mChildHelper = new NestedScrollingChildHelper(this);
        mParentHelper = new NestedScrollingParentHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChildHelper = new NestedScrollingChildHelper(this);
        mParentHelper = new NestedScrollingParentHelper(this);
        setNestedScrollingEnabled(true);
    }


    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Lets the parent helper clear the state it recorded when the scroll was accepted.
        mParentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        return true;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        return true;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
        return true;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
        // Unlike NestedCoordinatorLayout, the helper's pre-fling answer is dropped here, and true
        // is returned.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return true;
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return true;
    }

    public void addScrollableView(View view) {
        // Views are kept in insertion order, and duplicates or null are stored exactly as given.
        scrollableViews.add(view);
    }

    @Override
    public int getNestedScrollAxes() {
        // Always vertical, whatever axes the parent helper recorded in onNestedScrollAccepted.
        return SCROLL_AXIS_VERTICAL;
    }

}
