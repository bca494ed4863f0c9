/*
 * Draws a small filled triangle pointing down, centred in the view's padded area, in the colour
 * given to setColor. The constructor builds the triangle path once inside a square of mMinSize
 * pixels. onMeasure sets the width to that square plus horizontal padding, and onDraw moves the
 * canvas so the square sits in the middle of the content area.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.view.View;

import io.belledex.telematica.utils.DisplayUtil;

public class DropDownView extends View {
    private static final int MIN_SIZE_DP = 12;

    /**
     * Side of the square that holds the triangle: 12 dp converted to pixels. It is also the view's
     * minimum width and height.
     */
    private final float mMinSize = DisplayUtil.dipToPixels(this, MIN_SIZE_DP);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath;

    public DropDownView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // Moves the triangle down by a seventh of the square. The top edge runs from 1/10 to 9/10
        // of the width at 9/30 of the height, and the tip is at mid-width, 21/30 of the height.
        // Example with mMinSize 35 px: pad is 5, the top edge goes from (3.5, 15.5) to (31.5,
        // 15.5), and the tip is at (17.5, 29.5).
        final float pad=mMinSize/7f;
        mPath = new Path();
        mPath.moveTo(0f+mMinSize *1f/ 10f,pad+ mMinSize *9f/ 30f);
        mPath.lineTo(0f+mMinSize *9f/ 10f, pad+ mMinSize *9f/ 30f);
        mPath.lineTo(0f+mMinSize / 2f, pad+ mMinSize *21f/ 30f);
        mPath.close();
        setMinimumWidth((int) mMinSize);
        setMinimumHeight((int) mMinSize);
    }

    public void setColor(@ColorInt int color) {
        mPaint.setColor(color);
        // postInvalidate queues the redraw through the view's event loop, so this setter also
        // works when called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width ignores the measure spec: it is the square plus left and right padding. The
        // height keeps the measured value but is raised to at least mMinSize, and no vertical
        // padding is added to it.
        setMeasuredDimension((int) (mMinSize + getPaddingLeft() + getPaddingRight()), Math.max((int) mMinSize, getMeasuredHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        int srcWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int srcHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the square in the content area. For example, content width 50 and square 35 give
        // an x offset of left padding plus 7.5.
        canvas.translate(getPaddingLeft() + (srcWidth - mMinSize) / 2f, getPaddingTop() + (srcHeight - mMinSize) / 2f);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }
}
