/*
 * A CoordinatorLayout that acts as a nested-scrolling parent for its children and also relays
 * nested scroll events upward as a nested-scrolling child, through a NestedScrollingChildHelper.
 * Each on* callback first lets CoordinatorLayout and its behaviours handle the event, then
 * dispatches the same event to this view's own parent and combines the results. Both the plain
 * callbacks and the overloads that take a scroll type are overridden. In the typed pre-scroll,
 * relaying is skipped for a target whose id is recyclerView.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.View;

import io.belledex.telematica.R;

public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {

    private NestedScrollingChildHelper mChildHelper;

    public NestedCoordinatorLayout(Context context) {
        super(context);
        // Every constructor creates the helper before enabling nested scrolling, because
        // setNestedScrollingEnabled writes to the helper.
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean nestedScroll = super.onStartNestedScroll(child, target, axes);

        // Also opens a nested scroll with this view's own parent on the same axes. Because
        // startNestedScroll is the left operand, it runs even when super has already accepted. The
        // result is true if either side accepts.
        return startNestedScroll(axes) || nestedScroll;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);

        // Ends the relayed scroll with the outer parent once the inner scroll stops.
        stopNestedScroll();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Separate arrays let CoordinatorLayout and the outer parent each report their consumption
        // from the full dx and dy. The child receives the sum. Example: dy 30, behaviours take 10,
        // outer parent takes 15, so consumed[1] becomes 25.
        int[] parentConsumed = new int[]{0, 0};
        int[] myConsumed = new int[]{0, 0};
        super.onNestedPreScroll(target, dx, dy, parentConsumed);

        dispatchNestedPreScroll(dx, dy, myConsumed, null);
        consumed[0] = parentConsumed[0] + myConsumed[0];
        consumed[1] = parentConsumed[1] + myConsumed[1];
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Passes the same consumed and unconsumed deltas upward after CoordinatorLayout's
        // behaviours have seen them.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean nestedPre = super.onNestedPreFling(target, velocityX, velocityY);
        // The dispatch is the left operand, so the outer parent always sees the pre-fling, even
        // when behaviours already took it.
        return dispatchNestedPreFling(velocityX, velocityY) || nestedPre;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean nested = super.onNestedFling(target, velocityX, velocityY, consumed);
        return dispatchNestedFling(velocityX, velocityY, consumed) || nested;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        boolean nestedScroll = super.onStartNestedScroll(child, target, axes, type);

        return startNestedScroll(axes) || nestedScroll;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);

        stopNestedScroll();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        int[] parentConsumed = new int[]{0, 0};
        int[] myConsumed = new int[]{0, 0};
        // This overload writes CoordinatorLayout's consumption straight into consumed. The outer
        // parent's share is then added on top, and that parent is also asked about the full dx and
        // dy.
        super.onNestedPreScroll(target, dx, dy, consumed, type);

        // For the recyclerView target, the pre-scroll stays with CoordinatorLayout alone. The
        // outer parent sees that list's movement only afterwards, through onNestedScroll.
        if (target.getId() != R.id.recyclerView) {
            dispatchNestedPreScroll(dx, dy, myConsumed, null);
            consumed[0] += myConsumed[0];
            consumed[1] += myConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Fixed at true, independent of the value passed to setNestedScrollingEnabled.
        return true;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return true;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        // Returns true whatever the helper reports, so callers checking it always see true once a
        // dispatch runs.
        return true;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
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
        // Unlike the other three dispatch methods, this returns the helper's real answer.
        // onNestedPreFling is therefore true only if behaviours or the outer parent actually took
        // the fling.
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
