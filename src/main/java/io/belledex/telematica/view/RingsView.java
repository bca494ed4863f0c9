/*
 * Draws concentric rings centred in the view, sized from half its smaller side, in one of two
 * modes chosen by a flag that onDraw reads. In animated mode, a looping ValueAnimator sends a
 * value t from 0 to 1 to three AnimatedRing objects, whose phase offsets are spread a third apart.
 * Each ring grows from an inner fraction out to the edge while its fill fades out. In static mode
 * it draws two stroked rings at fixed relative radii, or two translucent fills that use the first
 * animated ring's paint. reconfigure rebuilds the rings and the animator, and it must run before
 * setAnimated, which dereferences mAnimator.
 */
package io.belledex.telematica.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import io.belledex.telematica.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Constantly increasing bigger consequent rings with rotating alpha,
 * or static rings which are not animated.
 */
public class RingsView extends View
{
    /**
     * Fill colour of each newly built AnimatedRing, so reconfigure drops any colour set earlier
     * through setAnimatedRingsColor.
     */
    private static final int DEFAULT_COLOR = 0xFF6BDD8B;

    // animated rings
    private final List<AnimatedRing> mRings = new ArrayList<>();

    private final Paint     mInRingPaint;       // non-animated in ring
    /**
     * Multiplied in onDraw by half the smaller view side, so 1.0 reaches the nearer edge.
     */
    private final float     mInRingR;           // relative in ring radius
    private final Paint     mOutRingPaint;      // non-animated out ring
    private final float     mOutRingR;          // relative out ring radius

    /**
     * Non-null once the constructor has run, because setAnimated calls methods on it without a
     * check.
     */
    private ValueAnimator   mAnimator;
    private boolean         mIsAnimated;
    /**
     * When not animated, chooses the translucent fills drawn with the first ring's paint over the
     * two stroked rings.
     */
    private boolean         mKeepAnimatedRingsStyle;

    public RingsView(Context context)
    {
        this(context, null);
    }

    public RingsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RingsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        mInRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInRingPaint.setColor(ContextCompat.getColor(context, R.color.carcontrol_offline_inner_circle));
        mInRingPaint.setStyle(Paint.Style.STROKE);
        mInRingPaint.setStrokeWidth(getResources().getDimension(R.dimen.map_inner_offline_car_circle_width));

        mOutRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutRingPaint.setColor(ContextCompat.getColor(context, R.color.carcontrol_offline_outer_circle));
        mOutRingPaint.setStyle(Paint.Style.STROKE);
        mOutRingPaint.setStrokeWidth(getResources().getDimension(R.dimen.map_outer_offline_car_circle_width));

        // Stays false while reconfigure runs, so its trailing setAnimated call cancels rather than
        // starts, and the next setAnimated(true) does the single start.
        mIsAnimated = false;

        mInRingR = 0.5972222f;

        mOutRingR = 1.0f;

