/*
 * Draws the car marker on the map: a full-size RingsView child at the back, a smoke particle
 * layer, and a car bitmap for lamps on or off with an optional light-rays overlay. The smoke and
 * car are rotated by the car angle about the view centre. The car bitmaps come from the colours
 * chosen in Settings and are fitted to the size of the light-rays image, so the rays line up with
 * the car. Ring setters forward to the RingsView, while the light, angle and smoke setters store
 * state and post an invalidate so that dispatchDraw repaints. setCarPosition centres the view on a
 * screen point.
 */
package io.belledex.telematica.carstate.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.view.RingsView;

public class CarMarkerView extends FrameLayout {

    private final RingsView mRingsView;
    private final CarSmoke mSmoke;

    private final Drawable mLightRaysDrawable;
    private Drawable mCarLampsOffDrawable;
    private Drawable mCarLampsOnDrawable;
    private boolean mIsLampsOn;
    private boolean mIsRaysOn;
    private float mCarAngle;
    Context context;

    public CarMarkerView(Context context) {
        this(context, null);
    }

    public CarMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Runs before updateCarColor below, which reads the current colour resources from
        // Settings.
        Settings.updateCarColorMetta(context);

        mRingsView = new RingsView(context);
        // Added as a child, so super.dispatchDraw paints the rings under the smoke and the car.
        addView(mRingsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The rays image must exist before updateCarColor, which sizes both car bitmaps from its
        // intrinsic width and height.
        mLightRaysDrawable = createScreenXFermodeDrawable(context, R.drawable.carstate_car_map_light);
        mLightRaysDrawable.setBounds(0, 0, mLightRaysDrawable.getIntrinsicWidth(), mLightRaysDrawable.getIntrinsicHeight());

        updateCarColor();

        // Throws if either car drawable's intrinsic size differs from the rays image, since
        // dispatchDraw draws them in the same translated and rotated frame and sizes that frame
        // from the car drawable.
        if (mCarLampsOffDrawable.getIntrinsicWidth() != mLightRaysDrawable.getIntrinsicWidth()
            || mCarLampsOffDrawable.getIntrinsicHeight() != mLightRaysDrawable.getIntrinsicHeight()
            || mCarLampsOnDrawable.getIntrinsicWidth() != mLightRaysDrawable.getIntrinsicWidth()
            || mCarLampsOnDrawable.getIntrinsicHeight() != mLightRaysDrawable.getIntrinsicHeight()) {
            throw new IllegalArgumentException("Illegal drawables." +
                " Sizes of the carstate_car_map_off, carstate_car_map_on and carstate_car_map_light should be the same.");
        }

        // Each smoke update posts an invalidate, so a running smoke animation keeps the marker
        // redrawing.
        mSmoke = new CarSmoke(this::postInvalidate);

        setCarAngle(0f);
    }

    /**
     * Returns a BitmapDrawable whose paint uses SCREEN blending, which lightens what is already
     * drawn instead of covering it. A resource that is not a bitmap drawable is decoded from the
     * same id into a new bitmap.
     */
    private static Drawable createScreenXFermodeDrawable(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);

