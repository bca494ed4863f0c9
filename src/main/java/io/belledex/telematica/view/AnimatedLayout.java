/*
 * Fades the layout in, keeps it up for a time derived from a total duration, then fades it out and
 * sets it GONE. show() cancels any running fade, starts a 0-to-1 alpha animation and arms an Rx
 * timer whose tick calls hide(), which runs a 1-to-0 fade that hides the view when it ends or is
 * cancelled. The animator and the timer subscription are shared fields replaced on each call, and
 * onDetachedFromWindow() drops the pending timer.
 */
package io.belledex.telematica.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import d.a.ErrorLogger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnimatedLayout extends FrameLayout {

    private ValueAnimator mValueAnimator;

    /**
     * Length in milliseconds of each fade, and also the base of the visible-time calculation in
     * show().
     */
    private Long showDuration = 300l;

    private Subscription timerSubscription;

    public AnimatedLayout(Context context) {
        super(context);
    }

    public AnimatedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowDuration(Long showDuration) {
        this.showDuration = showDuration;
    }

    public void show(Long totalDuration) {
        if(mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // Visibility is set after the cancel above because cancelling a running hide() fade fires
        // its cancel listener, which sets GONE; this order leaves the view visible.
        setAlpha(0.0F);
        setVisibility(View.VISIBLE);

        mValueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        mValueAnimator.setDuration(showDuration);
        mValueAnimator.setInterpolator(new AccelerateInterpolator(2));

        mValueAnimator.addUpdateListener(
                animator -> {
                    setAlpha((Float) animator.getAnimatedValue());
                }
        );

        mValueAnimator.start();
        //set up timer
        if(timerSubscription != null) {
            // Dropping the pending timer makes a repeated show() restart the countdown instead of
            // letting the earlier timer hide the view early.
            timerSubscription.unsubscribe();
        }
        // Waits the longer of totalDuration minus two fades and two fades: with a 300 ms fade, a
        // total of 3000 gives 2400 ms and a total of 800 gives max(200, 600) = 600 ms. The tick is
        // delivered on the main thread because hide() touches the view.
        timerSubscription = Observable.timer(Math.max(totalDuration - showDuration*2, showDuration*2), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> hide(), ErrorLogger::log);
    }

    public void hide() {
        // Alpha snaps to 1 first, so the fade always starts fully opaque even if a show() fade was
        // cut off partway.
        setAlpha(1.0F);

        if(mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        mValueAnimator.setDuration(showDuration);
        mValueAnimator.setInterpolator(new AccelerateInterpolator(2));

        mValueAnimator.addUpdateListener(
                animator ->
                    setAlpha((Float) animator.getAnimatedValue()));

        // Both end and cancel set GONE, so the view ends hidden whether the fade finishes or is
        // interrupted.
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatedLayout.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                AnimatedLayout.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mValueAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        if(timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }
}
