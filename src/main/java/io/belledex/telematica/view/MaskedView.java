/*
 * Draws a circular drawable inset by a fixed padding, revealing only a pie-shaped sector of it.
 * mAngle is the sweep in degrees, starting at the top and going clockwise. At 360 or more the
 * whole drawable is drawn without clipping; below 360 the canvas is clipped to a wedge from the
 * centre. setAngle stores the sweep and redraws, so animating the angle animates the reveal.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import io.belledex.telematica.R;

public class MaskedView extends View {

    private final Path mPath = new Path();
    private final RectF mRectF = new RectF();

    private Drawable mCircleDrawable;
    private final int mPadding;

    private float mAngle = 360;


    public MaskedView(Context context) {
        this(context, null);
    }

    public MaskedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Before API 18, clipPath is not supported on hardware-accelerated canvases, so on those
        // versions the view draws in a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mCircleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.carstate_masked_fg);
        mPadding = getResources().getDimensionPixelSize(R.dimen.carstate_maskedview_padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        // Example: mAngle 90 reveals the quarter from twelve o'clock to three o'clock. A negative
        // angle sweeps counterclockwise from the top.
        final boolean hasMask = (mAngle < 360);

        if (hasMask) {
            mRectF.set(0, 0, width, height);
            mPath.reset();
            mPath.moveTo(width / 2f, height / 2f);
            // In Android arc coordinates, 0 degrees is at three o'clock and angles grow clockwise,
            // so 270 is straight up. Starting the path at the centre and closing it afterwards
            // turns the arc into a wedge.
            mPath.arcTo(mRectF, 270, mAngle);
            mPath.close();

            // The save happens only when clipping. It is paired with the restore below under the
            // same condition, which keeps the canvas save count balanced.
            canvas.save();

            canvas.clipPath(mPath);
        }

        // Bounds are set on every draw so the drawable follows size changes. The padding shrinks
        // only the drawable, while the wedge is built on the full view rectangle.
        mCircleDrawable.setBounds(mPadding, mPadding, width - mPadding, height - mPadding);
        mCircleDrawable.draw(canvas);

        if (hasMask) {
            canvas.restore();
        }
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        mAngle = angle;
        invalidate();
    }
}