        BitmapDrawable bitmapDrawable;
        if (drawable instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) drawable;
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        }

        bitmapDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        return bitmapDrawable;
    }

    /**
     * carColorDrawable must be a BitmapDrawable or the cast throws ClassCastException; the bitmap
     * is scaled to the exact size without filtering, and a new drawable wraps it.
     */
    private Drawable resizeDrawable(Drawable carColorDrawable, int width, int height) {
        Bitmap bitmapOrg = ((BitmapDrawable) carColorDrawable).getBitmap();
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmapOrg, width, height, false);
        return new BitmapDrawable(getResources(), resizeBitmap);
    }

    public void updateCarColor() {
        mCarLampsOffDrawable = ContextCompat.getDrawable(context, Settings.getCurrentCarColorOff());

        // The deltas come from the unscaled lamps-off image and are reused for the lamps-on image.
        // Half of each delta is inset on every side, so the car keeps its own size centred in the
        // rays area. For example, rays 100 wide and a car 80 wide give a delta of 20 and bounds
        // from 10 to 90. A car larger than the rays gives a negative delta, so the bounds reach
        // outside the rays area.
        int deltaWidth = mLightRaysDrawable.getIntrinsicWidth() - mCarLampsOffDrawable.getIntrinsicWidth();
        int deltaHeight = mLightRaysDrawable.getIntrinsicHeight() - mCarLampsOffDrawable.getIntrinsicHeight();

        mCarLampsOffDrawable = resizeDrawable(mCarLampsOffDrawable,
            mLightRaysDrawable.getIntrinsicWidth(),
            mLightRaysDrawable.getIntrinsicHeight());

        mCarLampsOffDrawable.setBounds(
            deltaWidth / 2,
            deltaHeight / 2,
            mLightRaysDrawable.getIntrinsicWidth() - (deltaWidth / 2),
            mLightRaysDrawable.getIntrinsicHeight() - (deltaHeight / 2)
        );

        mCarLampsOnDrawable = ContextCompat.getDrawable(context, Settings.getCurrentCarColorOn());
        mCarLampsOnDrawable = resizeDrawable(mCarLampsOnDrawable,
            mLightRaysDrawable.getIntrinsicWidth(),
            mLightRaysDrawable.getIntrinsicHeight());

        mCarLampsOnDrawable.setBounds(
            deltaWidth / 2,
            deltaHeight / 2,
            mLightRaysDrawable.getIntrinsicWidth() - (deltaWidth / 2),
            mLightRaysDrawable.getIntrinsicHeight() - (deltaHeight / 2)
        );
    }

    /**
     * Sets color for rings.
     *
     * @param color The color of rings.
     */
    public void setAnimatedRingsColor(@ColorInt int color) {
        mRingsView.setAnimatedRingsColor(color);
    }

    /**
     * Sets colors for non-animated rings.
     *
     * @param minorRingsColor The color of minor rings.
     * @param majorRingsColor The color of major rings.
     */
    public void setFreezedRingsColors(@ColorInt int minorRingsColor, @ColorInt int majorRingsColor) {
        mRingsView.setFreezedRingsColors(minorRingsColor, majorRingsColor);
    }

    /**
     * Sets whether the rings are animated.
     *
     * @param animated Whether animated.
     */
    public void setAnimated(boolean animated) {
        mRingsView.setAnimated(animated);
    }

    /**
     * Sets whether the rings are animated.
     *
     * @param animated    Whether animated.
     * @param forceUpdate Whether to update rings by force.
     */
    public void setAnimated(boolean animated, boolean forceUpdate) {
        mRingsView.setAnimated(animated, forceUpdate);
    }

    /**
     * Set visibility of rings view.
     * @see RingsView#setVisibility(int) for more information.
     * @param visibility Visibility.
     */
    public void setRingsVisibility(int visibility) {
        mRingsView.setVisibility(visibility);
    }

    /**
     * The angle is in degrees, as Canvas.rotate takes it, and is applied at the next draw.
     */
    public void setCarAngle(float carAngle) {
        mCarAngle = carAngle;
        postInvalidate();
    }

    public void setCarLightOn(boolean isOn) {
        // Lamps and rays are switched together; setCarLightsOn sets them apart.
        setCarLightsOn(isOn, isOn);
    }

    public void setCarSmokeOn(boolean isOn) {
        mSmoke.setStarted(isOn);
    }

    public void setCarLightsOn(boolean lamps, boolean rays) {
        mIsLampsOn = lamps;
        mIsRaysOn = rays;
        postInvalidate();
    }

    public void setCarPosition(@NonNull PointF position) {
        // Centres the view on the point. getWidth() / 2 is integer division, so width 41 at x 100
        // gives setX(80). Before layout the size is 0, so the top-left corner lands on the point.
        setX(position.x - getWidth() / 2);
        setY(position.y - getHeight() / 2);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children such as the rings are painted first, so the smoke and the car appear above
        // them.
        super.dispatchDraw(canvas);
        final float selfWidth = getWidth();
        final float selfHeight = getHeight();
        final Drawable lampsOnOffDrawable = mIsLampsOn ? mCarLampsOnDrawable : mCarLampsOffDrawable;
        final float lampsWidth = lampsOnOffDrawable.getIntrinsicWidth();
        final float lampsHeight = lampsOnOffDrawable.getIntrinsicHeight();

        canvas.save();
        // The smoke gets its own save and restore, so its rotation does not carry over to the car.
        canvas.rotate(mCarAngle, selfWidth / 2, selfHeight / 2);
        mSmoke.draw(canvas, selfWidth, selfHeight);
        canvas.restore();

        canvas.save();
        // Moving to the centred top-left of the car image and rotating about its middle gives the
        // same pivot as the view centre, so the car and the smoke turn together.
        canvas.translate((selfWidth - lampsWidth) / 2, (selfHeight - lampsHeight) / 2);
        canvas.rotate(mCarAngle, lampsWidth / 2, lampsHeight / 2);

        lampsOnOffDrawable.draw(canvas);
        // Rays are drawn after the car, so their SCREEN blend lightens the car image beneath them.
        if (mIsRaysOn) {
            mLightRaysDrawable.draw(canvas);
        }
        canvas.restore();
    }
}
