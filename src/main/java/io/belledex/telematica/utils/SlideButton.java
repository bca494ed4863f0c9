package io.belledex.telematica.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Slide-to-confirm control: the thumb must be dragged to the far end for the action to run. A
 * release short of the end, or a plain tap on the track, only moves the thumb back to the start.
 */
public class SlideButton extends AppCompatSeekBar {

    /**
     * Share of the track, in percent, the thumb must reach to count as a full slide.
     */
    private static final int CONFIRM_PERCENT = 90;

    public interface SlideButtonListener {
        void handleSlide();
    }

    @Nullable
    private SlideButtonListener mListener;
    private boolean mDraggingThumb;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setProgress(0);
    }

    public void setSlideButtonListener(@Nullable SlideButtonListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that starts on the thumb may drag it.
                mDraggingThumb = getThumb() == null || getThumb().getBounds().contains(
                        (int) event.getX() - getPaddingLeft() + getThumbOffset(), (int) event.getY() - getPaddingTop());
                if (!mDraggingThumb) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDraggingThumb) {
                    super.onTouchEvent(event);
                    boolean confirmed = event.getAction() == MotionEvent.ACTION_UP
                            && getProgress() >= CONFIRM_PERCENT;
                    mDraggingThumb = false;
                    setProgress(0);
                    if (confirmed && mListener != null) {
                        mListener.handleSlide();
                    }
                }
                return true;
            default:
                if (!mDraggingThumb) {
                    return false;
                }
        }
        return super.onTouchEvent(event);
    }
}
