/*
 * Draws a two-position toggle whose button child slides sideways between offset 0 (unselected) and
 * transitionDistance (selected). The float currentState, from 0 to 1, holds the visual position,
 * and setState turns it into the button translation and the text alphas. A tap flips isSelected
 * and animates currentState toward the new target. setDragEnabled adds finger dragging that snaps
 * to a side on release. Text works in one of two modes: once setStrings gives real left and right
 * labels they cross-fade, otherwise one text swaps between selectedText and unSelectedText. The
 * callback hears about the result when an animation ends, and nested scrolling is passed to a
 * NestedScrollingChildHelper.
 */
package io.belledex.telematica.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.CustomSwitchBarOnBinding;

public class CustomSwitchView extends FrameLayout implements NestedScrollingChild {
    /**
     * Marks left and right labels that have not been set: while leftString equals it, select and
     * setState use the single-text mode.
     */
    private final int INVALID_STRING = 1;
    /**
     * Length in milliseconds of each animation started by startAnimation.
     */
    private final long SELECTOR_MOVE_DURATION = 250;

    /**
     * Target state of the switch; during an animation or a drag, currentState can still lie
     * between 0 and 1.
     */
    private boolean isSelected = false;

    CustomSwitchBarOnBinding mBindig;
    private ValueAnimator mValueAnimator;

    CallbackListener callbackListener;
    private int selectedText = R.string.automatization_off;
    private int unSelectedText = R.string.automatization_on;
    private int leftString;
    private int rightString;
    private int transitionDistance;
    private int switchMargin;
    private int textPadding;

    /**
     * Current visual position from 0 to 1; startAnimation starts from it, so an interrupted
     * animation or a released drag carries on from where the button is.
     */
    private float currentState = 0;

    public CustomSwitchView(@NonNull Context context) {
        super(context);

        leftString = INVALID_STRING;
        rightString = INVALID_STRING;
        // The helper must exist before init, because init calls setNestedScrollingEnabled, which
        // uses mChildHelper.
        mChildHelper = new NestedScrollingChildHelper(this);
        init(context);
    }

