/*
 * Holds a sheet view inside a CoordinatorLayout at one of several resting tops and moves it
 * between them. onLayoutChild works out the offsets (mMinOffset expanded, anchorTop anchor,
 * mMaxOffset collapsed, parent height hidden) and places the sheet. Direct touches go through a
 * ViewDragHelper, whose callback clamps, reports and releases the drag. Nested scrolls from the
 * first scrolling descendant move the sheet in onNestedPreScroll. On release or at the end of a
 * scroll, targetState picks a resting state and startSettling animates there frame by frame or
 * jumps. State changes reach the callback only through setStateInternal, and positions only
 * through dispatchOnSlide.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Bottom sheet behaviour for a child of a CoordinatorLayout, like the design library's
 * BottomSheetBehavior, with one more resting state: ANCHOR, the sheet's top at the anchor offset
 * from the top of the parent (half the parent's height until setAnchorOffset). Dragging and
 * flinging move the sheet between collapsed, anchor and expanded, and to hidden when hideable.
 *
 * In a layout: app:layout_behavior="io.belledex.telematica.view.AnchorSheetBehavior", with the
 * design library's app:behavior_peekHeight and app:behavior_hideable.
 */
public class AnchorSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * DRAGGING and SETTLING are transient and set only internally; setState throws for them unless
     * the sheet is already in that state.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_ANCHOR = 6;

    /**
     * Told of state changes and, while the sheet moves, of its position: slideOffset runs from 0
     * collapsed to 1 expanded, and from 0 to -1 between collapsed and hidden.
     */
    public abstract static class AnchorSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * A sheet below the collapsed position hides when it would come to rest, at its speed times
     * HIDE_FRICTION seconds further down, more than HIDE_THRESHOLD peek heights below collapsed.
     */
    private static final float HIDE_FRICTION = 0.1f;
    /**
     * Example with peek 200, collapsed top 1000 and a downward speed of 1500 px/s: rest at 1000 +
     * 150 = 1150, and 150 / 200 = 0.75 > 0.5, so the sheet hides; at 500 px/s the ratio is 0.25
     * and it does not.
     */
    private static final float HIDE_THRESHOLD = 0.5f;

    /**
     * Cap in pixels per second for getYVelocity. The no-argument constructor uses the unscaled
     * system value, the XML constructor the density-scaled one.
     */
    private final float mMaximumVelocity;

    /**
     * Visible height of the collapsed sheet; setPeekHeight keeps it at zero or above.
     */
    private int mPeekHeight;
    private boolean mHideable;
    /**
     * Top of the sheet in the anchor state, from the parent's top; -1 for half the parent.
     */
    private int mAnchorOffset = -1;

    /**
     * Before the first layout this only records the wanted state; onLayoutChild then places the
     * sheet at its top.
     */
    private int mState = STATE_COLLAPSED;

    /**
     * Created in the first onLayoutChild, so the touch and settle code checks it for null.
     */
    private ViewDragHelper mViewDragHelper;
    /**
     * Set when a gesture starts with the sheet hidden or outside both the sheet and the scrolling
     * child; while set, the behaviour neither intercepts nor claims events. onInterceptTouchEvent
     * clears it on up or cancel.
     */
    private boolean mIgnoreEvents;
    /**
     * Per nested scroll: onStartNestedScroll clears both, onNestedPreScroll records the last step,
     * onStopNestedScroll reads them to choose a direction.
     */
    private int mLastNestedScrollDy;
    private boolean mNestedScrolled;

    /**
     * Recomputed on each layout. Example: parent 1000, sheet 600, peek 200 gives mMinOffset 400
     * and mMaxOffset 800; a sheet taller than the parent gives mMinOffset 0. mMaxOffset is never
     * above mMinOffset.
     */
    private int mParentHeight;
    private int mMinOffset;
    private int mMaxOffset;

    /**
     * Refreshed on each layout; weak so the behaviour does not keep the views alive.
     */
    private WeakReference<V> mViewRef;
    private WeakReference<View> mNestedScrollingChildRef;

    @Nullable
    private AnchorSheetCallback mCallback;

    /**
     * Obtained on demand and recycled by reset on each down, so a velocity covers one gesture
     * only.
     */
    private VelocityTracker mVelocityTracker;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Y of the latest down, for the slop checks in both touch methods.
     */
    private int mInitialY;
    /**
     * True while a gesture that began on the scrolling child lasts; tryCaptureView then refuses,
     * leaving the sheet to the nested scroll path.
     */
    private boolean mTouchingScrollingChild;

    /**
     * Peek height 0 and not hideable until the setters are called.
     */
    public AnchorSheetBehavior() {
        mMaximumVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }

    public AnchorSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the design library's bottom sheet attributes; defaults are peek 0 and not
        // hideable.
        TypedArray a = context.obtainStyledAttributes(attrs, android.support.design.R.styleable.BottomSheetBehavior_Layout);
        try {
            mPeekHeight = a.getDimensionPixelSize(
                    android.support.design.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0);
            mHideable = a.getBoolean(
                    android.support.design.R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false);
        } finally {
            // Recycled in finally so the typed array is returned even when reading throws.
            a.recycle();
        }
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    /**
     * The behaviour of the view, which must be a CoordinatorLayout child with this behaviour.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> AnchorSheetBehavior<V> from(@NonNull V view) {
        // Throws IllegalArgumentException when the view is not a CoordinatorLayout child or has
        // another behaviour.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof AnchorSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with AnchorSheetBehavior");
        }
        return (AnchorSheetBehavior<V>) behavior;
    }

    // region Settings

    public void setAnchorSheetCallback(@Nullable AnchorSheetCallback callback) {
        mCallback = callback;
    }

    public void setPeekHeight(int peekHeight) {
        // Before the first layout mParentHeight and mMinOffset are 0, so mMaxOffset becomes 0
        // until onLayoutChild recomputes it.
        mPeekHeight = Math.max(0, peekHeight);
        mMaxOffset = Math.max(mParentHeight - mPeekHeight, mMinOffset);
        if (mState == STATE_COLLAPSED) {
            // Only a collapsed sheet moves at once; in other states the new peek height takes
            // effect on the next settle.
            moveToRestingPosition();
        }
    }

    public void setHideable(boolean hideable) {
        // Moves nothing; it changes the clamp, the drag range and targetState from the next
        // gesture on.
        mHideable = hideable;
    }

    /**
     * Sets where the sheet's top rests in the anchor state, in pixels from the parent's top. A sheet
     * at the anchor moves there at once.
     */
    public void setAnchorOffset(int anchorOffset) {
        // A negative value brings back the half-parent default; values beyond the expanded or
        // collapsed tops are clamped in anchorTop.
        mAnchorOffset = anchorOffset;
        if (mState == STATE_ANCHOR) {
            moveToRestingPosition();
        }
    }

    public int getState() {
        // May return DRAGGING or SETTLING while the sheet moves.
        return mState;
    }

    /**
     * Moves the sheet to a resting state (expanded, collapsed, hidden or anchor), sliding when laid
     * out. Hidden is ignored unless the sheet is hideable.
     */
    public void setState(int state) {
        // Hidden on a sheet that is not hideable is ignored silently, before the state is
        // validated.
        if (state == mState || (state == STATE_HIDDEN && !mHideable)) {
            return;
        }
        if (state != STATE_EXPANDED && state != STATE_COLLAPSED && state != STATE_ANCHOR
                && state != STATE_HIDDEN) {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        V child = mViewRef == null ? null : mViewRef.get();
        if (child == null) {
            // Not laid out yet: onLayoutChild puts the sheet there.
            mState = state;
            return;
        }
        // Animates when the drag helper exists and the sheet must move, otherwise jumps and
        // reports at once.
        startSettling(child, state);
    }

    // endregion

    // region Layout

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Lets the sheet's content take window insets the way the parent does.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // The parent resets the child's position; a sheet being dragged or settled goes back to
        // savedTop so the finger or animation keeps control.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        mParentHeight = parent.getHeight();
        mMinOffset = Math.max(0, mParentHeight - child.getHeight());
        mMaxOffset = Math.max(mParentHeight - mPeekHeight, mMinOffset);
        if (mState == STATE_DRAGGING || mState == STATE_SETTLING) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        } else {
            ViewCompat.offsetTopAndBottom(child, topForState(mState) - child.getTop());
        }
        if (mViewDragHelper == null) {
            mViewDragHelper = ViewDragHelper.create(parent, mDragCallback);
        }
        mViewRef = new WeakReference<>(child);
        // Looked up again on each layout, since the sheet's children may have changed.
        mNestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    private int anchorTop() {
        // Example with parent 1000, mMinOffset 400, mMaxOffset 800: offset -1 gives 500, offset
        // 900 gives 800, offset 100 gives 400.
        int anchor = mAnchorOffset >= 0 ? mAnchorOffset : mParentHeight / 2;
        return Math.max(mMinOffset, Math.min(anchor, mMaxOffset));
    }

    private int topForState(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return mMinOffset;
            case STATE_ANCHOR:
                return anchorTop();
            case STATE_HIDDEN:
                return mParentHeight;
            default:
                // COLLAPSED, and also DRAGGING or SETTLING, map to the collapsed top.
                return mMaxOffset;
        }
    }

    private void moveToRestingPosition() {
        V child = mViewRef == null ? null : mViewRef.get();
        // Does nothing before layout; reports the new slide offset but leaves the state as it is.
        if (child != null) {
            ViewCompat.offsetTopAndBottom(child, topForState(mState) - child.getTop());
            dispatchOnSlide(child.getTop());
        }
    }

    @Nullable
    private View findScrollingChild(View view) {
        // Depth first in child order: the view itself if it scrolls nested, else the first such
        // descendant, else null.
        if (ViewCompat.isNestedScrollingEnabled(view) || view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    // endregion

    // region Touch

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // A hidden sheet ignores the rest of the gesture.
        if (!child.isShown()) {
            mIgnoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Drops the previous gesture's pointer and velocity before this down is tracked.
            reset();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchingScrollingChild = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                // An ignored gesture ends here, so the drag helper never sees its up.
                if (mIgnoreEvents) {
                    mIgnoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                mInitialY = (int) event.getY();
                View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                // A down on the scrolling child records its pointer, which later lets
                // tryCaptureView leave the gesture to nested scrolling.
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, mInitialY)) {
                    mActivePointerId = event.getPointerId(event.getActionIndex());
                    mTouchingScrollingChild = true;
                }
                // Only a down outside the sheet and not on the scrolling child is ignored.
                mIgnoreEvents = mActivePointerId == MotionEvent.INVALID_POINTER_ID
                        && !parent.isPointInChildBounds(child, initialX, mInitialY);
                break;
        }
        // The drag helper claims the gesture once it decides the sheet is being dragged.
        if (!mIgnoreEvents && mViewDragHelper != null && mViewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // A drag that starts outside the scrolling child moves the sheet, once past the slop.
        View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        return action == MotionEvent.ACTION_MOVE && scroll != null && !mIgnoreEvents
                && mState != STATE_DRAGGING && mViewDragHelper != null
                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                && Math.abs(mInitialY - event.getY()) > mViewDragHelper.getTouchSlop();
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // A second down during a drag is claimed without reaching the helper, so the drag in
        // progress is not restarted.
        if (mState == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (mViewDragHelper != null) {
            // Fed before reset so the helper sees the down with its own state intact.
            mViewDragHelper.processTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // The drag helper only captures on its own slop; this starts the drag once past it.
        if (action == MotionEvent.ACTION_MOVE && !mIgnoreEvents && mViewDragHelper != null
                && Math.abs(mInitialY - event.getY()) > mViewDragHelper.getTouchSlop()) {
            // Capturing directly skips tryCaptureView, so the sheet follows the finger even where
            // the helper would not capture on its own.
            mViewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        // Claiming the event keeps the rest of the gesture coming here.
        return !mIgnoreEvents;
    }

    private void reset() {
        // mIgnoreEvents and mTouchingScrollingChild are left alone; the intercept path manages
        // them.
        mActivePointerId = MotionEvent.INVALID_POINTER_ID;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private float getYVelocity() {
        if (mVelocityTracker == null) {
            return 0;
        }
        // Pixels per second, capped at mMaximumVelocity; positive means downward.
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        return mVelocityTracker.getYVelocity(mActivePointerId);
    }

    // endregion

    // region Nested scrolling

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        mLastNestedScrollDy = 0;
        mNestedScrolled = false;
        // Only vertical nested scrolls are followed.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Only finger-driven steps move the sheet; other step types are left to the content.
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        View scrollingChild = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        // Only the scrolling child found at layout counts.
        if (target != scrollingChild) {
            return;
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        if (dy > 0) {
            // Upward: the sheet rises until expanded, then the content scrolls.
            if (newTop < mMinOffset) {
                // Example: top 500, dy 150, expanded top 400: newTop 350 is past it, so 100 is
                // consumed, the sheet stops at 400 and the remaining 50 scrolls the content.
                consumed[1] = currentTop - mMinOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0) {
            // Downward: the content scrolls back to its top first, then the sheet follows.
            if (!target.canScrollVertically(-1)) {
                // Example when not hideable: top 780, dy -50, collapsed top 800: newTop 830 is
                // past it, so -20 is consumed and the sheet stops collapsed; a hideable sheet
                // follows the finger instead.
                if (newTop <= mMaxOffset || mHideable) {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setStateInternal(STATE_DRAGGING);
                } else {
                    consumed[1] = currentTop - mMaxOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(STATE_COLLAPSED);
                }
            }
        }
        // Reached also when the content took the whole step; the scroll still counts as moved for
        // onStopNestedScroll.
        dispatchOnSlide(child.getTop());
        mLastNestedScrollDy = dy;
        mNestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                   @NonNull View target, int type) {
        // A sheet resting at the expanded top is marked expanded even when no scroll step moved
        // it.
        if (child.getTop() == mMinOffset) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        View scrollingChild = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        if (target != scrollingChild || !mNestedScrolled) {
            return;
        }
        // The last scroll step tells the direction: a positive dy moved the sheet up.
        int direction = mLastNestedScrollDy > 0 ? -1 : mLastNestedScrollDy < 0 ? 1 : 0;
        // The velocity comes from the tracker fed by the touch methods, which also see the
        // content's events while they run.
        startSettling(child, targetState(child, direction, getYVelocity()));
        mNestedScrolled = false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                    @NonNull View target, float velocityX, float velocityY) {
        View scrollingChild = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        // While the sheet is not expanded, a fling of the scrolling child is consumed, so the
        // content does not fling as the sheet settles.
        return target == scrollingChild && (mState != STATE_EXPANDED
                || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    // endregion

    // region Settling

    /**
     * Where a released sheet goes: moving up (direction -1) to the next state up, moving down
     * (direction 1) to the next state down, or hidden when hideable and fast or far enough below
     * collapsed; not moving (0) to the nearest state.
     */
    private int targetState(@NonNull View child, int direction, float yVelocity) {
        int top = child.getTop();
        int anchorTop = anchorTop();
        if (direction < 0) {
            // Example with expanded 400, anchor 500, collapsed 800: moving up from 850 gives
            // collapsed, from 650 anchor, from 450 expanded; moving up never hides.
            return top > mMaxOffset ? STATE_COLLAPSED : top > anchorTop ? STATE_ANCHOR : STATE_EXPANDED;
        }
        if (mHideable && shouldHide(child, yVelocity)) {
            return STATE_HIDDEN;
        }
        if (direction > 0) {
            // Moving down from 450 gives anchor, from 600 collapsed.
            return top < anchorTop ? STATE_ANCHOR : STATE_COLLAPSED;
        }
        int toExpanded = Math.abs(top - mMinOffset);
        int toAnchor = Math.abs(top - anchorTop);
        int toCollapsed = Math.abs(top - mMaxOffset);
        // Ties go to the higher state: at 450 both expanded and anchor are 50 away, and expanded
        // wins.
        if (toExpanded <= toAnchor && toExpanded <= toCollapsed) {
            return STATE_EXPANDED;
        }
        return toAnchor <= toCollapsed ? STATE_ANCHOR : STATE_COLLAPSED;
    }

    private boolean shouldHide(@NonNull View child, float yVelocity) {
        if (child.getTop() < mMaxOffset) {
            // Above the collapsed position the sheet cannot be hidden in one move.
            return false;
        }
        // Positive velocity moves the projected rest further down.
        float newTop = child.getTop() + yVelocity * HIDE_FRICTION;
        // Dividing by at least one keeps a zero peek height from dividing by zero.
        return Math.abs(newTop - mMaxOffset) / (float) Math.max(mPeekHeight, 1) > HIDE_THRESHOLD;
    }

    private void startSettling(@NonNull View child, int state) {
        int top = topForState(state);
        // smoothSlideViewTo returns false when no motion is needed, and the helper is null before
        // layout; both cases jump.
        if (mViewDragHelper != null && mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        } else {
            ViewCompat.offsetTopAndBottom(child, top - child.getTop());
            dispatchOnSlide(child.getTop());
            setStateInternal(state);
        }
    }

    /**
     * Reposts itself each animation frame while the helper still moves the view, then records the
     * target state; slide offsets arrive through onViewPositionChanged meanwhile.
     */
    private class SettleRunnable implements Runnable {
        private final View mView;
        private final int mTargetState;

        SettleRunnable(View view, int targetState) {
            mView = view;
            mTargetState = targetState;
        }

        @Override
        public void run() {
            if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(mView, this);
            } else {
                setStateInternal(mTargetState);
            }
        }
    }

    private void setStateInternal(int state) {
        // Only a real change is stored and reported; before layout the state is stored without a
        // callback.
        if (mState == state) {
            return;
        }
        mState = state;
        View sheet = mViewRef == null ? null : mViewRef.get();
        if (sheet != null && mCallback != null) {
            mCallback.onStateChanged(sheet, state);
        }
    }

    private void dispatchOnSlide(int top) {
        View sheet = mViewRef == null ? null : mViewRef.get();
        if (sheet == null || mCallback == null) {
            return;
        }
        float offset;
        if (top > mMaxOffset) {
            // Example with parent 1000, expanded 400, collapsed 800: top 600 gives 0.5, top 400
            // gives 1, top 900 gives -0.5. Each divisor is at least one, so equal offsets do not
            // divide by zero.
            offset = (float) (mMaxOffset - top) / Math.max(mParentHeight - mMaxOffset, 1);
        } else {
            offset = (float) (mMaxOffset - top) / Math.max(mMaxOffset - mMinOffset, 1);
        }
        mCallback.onSlide(sheet, offset);
    }

    private final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Refuses a second capture during a drag, and any gesture that began on the scrolling
            // child.
            if (mState == STATE_DRAGGING) {
                return false;
            }
            if (mTouchingScrollingChild) {
                return false;
            }
            if (mState == STATE_EXPANDED && mActivePointerId == pointerId) {
                // An expanded sheet whose content can still scroll up lets the content scroll.
                View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    return false;
                }
            }
            // Captures only the sheet this behaviour laid out.
            return mViewRef != null && mViewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Settling and idle are handled by startSettling and SettleRunnable, not here.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // A mostly sideways fling counts as no vertical motion.
            int direction = Math.abs(xvel) > Math.abs(yvel) ? 0 : (int) Math.signum(yvel);
            startSettling(releasedChild, targetState(releasedChild, direction, yvel));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // A hideable sheet can be dragged down to the parent height, fully out of view;
            // otherwise it stops at the collapsed top.
            return Math.max(mMinOffset, Math.min(top, mHideable ? mParentHeight : mMaxOffset));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the sheet's left edge, so it never moves sideways.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // The helper uses this range to treat the sheet as vertically draggable and to size
            // its settle animations.
            return mHideable ? mParentHeight - mMinOffset : mMaxOffset - mMinOffset;
        }
    };

    // endregion
}
