/*
 * Animates smoke as up to 25 translucent white circles that start at a fixed point relative to the
 * car, then drift, grow and fade. A Handler drives two repeating tasks: one adds a particle every
 * 200 ms until the cap is reached, and the other steps all particles every 33 ms. After each
 * change the Observer is told, so its view can redraw, and draw paints the particles scaled to the
 * given canvas size. setStarted(false) clears the particles and removes every pending callback, so
 * a later start begins from an empty list.
 */
package io.belledex.telematica.carstate.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Random;

public class CarSmoke {

    /**
     * INITIAL_A is the starting opacity of 0.5, which Particle.draw turns into alpha 127.
     */
    static final float MAX_PARTICLES_COUNT = 25;
    static final float INITIAL_X = 0.515f;
    static final float INITIAL_Y = 0.67f;
    static final float INITIAL_A = 0.5f;
    static final float INITIAL_R = 0.005f;

    static final float MIN_X_VELOCITY = -0.001f / 2f;
    static final float MAX_X_VELOCITY = 0.001f / 2f;
    /**
     * The minimum and maximum y velocity are equal, so y grows by exactly 0.0025 per step, and
     * only the x drift, between -0.0005 and 0.0005, is random.
     */
    static final float MIN_Y_VELOCITY = 0.005f / 2f;
    static final float MAX_Y_VELOCITY = 0.005f / 2f;
    static final float A_STEP = -0.008f;
    static final float R_STEP = 0.00041666665f;
    static final float VELOCITY_KOEFF = 0.005f;

    private final Random mRandom;
    private final Handler mHandler;
    private final Observer mObserver;
    private final Paint mPaint;
    private final ArrayList<Particle> mParticles;

    private final Runnable mNextStateTask;
    private final Runnable mAddTask;

    private boolean mIsStarted;

    public CarSmoke(Observer observer) {
        mObserver = observer;
        // Handler() binds to the looper of the thread that constructs it, so both tasks run there;
        // constructing it on a thread without a looper throws.
        mHandler = new Handler();
        mRandom = new Random();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.FILL);

        mParticles = new ArrayList<>();

        mNextStateTask = new Runnable() {
            @Override
            public void run() {
                // Steps every particle, then reposts itself 33 ms later, so it keeps running until
                // setStarted(false) removes it.
                final int length = mParticles.size();
                for (int i = 0; i != length; i++) {
                    mParticles.get(i).nextState(mRandom);
                }
                mHandler.postDelayed(mNextStateTask, 33L);
                mObserver.onCarSmokeUpdated();
            }
        };
        mAddTask = new Runnable() {
            @Override
            public void run() {
                // Adds one particle per run and reposts only while under the cap. The first
                // particle comes at start and the 25th about 4.8 s later, after which the task
                // stops.
                if (mParticles.size() < MAX_PARTICLES_COUNT) {
                    final Particle particle = new Particle();
                    particle.resetState(mRandom);
                    mParticles.add(particle);
                    if (mParticles.size() < MAX_PARTICLES_COUNT) {
                        mHandler.postDelayed(this, 200L);
                    }
                    mObserver.onCarSmokeUpdated();
                }
            }
        };
    }

    private static float generateRandom(Random random, float min, float max) {
        return random.nextFloat() * (max - min) + min;
    }

    public void setStarted(boolean started) {
        // Repeated calls with the same value do nothing, so starting twice does not post a second
        // pair of tasks.
        if (mIsStarted != started) {
            mIsStarted = started;
            if (mIsStarted) {
                mHandler.post(mAddTask);
                mHandler.post(mNextStateTask);
            } else {
                mParticles.clear();
                // A null token removes every callback and message on this handler, including both
                // tasks.
                mHandler.removeCallbacksAndMessages(null);
            }
            mObserver.onCarSmokeUpdated();
        }
    }

    public void draw(Canvas canvas, float canvasWidth, float canvasHeight) {
        // Nothing is drawn while stopped, even if particles remain.
        if (mIsStarted) {
            final int length = mParticles.size();
            for (int i = 0; i != length; i++) {
                mParticles.get(i).draw(canvas, mPaint, canvasWidth, canvasHeight);
            }
        }
    }

    public interface Observer {
        void onCarSmokeUpdated();
    }

    private static final class Particle {

        // All parameters are specified in relative terms (relative to Car) (0..1)
        float x;
        float y;
        float radius;
        float opacity;
        float xVelocity;
        float yVelocity;

        Particle() {
        }

        public void draw(Canvas canvas, Paint paint, float canvasWidth, float canvasHeight) {
            // Opacity maps to alpha 0 to 255, and the radius is scaled by the smaller canvas side,
            // so the circles stay round.
            paint.setAlpha((int) (opacity * 255f));
            canvas.drawCircle(x * canvasWidth, y * canvasHeight,
                Math.min(canvasWidth, canvasHeight) * radius, paint);
        }

        void nextState(Random random) {
            x += xVelocity;
            y += yVelocity;
            // Starting at 0.5 and falling by 0.008 per step, opacity reaches zero or below on step
            // 63, about 2 s at 33 ms. By then y has reached only about 0.825, so fading, not
            // leaving the bounds, is what resets a particle.
            opacity += A_STEP;
            radius += R_STEP;

            // once the particle has faded out or left the bounds, reset its state
            if (opacity <= 0 || x > 1 || x < 0 || y > 1 || y < 0) {
                // Passing the random picks a new velocity, so each particle takes a new path.
                resetState(random);
            }
        }

        void resetState(Random random) {
            x = INITIAL_X;
            y = INITIAL_Y;
            radius = INITIAL_R;
            opacity = INITIAL_A;

            // With a null Random the previous velocities are kept, and only position, size and
            // opacity return to their starting values.
            if (random != null) {
                xVelocity = generateRandom(random, MIN_X_VELOCITY, MAX_X_VELOCITY);
                yVelocity = generateRandom(random, MIN_Y_VELOCITY, MAX_Y_VELOCITY);
            }
        }
    }
}
