/*
 * Shows the car's map position and marker, and runs the press-and-hold ring animation on a masked
 * overlay. startAnimation schedules performStartAnimation after a short delay; the start animator
 * spins the mask's angle from 0 to 360 over PRESS_SECONDS and calls completion if it runs to the
 * end. stopAnimation drops any pending or running start and animates the mask from its current
 * angle back to 0. showMaskedView keeps the mask and the marker's rings mutually exclusive and
 * records the choice in isRingsVisible, which updateUI reads on every rebind.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Property;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.DeviceController;
import io.belledex.telematica.carstate.DeviceStateHelper;
import io.belledex.telematica.carstate.map.CarMarkerView;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.view.MaskedView;
import io.belledex.telematica.view.map.CarStateMapLayer;
import io.belledex.telematica.view.map.StaticMapView;

public class CarStateCarPositionViewHolder extends CarStateViewHolder {
    /**
     * Length of the hold animation in seconds; it sets the duration (3 s = 3000 ms) and the
     * countdown shown in the toast.
     */
    private static final int PRESS_SECONDS = 3;
    /**
     * Delay before the hold animation really starts, so a short tap cancelled within 250 ms never
     * shows the mask.
     */
    private static final int TRASH_HOLD_MILISECONDS = 250;

    /**
     * Lets ObjectAnimator drive the mask through MaskedView.getAngle and setAngle, so both
     * animators animate the same value.
     */
    private final Property<MaskedView, Float> mAngleProperty = new Property<MaskedView, Float>(null, null) {
        public Float get(MaskedView object) {
            return object.getAngle();
        }

        public void set(MaskedView object, Float value) {
            object.setAngle(value);
        }
    };

    private final View mMapRoot;

    private final View mRoot;

    private final MaskedView mMaskedView;

    private final StaticMapView mMapView;
    private final CarStateMapLayer mMapLayer;
    private final CarMarkerView mCarMarkerView;
    private final View mCarMarkerRoot;
    /**
     * Holds the pending delayed start so it can be removed; it is null when no start is queued.
     */
    private Runnable animationStartRunable;
    private Handler animationStartDelayHandler = new Handler();

    public CarStateCarPositionViewHolder(View itemView, CarStateAdapter adapter) {
        super(itemView, adapter);
        mRoot = itemView.findViewById(R.id.carPositionRoot);
        mMapRoot = itemView.findViewById(R.id.mapRoot);
        mMapView = itemView.findViewById(R.id.mapViewCarState);
        mMapLayer = new CarStateMapLayer(mMapView);
        mMapView.setMapLayer(mMapLayer);
        mCarMarkerRoot = itemView.findViewById(R.id.carMarkerRoot);
        mMaskedView = itemView.findViewById(R.id.maskedView);
        mCarMarkerView = itemView.findViewById(R.id.carMarker);
        // Hides the mask and sets isRingsVisible to true before the first updateUI, so the rings
        // start out visible.
        showMaskedView(false);

        updateUI();
    }

    @Override
    public void bind() {
        super.bind();
        updateUI();
    }

    public void updateCarMarkerViewColor() {
        mCarMarkerView.updateCarColor();
        mCarMarkerView.invalidate();
    }

    public void setVisibility(boolean v) {
        mRoot.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    /**
     * A positive top becomes top padding and a negative one bottom padding on the marker root, and
     * the map center shifts by half the offset the other way. For top = 40 the padding top is 40
     * and the shift is (0, -20); for top = -30 the padding bottom is 30 and the shift is (0, 15).
     * Integer division truncates, so top = 41 gives -20.
     */
    public void setCarMarkerOffsetY(int top) {
        int paddingTop = 0;
        int paddingBottom = 0;
        if (top > 0) {
            paddingBottom = 0;
            paddingTop = top;
        } else if (top < 0) {
            paddingBottom = -top;
            paddingTop = 0;
        }
        mCarMarkerRoot.setPadding(0, paddingTop, 0, paddingBottom);
        mMapView.setCenterShift(0, -top / 2);
        updateUI();
    }

    public void setMapY(float top) {
        mMapRoot.setY(top);
    }

    public View getCarMarker() {
        return mCarMarkerView;
    }

    /**
     * Any start still waiting is replaced, so only the most recent call's callbacks can be
     * scheduled.
     */
    public void startAnimation(final Runnable completion, final Runnable cancellation) {
        cancelPlanningStartAnimation();
        animationStartRunable = new Runnable() {
            @Override
            public void run() {
                try {
                    performStartAnimation(completion, cancellation);
                } finally {
                    // Cleared even if the start throws, so a later cancel does not try to remove a
                    // runnable that already ran.
                    animationStartRunable = null;
                }
            }
        };
        animationStartDelayHandler.postDelayed(animationStartRunable, TRASH_HOLD_MILISECONDS);
    }

    private void cancelPlanningStartAnimation() {
        if (animationStartRunable != null) {
            animationStartDelayHandler.removeCallbacks(animationStartRunable);
            animationStartRunable = null;
        }
    }

    /**
     * Tears down both animators first. Their listeners are removed before cancel, so the old
     * completion and cancellation callbacks do not fire for an animation being replaced.
     */
    public void performStartAnimation(final Runnable completion, final Runnable cancellation) {
        if (mCancelAnimator != null) {
            mCancelAnimator.removeAllListeners();
            mCancelAnimator.cancel();
            mCancelAnimator = null;
        }

        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }

        mAnimator = ObjectAnimator.ofFloat(mMaskedView, mAngleProperty, new float[]{0f, 360f});

        mAnimator.setDuration(PRESS_SECONDS * 1000);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The animation has only just begun, so the fraction is 0 and the toast shows the
                // full count: (1 - 0) * 3 = 3 seconds.
                if (mAnimator != null) {
                    float fraction = mAnimator.getAnimatedFraction();
                    int seconds = (int) ((1f - fraction) * PRESS_SECONDS);
                    String message = mMaskedView
                            .getResources()
                            .getString(R.string.keep_touched_fmt, seconds);
                    adapter.deviceController.showToast(message, DeviceController.ToastType.Info, 0);
                }

                showMaskedView(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the callbacks run, so hasAnimation already reports false inside
                // completion or cancellation.
                mAnimator = null;
                mMaskedView.setAngle(0f);
                showMaskedView(false);
                if (completion != null) {
                    completion.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimator = null;
                showMaskedView(false);
                if (cancellation != null) {
                    cancellation.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.start();
    }

    /**
     * Pulls state from the adapter. The full marker is drawn only when a device exists, may be
     * viewed and has a state; otherwise the marker is reset and the map hidden.
     */
    public void updateUI() {
        DeviceState deviceState = adapter.deviceState;
        Device device = adapter.device;

        if (device != null && device.canView && deviceState != null) {
            // A position of exactly 0,0 is treated as no fix and leaves the map center where it
            // was.
            if (deviceState.lat != 0 || deviceState.lon != 0)
                mMapLayer.setCenter(deviceState.lat, deviceState.lon);

            Context context = mCarMarkerView.getContext();

            mCarMarkerView.setCarAngle(deviceState.azimuth);
            // isRingsVisible is false while the mask is shown, so a rebind during the hold does
            // not bring the rings back.
            mCarMarkerView.setRingsVisibility(isRingsVisible ? View.VISIBLE : View.INVISIBLE);
            mCarMarkerView.setAnimatedRingsColor(DeviceStateHelper.getPulsarColor(context, deviceState));
            mCarMarkerView.setAnimated(DeviceStateHelper.isCarOnline(context, deviceState));
            mCarMarkerView.setCarLightOn(deviceState.ignitionOn);
            mCarMarkerView.setCarSmokeOn(deviceState.ignitionOn);

            mMapView.setVisibility(View.VISIBLE);
        } else {
            mCarMarkerView.setCarAngle(0f);
            mCarMarkerView.setCarLightOn(false);
            mCarMarkerView.setCarSmokeOn(false);
            mCarMarkerView.setRingsVisibility(View.INVISIBLE);
            mCarMarkerView.setAnimated(false);

            mMapView.setVisibility(View.INVISIBLE);
        }
    }

    private ObjectAnimator mAnimator;
    private ObjectAnimator mCancelAnimator;

    /**
     * True from performStartAnimation until the start animator ends or is cancelled; a start still
     * queued by startAnimation does not count.
     */
    public boolean hasAnimation() {
        return mAnimator != null;
    }

    /**
     * Tracks mask visibility instead, so it is still true while stopAnimation's reverse animation
     * plays even though hasAnimation is already false.
     */
    public boolean animationStarted() {
        return mMaskedView.getVisibility() == View.VISIBLE;
    }

    public void stopAnimation(final Runnable completion, final Runnable cancellation) {
        cancelPlanningStartAnimation();

        if (mAnimator != null) {
            // The current angle becomes the start of the reverse animation, so the ring unwinds
            // from where the hold stopped.
            final float finishAngle = (float) mAnimator.getAnimatedValue();
            // Listeners are removed first, so cancelling the start animator does not run the
            // start's cancellation callback; only this reverse animator's callbacks report the
            // result.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;

            mCancelAnimator = ObjectAnimator.ofFloat(mMaskedView, mAngleProperty, new float[]{finishAngle, 0f});
            mCancelAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showMaskedView(false);
                    if (completion != null) {
                        completion.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    showMaskedView(false);
                    if (cancellation != null) {
                        cancellation.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mCancelAnimator.start();
        }

        // Runs whether or not an animator existed, so a stop with nothing running still leaves the
        // angle at 0.
        mMaskedView.setAngle(0f);
    }

    private boolean isRingsVisible = true;

    /**
     * The mask and the rings are never shown together; the mask uses GONE and the rings take the
     * opposite state.
     */
    private void showMaskedView(boolean v) {
        isRingsVisible = !v;
        mMaskedView.setVisibility(v ? View.VISIBLE : View.GONE);
        mCarMarkerView.setRingsVisibility(!v ? View.VISIBLE : View.GONE);
    }
}
