/*
 * Base logic for one hold-to-run car control button in the panel. It finds its views inside a root
 * layout, turns a press on the button into a delayed device command, and cancels that command if
 * the finger lifts or leaves the button. While the command runs it shows a looping progress ring.
 * Subclasses assign mButtonAction and implement isVisible and bind; bind turns touches on or off
 * through setButtonTouchEnabled, and postBind, run after bind, stops the ring and rebinds when the
 * action changes. Each command started through onStartCommand also arms a 180 s timer that stops
 * the ring and releases the adapter's freeze entry, keyed by the subclass's simple name.
 */
package io.belledex.telematica.carstate.panel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import d.a.EventLog;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.utils.DelayedAction;
import io.belledex.telematica.view.CarStateCarControlsView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Контроллер для кнопок
 */
@SuppressWarnings("deprecation")
public abstract class ButtonController {

    // Заглушка, поглощающая все касания
    private final View.OnTouchListener DUMMY_TOUCH_LISTENER = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consuming every event keeps touches on a disabled button, or on the root, from
            // reaching views behind it.
            return true;
        }
    };

    /**
     * Source of the device, deviceState, deviceController and deviceStateFreeze that the button
     * logic reads.
     */
    final CarStateAdapter mAdapter;

    private final View mRootView;
    final View mButtonView;

    final CarStateCarControlsView mParentView;
    // Необязательная область нажатия, может отсутствовать в разметке
    private final View clickAbleArea;


    /**
     * Command run when a press is accepted. Subclasses set it, and each press reads the current
     * value, so a replacement applies from the next press.
     */
    Action0 mButtonAction;

    private final TextView mTextView;
    private final ProgressBar mProgressView;
    private final View.OnTouchListener mButtonTouchListener;
    private final ImageView buttonBackgrownd;


    /**
     * Non-null only between startAnimationProgress and stopAnimation.
     */
    ObjectAnimator animation = null;

    /**
     * Last progress drawable applied by setBackground_; -1 means none has been applied yet.
     */
    private int lastDrawable = -1;

    public ButtonController(@NonNull final CarStateAdapter adapter,
                            @NonNull final View rootView,
                            @NonNull final CarStateCarControlsView parentView) {
        mAdapter = adapter;
        mRootView = rootView;
        // The root consumes stray touches; the real handling goes on the button or the click area
        // through setButtonTouchEnabled.
        mRootView.setOnTouchListener(DUMMY_TOUCH_LISTENER);

        mButtonView = rootView.findViewById(R.id.buttonView);
        if (mButtonView instanceof FloatingActionButton) {
            FloatingActionButton btnView = (FloatingActionButton) mButtonView;
            // SRC tint mode makes the tint colour replace the background's own colour instead of
            // blending with it.
            btnView.setBackgroundTintMode(PorterDuff.Mode.SRC);
        }

        clickAbleArea = rootView.findViewById(R.id.clickAbleArea);

        mTextView = (TextView) rootView.findViewById(R.id.textView);
        mProgressView = (ProgressBar) rootView.findViewById(R.id.progressView);
        mButtonTouchListener = createButtonTouchListener();
        buttonBackgrownd = (ImageView) rootView.findViewById(R.id.buttonBackground);
        this.mParentView = parentView;
    }

    /**
     * Загружает drawable с учётом версии API.
     */
    public static Drawable getDrawable(Context context, int id) {
        // Older API levels fall back to the deprecated Resources.getDrawable, which the
        // class-level SuppressWarnings covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ContextCompat.getDrawable(context, id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    protected void setVisible(boolean isVisible) {
        mRootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public abstract boolean isVisible();

    public void bind() {
        // Default binding: the button is visible only with a device, a state, and service mode
        // off.
        setVisible(mAdapter.device != null && mAdapter.deviceState != null && !mAdapter.deviceState.serviceOn);
    }

    /*
       Обрабатываем нажатие на кнопку.
     */
    private View.OnTouchListener createButtonTouchListener() {
        // Only DOWN and actions not handled below reach this detector, since MOVE, UP and CANCEL
        // return before it.
        final GestureDetector gestureDetector = new GestureDetector(mButtonView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent arg0) {
                // Wraps the mButtonAction current at press time and hands it to the device
                // controller, while the parent starts its hold animation on this button.
                final DelayedAction action = new DelayedAction();

                action.set(mButtonAction);
                mAdapter.deviceController.prepareDelayed(action.toRunnable());
                mParentView.startAnimation(mRootView);

                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                EventLog.log("onSingleTapUp");
                mAdapter.deviceController.cancelPrepareDelayed();
                mParentView.stopAnimation(mRootView);
                return true;
            }
        });
        // Long press is off so that holding the button does not turn into a separate long-press
        // gesture.
        gestureDetector.setIsLongpressEnabled(false);

        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventLog.log("touch_down");
                }

                // Проверяем не вышел ли за пределы кнопки
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    // The pointer is tested against the button's half extent around its centre,
                    // scaled by the view's scale. Example: a 100 × 100 button at scale 1 with x =
                    // 130 gives |130 - 50| = 80 > 50, so the pending command and the hold
                    // animation are cancelled.
                    int intWidth = view.getHeight() / 2;
                    int intHeigth = view.getWidth() / 2;
                    if (Math.abs(event.getX() - intHeigth) * view.getScaleX() > intHeigth || Math.abs(event.getY() - intWidth) * view.getScaleY() > intWidth) {
                        mAdapter.deviceController.cancelPrepareDelayed();
                        mParentView.stopAnimation(getRootView());
                        return true;
                    }
                    // A move inside the button is consumed and the pending command stays armed.
                    return true;
                }

                // Если юзер отпустил нажатие - отменяем отложенную команду
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mAdapter.deviceController.cancelPrepareDelayed();
                    mParentView.stopAnimation(mRootView);
                    return true;
                }

                // При отмене касания - тоже отменяем отложенную команду
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Both branches cancel. A cancel from an unknown tool at (0, 0) is reported as
                    // not consumed, and any other cancel as consumed.
                    if (event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN &&
                            event.getX(0) == 0.0f && event.getY(0) == 0.0f) {
                        mAdapter.deviceController.cancelPrepareDelayed();
                        mParentView.stopAnimation(mRootView);
                        return false;
                    } else {
                        mAdapter.deviceController.cancelPrepareDelayed();
                        mParentView.stopAnimation(mRootView);
                        return true;
                    }
                }

                // The event is reported as consumed whatever the detector returns, so this view
                // keeps receiving the rest of the gesture.
                final boolean result = gestureDetector.onTouchEvent(event);
                return result ? true : true;
            }
        };
    }

    public void onStartCommand() {
        // The pattern alternates wait and vibrate times in milliseconds: no wait, then three 50 ms
        // pulses 50 ms apart; -1 plays it once.
        Vibrator v = (Vibrator) mProgressView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(new long[]{0, 50, 50, 50, 50, 50}, -1);

        startAnimationProgress();
        // The command has been accepted, so the hold animation ends and the progress ring takes
        // over.
        mParentView.stopAnimation(getRootView());

    }

    /**
     * Pending 180 s release for the latest command; it is replaced on each start.
     */
    private Subscription freezeTimer;

    public void startAnimationProgress() {
        mProgressView.setVisibility(View.VISIBLE);

        mProgressView.setProgress(0);
        // Runs from 0 to 100 over getTimeForAnimation and then back again, repeating until
        // cancelled; with the default 2000 ms each sweep lasts 2 s.
        animation = ObjectAnimator.ofInt(mProgressView, "progress", mProgressView.getProgress(), 100);
        animation.setDuration(getTimeForAnimation()); //in milliseconds
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.REVERSE);
        // Resets any mirroring left from a previous run, since each repeat flips the sign.
        mProgressView.setScaleX(1);

        animation.setInterpolator(new DecelerateInterpolator());
        animation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setProgress(0);
                mProgressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mProgressView.setProgress(0);
                mProgressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Имитация "верть-круть" отражением по горизонтали
                mProgressView.setScaleX(-mProgressView.getScaleX());
            }
        });

        animation.start();
        // Only the latest command's timer may fire; an earlier one is dropped so it cannot stop
        // this ring early.
        if (freezeTimer != null) {
            freezeTimer.unsubscribe();
        }

        // Через 3 минуты останавливаем анимацию и размораживаем состояние
        freezeTimer = Observable.timer(180, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            stopAnimation();
            mAdapter.deviceStateFreeze.unfreeze(ButtonController.this.getClass().getSimpleName());

        }, throwable -> {
            //ignore
        });
    }


    /**
     * Uses the deprecated Resources.getDrawable and leaves lastDrawable unchanged.
     */
    protected void setProgressColor(@DrawableRes int progressBarDrawableId) {
        mProgressView.setProgressDrawable(getRootView().getResources().getDrawable(progressBarDrawableId));
    }

    /**
     * With a click area, the area takes the touches and its clickable flag records whether touches
     * are on. The button's flag is set to the opposite, and the button dims to 0.6 alpha when
     * touches are off. Without a click area, the button itself carries the listener and the flag.
     */
    protected final void setButtonTouchEnabled(boolean isEnable) {
        if(clickAbleArea != null) {
            //неожиданный кейс, нужно остановить анимацию загрузки
            if (isEnable && !clickAbleArea.isClickable()) {
                // isClickable serves as the previous enabled state, so a switch from off to on
                // ends the progress ring.
                stopAnimation();
            }
            clickAbleArea.setOnTouchListener(isEnable ? mButtonTouchListener : DUMMY_TOUCH_LISTENER);
            clickAbleArea.setClickable(isEnable);
            mButtonView.setClickable(!isEnable);
            mButtonView.setAlpha(isEnable ? 1f : 0.6f);
        } else {
            //неожиданный кейс, нужно остановить анимацию загрузки
            if (isEnable && !mButtonView.isClickable()) {
                stopAnimation();
            }
            mButtonView.setOnTouchListener(isEnable ? mButtonTouchListener : DUMMY_TOUCH_LISTENER);
            mButtonView.setClickable(isEnable);
        }
    }

    /**
     * Same off-to-on check as setButtonTouchEnabled, but it changes neither listeners nor
     * clickable flags.
     */
    protected void setServiceButtonTouchEnabled(boolean isEnable) {
        if(clickAbleArea != null) {
            //неожиданный кейс, нужно остановить анимацию загрузки
            if (isEnable && !clickAbleArea.isClickable()) {
                stopAnimation();
            }

        } else {
            //неожиданный кейс, нужно остановить анимацию загрузки
            if (isEnable && !mButtonView.isClickable()) {
                stopAnimation();
            }
        }
    }



    /**
     * Listeners are removed before cancel so the cancel callback does not run; the progress reset
     * it would do is done here directly. A null or unstarted animator makes this a no-op.
     */
    public void stopAnimation() {
        if (animation != null && animation.isStarted()) {

            mProgressView.setProgress(0);
            mProgressView.setVisibility(View.INVISIBLE);
            animation.removeAllListeners();
            animation.cancel();
            animation = null;
        }
    }

    protected final void setText(int textResId) {
        // 0 hides the label but keeps its space (INVISIBLE).
        if (textResId != 0) {
            mTextView.setText(textResId);
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.INVISIBLE);
        }
    }

    protected final void setImage(int imageResId) {
        // 0 clears the image; views that are neither type are left alone.
        if (mButtonView instanceof FloatingActionButton) {
            if (imageResId != 0) {
                ((FloatingActionButton) mButtonView).setImageResource(imageResId);
            } else {
                ((FloatingActionButton) mButtonView).setImageDrawable(null);
            }
        } else if (mButtonView instanceof ImageView) {
            if (imageResId != 0) {
                ((ImageView) mButtonView).setImageResource(imageResId);
            } else {
                ((ImageView) mButtonView).setImageDrawable(null);
            }

        }
    }

    /**
     * Requires both the click area and the background view in the layout. It marks them selected
     * when enabled and applies the active progress drawable.
     */
    protected final void setButtonEnable(boolean isEnable) {
        final Context context = mButtonView.getContext();
        clickAbleArea.setSelected(isEnable);
        buttonBackgrownd.setSelected(isEnable);
        setBackground_(context, mProgressView);
    }

    private void setBackground_(final Context context, final ProgressBar progressView) {
        // The active drawable is applied once; lastDrawable keeps later calls from posting it
        // again. The change is posted to the current thread's looper, so it lands after the
        // current call chain returns.
        if (lastDrawable != R.drawable.circle_progress_bar_drawable_active_blue) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        progressView.setProgressDrawable(getDrawable(context, R.drawable.circle_progress_bar_drawable_active_blue));
                    } else {
                        progressView.setProgressDrawable(getDrawable(context, R.drawable.circle_progress_bar_drawable_active_blue));
                    }
                    progressView.invalidate();
                }
            });
            lastDrawable = R.drawable.circle_progress_bar_drawable_active_blue;
        }
    }


    public void setButtonBackgrowndDrawableResId(int resId) {
        buttonBackgrownd.setImageDrawable(getDrawable(getRootView().getContext(), resId));

    }

    /**
     * Action seen at the last postBind; it is compared by identity to detect a new action.
     */
    private Action0 savedLastAction;

    public View getRootView() {
        return mRootView;
    }


    /**
     * выполнится после bind'a
     */
    void postBind() {
        //если действие изменилось - останавливаем анимацию и перепривязываем
        if (savedLastAction != null && savedLastAction != mButtonAction && mButtonAction != null) {
            // A different action object means the subclass switched commands: the freeze is
            // released, the new action remembered, the ring stopped and the button rebound.
            // Setting savedLastAction here keeps the next check from also running in the same
            // call.
            mAdapter.deviceStateFreeze.unfreeze(getClass().getSimpleName());
            savedLastAction = mButtonAction;
            stopAnimation();
            bind();
        }
        // On the first non-null action, any freeze is released and the action remembered, without
        // rebinding.
        if (savedLastAction == null && mButtonAction != null) {
            mAdapter.deviceStateFreeze.unfreeze(this.getClass().getSimpleName());
            savedLastAction = mButtonAction;
        }
    }

    /**
     * Duration of one progress sweep in milliseconds; subclasses may override it.
     */
    public int getTimeForAnimation() {
        return 2000;
    }
}
