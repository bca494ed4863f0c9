/*
 * Full-area splash overlay inflated from a layout and driven by a nested Controller. start shows
 * it. close waits 2000 ms, fades alpha to 0 over 750 ms, and then hides the view and calls the
 * changes listener. isVisible stays true until that fade ends or is cancelled. Because close
 * clears the view reference, later close calls do nothing and start throws.
 */
package io.belledex.telematica.view;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.belledex.telematica.R;

public class SplashView extends FrameLayout
{
    private static final int ANIM_ALPHA = 0;
    /**
     * Delay in milliseconds between close and the start of the fade.
     */
    private static final int ANIM_DELAY = 2000;
    private static final int ANIM_DURATION = 750;

    public SplashView(Context context)
    {
        this(context, null);
    }
    public SplashView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(getContext(), R.layout.splash_view, this);
    }

    public static class Controller
    {
        SplashView mSplashView;
        /**
         * Set only when the fade ends or is cancelled, not when close is called.
         */
        boolean    animationEnded = false;
        ChangesListener changesListener;

        public interface ChangesListener
        {
            void onChanges();
        }

        public Controller(@NonNull  SplashView splashView)
        {
            mSplashView = splashView;
        }

        public boolean isVisible()
        {
            return !animationEnded;
        }

        public void start()
        {
            // After close this is null, so the splash cannot be restarted.
            if (mSplashView == null)
            {
                throw new IllegalStateException("SplashView is null.");
            }
            mSplashView.setVisibility(VISIBLE);
        }

        public void close()
        {
            if (mSplashView == null)
            {
                return;
            }
            // Clearing the field makes close run once. The local copy keeps the view reachable for
            // the delayed fade.
            final SplashView splash = mSplashView;
            mSplashView = null;

            Animator.AnimatorListener listener = new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    end();
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    end();
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }

                // End and cancel both lead here, so a cancelled fade still hides the view and
                // notifies.
                private void end()
                {
                    animationEnded = true;
                    splash.setVisibility(GONE);

                    // The listener is read when the fade ends, so one set after close is still
                    // called.
                    if (changesListener != null)
                    {
                        changesListener.onChanges();
                    }
                }
            };

            splash.postDelayed(() ->
            {
                splash.animate()
                    .alpha(0f)
                    .setDuration(ANIM_DURATION)
                    .setListener(listener)
                    .start();
            }, ANIM_DELAY);
        }

        public void setChangesListener(ChangesListener changesListener)
        {
            this.changesListener = changesListener;
        }
    }
}