    public CustomSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        leftString = INVALID_STRING;
        rightString = INVALID_STRING;
        mChildHelper = new NestedScrollingChildHelper(this);
        init(context);
    }

    public CustomSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        leftString = INVALID_STRING;
        rightString = INVALID_STRING;
        mChildHelper = new NestedScrollingChildHelper(this);
        init(context);
    }

    /**
     * Inflates the layout attached to this view and reads the margin and text padding in pixels; a
     * tap anywhere on the root flips the target and animates toward it.
     */
    public void init(Context context) {
        mBindig = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_switch_bar_on, this, true);
        switchMargin = context.getResources().getDimensionPixelSize(R.dimen.custom_switch_margin_big);
        textPadding = context.getResources().getDimensionPixelSize(R.dimen.custom_switch_text_padding);
        mBindig.getRoot().setOnClickListener(v -> {
            isSelected = !isSelected;
            startAnimation();
        });
        setNestedScrollingEnabled(true);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // transitionDistance stays 0 until the first measure pass, so forceUpdate re-applies
        // select once the travel is known; e.g. width 200, button 60 and margin 8 give 200 - 60 -
        // 16 = 124 px.
        boolean forceUpdate = transitionDistance == 0;
        transitionDistance = Math.max(0, getMeasuredWidth() - mBindig.button.getMeasuredWidth() - switchMargin * 2);
        if (forceUpdate) select(isSelected);
    }

    /**
     * Jumps to the given state without animating, setting labels, alphas, padding and translation
     * straight to their end values and currentState to exactly 0 or 1.
     */
    public void select(boolean isSelected) {
        this.isSelected = isSelected;
        if (leftString != INVALID_STRING) {
            mBindig.text.setText("");
            mBindig.textLeft.setText(leftString);
            mBindig.textRight.setText(rightString);
            mBindig.textRight.setAlpha(this.isSelected ? 0 : 1);
            mBindig.textLeft.setAlpha(this.isSelected ? 1 : 0);
            mBindig.buttonText.setText(this.isSelected ? rightString : leftString);
            mBindig.buttonText.setAlpha(1);
        } else {
            mBindig.text.setText(this.isSelected ? selectedText : unSelectedText);
            mBindig.text.setAlpha(1);
            mBindig.text.setPadding(this.isSelected ? 0 : textPadding, 0, this.isSelected ? textPadding : 0, 0);
        }
        mBindig.button.setTranslationX(isSelected ? transitionDistance : 0);
        currentState = this.isSelected? 1 : 0;
        // Cancelling stops a running animator's update listener from overwriting the state just
        // set.
        if (mValueAnimator != null) mValueAnimator.cancel();
    }

    /**
     * Hiding only sets buttonText to GONE; showing also sets asymmetric label padding and the
     * small button drawable, and hiding does not undo these.
     */
    public void setTextVisibility(boolean visible) {
        mBindig.buttonText.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            int paddingSmall = getResources().getDimensionPixelSize(R.dimen.custom_switch_text_padding_start);
            int paddingBig = getResources().getDimensionPixelSize(R.dimen.custom_switch_text_padding_end);
            mBindig.textRight.setPadding(paddingBig, 0, paddingSmall, 0);
            mBindig.textLeft.setPadding(paddingSmall, 0, paddingBig, 0);
            mBindig.buttonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_switch_button_small));
        }
    }

    public void setStringsPadding(int padding) {
        mBindig.textRight.setPadding(padding, 0, padding, 0);
        mBindig.textLeft.setPadding(padding, 0, padding, 0);
    }

    /**
     * Moves everything to a fraction of the travel: e.g. state 0.25 sets buttonText alpha |1 -
     * 0.5| = 0.5 (still leftString), textRight 0.75, textLeft 0.25 and translation 0.25 *
     * transitionDistance.
     */
    public void setState(float state) {
        currentState = state;
        if (leftString != INVALID_STRING) {
            mBindig.buttonText.setAlpha(Math.abs(1 - 2*state));
            mBindig.textRight.setAlpha(1 - state);
            mBindig.textLeft.setAlpha(state);
            // The button label changes exactly where its alpha reaches 0, at state 0.5, so the
            // switch of text is not seen.
            mBindig.buttonText.setText(1 - 2*state < 0 ? rightString : leftString);
        } else {
            mBindig.text.setAlpha(Math.abs(1 - 2*state));
            mBindig.text.setText(state > 0.5f ? selectedText : unSelectedText);
            // The padding sits on the side away from the button: left padding while unselected,
            // right padding once past halfway.
            mBindig.text.setPadding(state > 0.5f ? 0 : textPadding, 0, state > 0.5f ? textPadding : 0, 0);
        }
        mBindig.button.setTranslationX(state*transitionDistance);
    }

    /**
     * Unlike select, this animates and does nothing when the state already matches.
     */
    public void animationSelect(boolean select) {
        if (this.isSelected != select) {
            this.isSelected = select;
            startAnimation();
        }
    }

    /**
     * Cancels any running animator first so two animators do not both drive setState, then
     * animates from currentState to 0 or 1 with an accelerating curve and reports isSelected to
     * the callback on end.
     */
    private void startAnimation() {
        if (mValueAnimator != null) mValueAnimator.cancel();
        mValueAnimator = ValueAnimator.ofFloat(currentState, isSelected ? 1 : 0);
        mValueAnimator.setDuration(SELECTOR_MOVE_DURATION);
        mValueAnimator.setInterpolator(new AccelerateInterpolator(2));
        mValueAnimator.addUpdateListener(animation -> setState((Float) animation.getAnimatedValue()));
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callbackListener != null) callbackListener.onStateChange(isSelected);
            }
        });
        mValueAnimator.start();
    }

    /**
     * Sets the margin on all four sides and recomputes travel from the sizes of the last measure
     * pass; the next onMeasure computes it again.
     */
    public void setSwitchMargin(@DimenRes int margin) {
        switchMargin = getResources().getDimensionPixelSize(margin);
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mBindig.button.getLayoutParams();
        layoutParams.setMargins(switchMargin, switchMargin, switchMargin, switchMargin);
        mBindig.buttonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_switch_button_small));
        mBindig.button.setLayoutParams(layoutParams);
        transitionDistance = Math.max(0, getMeasuredWidth() - mBindig.button.getMeasuredWidth() - switchMargin * 2);
    }

    /**
     * Changes only the shown text; alpha and padding wait for the next select or setState.
     */
    public void setTexts(@StringRes int selectedText, @StringRes int unSelectedText) {
        this.selectedText = selectedText;
        this.unSelectedText = unSelectedText;
        mBindig.text.setText(isSelected ? this.selectedText : this.unSelectedText);
    }

    /**
     * Any value other than the sentinel switches select and setState to two-label mode; the alphas
     * and button text update on the next select or setState.
     */
    public void setStrings(@StringRes int left, @StringRes int right) {
        this.leftString = left;
        this.rightString = right;
        mBindig.textLeft.setText(left);
        mBindig.textRight.setText(right);
    }

    public void setCallbackListener(CallbackListener listener) {
        callbackListener = listener;
    }

    /**
     * The empty click listener makes the container clickable, so its touch handling accepts the
     * down event and the move and up events that follow also reach this listener, which returns
     * false.
     */
    public void setDragEnabled() {
        mBindig.container.setOnClickListener(v -> {});
        mBindig.container.setOnTouchListener(new OnTouchListener() {
            boolean isMoove = false;
            float startMotion;
            float startTransation;

            @SuppressLint("ClickableViewAccessibility")
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startMotion = event.getX();
                        startTransation = mBindig.button.getTranslationX();

                        // A drag starts only when the down event lands on the button; touches
                        // elsewhere fall through to the click handling.
                        if (checkControlsInterception(mBindig.button, event)) {
                            isMoove = true;
                            if (callbackListener != null) callbackListener.startMove();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isMoove) {
                            float dst = event.getX() - startMotion;
                            // The new offset is the start translation plus the finger travel,
                            // clamped to 0 to transitionDistance, then turned into a 0 to 1 state.
                            float result = Math.min(transitionDistance, startTransation + dst);
                            result = Math.max(0, result);

                            setState(result / transitionDistance);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (!isMoove) break;

                        float dst = event.getX() - startMotion;
                        float result = Math.min(transitionDistance, startTransation + dst);
                        result = Math.max(0, result);

                        float length = result / transitionDistance;
                        // A short drag is enough to flip: with a travel of 100, dragging an
                        // unselected button 15 px gives 0.15 > 0.1 and selects it, while dragging
                        // a selected one back 5 px gives 0.95 and it snaps back.
                        if (isSelected && length < 0.9f || !isSelected && length > 0.1f) {
                            isSelected = !isSelected;
                        }
                        // The animation runs even when the state does not flip, so the button
                        // always settles at 0 or 1 and the callback fires.
                        startAnimation();
                        isMoove = false;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Event coordinates are relative to the container; adding the container's global visible left
     * and top puts them in the same space as the button's global visible rect, edges included.
     */
    private boolean checkControlsInterception(View view, MotionEvent touchEvent) {
        Rect containerRect = new Rect();
        mBindig.container.getGlobalVisibleRect(containerRect);

        Rect outLocation = new Rect();
        view.getGlobalVisibleRect(outLocation);
        float absoluteX = touchEvent.getX() + containerRect.left;
        float absoluteY = touchEvent.getY() + containerRect.top;

        return !(absoluteX < outLocation.left || absoluteX > outLocation.right || absoluteY > outLocation.bottom || absoluteY < outLocation.top);
    }

    /**
     * Returns the switch's target state, not the standard View selected flag.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * onStateChange fires at the end of every animation, and startMove when a drag begins on the
     * button.
     */
    public interface CallbackListener {
        void onStateChange(boolean isSelected);

        void startMove();
    }

    // nested scrolling
    private NestedScrollingChildHelper mChildHelper;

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
        // Returns true whatever flag was passed to setNestedScrollingEnabled.
        return true;
    }
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }
}