        // Must come before setAnimated, since it is what creates mAnimator.
        reconfigure(0.1f, 6000);
        setAnimated(true);
    }

    /**
     * innerRadius is the starting radius as a fraction of the outer radius, clamped to [0, 1] by
     * each ring. animDuration is the length in milliseconds of one grow-and-fade cycle.
     */
    public void reconfigure(float innerRadius, long animDuration)
    {
        // A running animator is cancelled so its listener stops driving the rings. One that is not
        // running is simply replaced.
        if(mAnimator != null && mAnimator.isStarted())
        {
            mAnimator.cancel();
            mAnimator = null;
        }
        mRings.clear();
        for(int i = 0; i < 3; ++i)
        {
            // Offsets are 0, 1/3 and 2/3, so the rings start one third of a cycle apart.
            mRings.add(new AnimatedRing((float) i / 3f, innerRadius));
        }

        mAnimator = ValueAnimator.ofFloat(0, 1.0f);
        // The factor 0.5 slows t gently toward 1, so the rings expand more slowly near the edge.
        mAnimator.setInterpolator(new DecelerateInterpolator(0.5f));
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // On each repeat, t jumps from about 1 back to 0, and that is where each ring's phase
        // wraps around.
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setDuration(animDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float t = (float) animation.getAnimatedValue();
                for(AnimatedRing ring : mRings)
                {
                    ring.handleAnimationPhase(t);
                }
                postInvalidate();
            }
        });

        // Restores the mode that was in effect before the rebuild, which starts the new animator
        // with reset phases or keeps it cancelled.
        setAnimated(mIsAnimated, mKeepAnimatedRingsStyle);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // After this, animated mode draws nothing, and the static fill branch falls back to the
        // stroked rings because the list is empty.
        mRings.clear();

        if(mAnimator != null)
        {
            mAnimator.removeAllUpdateListeners();
        }
        super.onDetachedFromWindow();
    }

    public void setAnimated(boolean animated)
    {
        setAnimated(animated, false);
    }

    /**
     * A running animator is not restarted, so repeated calls keep the current cycle. Otherwise the
     * phases are reset first, so only the ring with offset 0 shows at the start.
     */
    public void setAnimated(boolean animated, boolean keepAnimatedRingsStyle)
    {
        mIsAnimated = animated;
        mKeepAnimatedRingsStyle = keepAnimatedRingsStyle;
        if(animated)
        {
            if(!mAnimator.isStarted())
            {
                for(AnimatedRing ring : mRings)
                {
                    ring.resetAnimationPhase();
                }
                mAnimator.start();
            }
        }
        else
        {
            // stop animation
            mAnimator.cancel();
        }
        postInvalidate();
    }

    /**
     * Only the hue changes, because each ring keeps its current alpha.
     */
    public void setAnimatedRingsColor(@ColorInt int color)
    {
        for(AnimatedRing ring : mRings)
        {
            ring.setColor(color);
        }
        postInvalidate();
    }

    /**
     * These colours apply only to the stroked rings of static mode.
     */
    public void setFreezedRingsColors(@ColorInt int inRingColor, @ColorInt int outRingColor)
    {
        mInRingPaint.setColor(inRingColor);
        mOutRingPaint.setColor(outRingColor);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        // For a 200x300 view, outerRadius is 100 and the centre is (100, 150).
        float outerRadius = Math.min(width, height) / 2.0f;
        float cx = width / 2.0f;
        float cy = height / 2.0f;

        if(mIsAnimated)
        {
            int count = mRings.size();
            for(int i = 0; i != count; ++i)
            {
                AnimatedRing ring = mRings.get(i);
                ring.draw(canvas, cx, cy, outerRadius);
            }
        }
        else
        {
            // This overwrites ring 0's alpha, which the next animation update sets again.
            if(mKeepAnimatedRingsStyle && !mRings.isEmpty())
            {
                AnimatedRing ring = mRings.get(0);
                ring.mPaint.setAlpha(50);
                canvas.drawCircle(cx, cy, outerRadius * mOutRingR, ring.mPaint);
                ring.mPaint.setAlpha(100);
                canvas.drawCircle(cx, cy, outerRadius * mInRingR, ring.mPaint);
            }
            else
            {
                // Subtracting half the stroke width puts the stroke's outer edge on the relative
                // radius, so the outer ring stays inside the view.
                canvas.drawCircle(cx, cy, outerRadius * mInRingR - mInRingPaint.getStrokeWidth() / 2.0f, mInRingPaint);
                canvas.drawCircle(cx, cy, outerRadius * mOutRingR - mOutRingPaint.getStrokeWidth() / 2.0f, mOutRingPaint);
            }
        }
    }

    /**
     * One expanding, fading disc whose cycle is shifted by a fixed fraction of the animator's
     * cycle.
     */
    private class AnimatedRing
    {
        private final float     mPhaseOffset;           // switch on phase
        private final float     mMinR, mVarR;           // radius params
        private final Paint     mPaint;
        private float           mRadius;                // calculated radius
        /**
         * False until the first t at or past the offset after a reset. The ring is hidden until
         * then, so it does not appear before its turn.
         */
        private boolean         mIsPhaseOffsetPassed    = false;

        AnimatedRing(float phaseOffset, float minRadius)
        {
            mPhaseOffset = phaseOffset;
            // For example, -0.2 becomes 0 and 1.5 becomes 1, which keeps mVarR within [0, 1].
            mMinR = Math.max(0, Math.min(1.0f, minRadius));
            mVarR = 1 - mMinR;

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(DEFAULT_COLOR);
        }

        private void resetAnimationPhase()
        {
            // Re-arms the hidden state. handleAnimationPhase(0) then shows only the ring whose
            // offset is 0, at the minimum radius and full alpha.
            mIsPhaseOffsetPassed = false;
            handleAnimationPhase(0);
        }

        // t must be in range [0..1]
        private void handleAnimationPhase(float t)
        {
            // The first state activated after phase offset param
            // But when phase offset achieved, further calls should be processed
            if(!mIsPhaseOffsetPassed && t < mPhaseOffset)
            {
                return;
            }

            mIsPhaseOffsetPassed = true;

            // calculate relative animation phase in range (0..1) with phase offset
            float phase = t >= mPhaseOffset ? (t - mPhaseOffset) : t + (1.0f - mPhaseOffset);
            // With offset 1/3 and mMinR 0.1, t = 0.5 gives phase 0.1667 and radius 0.25. After
            // wrap-around, t = 0.2 gives phase 0.8667 and radius 0.88.
            mRadius = phase * mVarR + mMinR;
            // The ring fades as it grows: phase 0.8667 gives alpha 34, and phase 0 gives 255.
            mPaint.setAlpha((int) (255.0f * (1.0f - phase)));

            postInvalidate();
        }

        public void draw(Canvas canvas, float cx, float cy, float outerRadius)
        {
            // Rings that have not yet reached their offset draw nothing.
            if(mIsPhaseOffsetPassed)
            {
                canvas.drawCircle(cx, cy, outerRadius * mRadius, mPaint);
            }
        }

        public void setColor(@ColorInt int color)
        {
            // The alpha is saved and restored because setColor also replaces the alpha with the
            // colour's own.
            int alpha = mPaint.getAlpha();
            mPaint.setColor(color);
            mPaint.setAlpha(alpha);
            postInvalidate();
        }
    }
}
