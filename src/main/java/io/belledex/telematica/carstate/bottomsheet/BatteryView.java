/*
 * Draws a battery-level icon split at a horizontal line. Above the line it draws the shadow
 * drawable, cut by a mask bitmap, plus the view background; below it, the fill drawable.
 * setBatteryPercents stores a clamped level in 0..1, rebuilds the mask and buffer bitmaps in
 * calcShadowBitmap and schedules onDraw. onDraw computes the same split line from the level and
 * the min/max range. The mask and buffer cover the area above the line and are also rebuilt on the
 * first measure and on each size change.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import io.belledex.telematica.R;

public class BatteryView extends AppCompatImageView {

	/**
	 * Paint with DST_IN: drawing the mask through it keeps buffer pixels only where the mask is
	 * opaque.
	 */
	private final Paint mPaintSrcIn = new Paint();
	private float mPercents;
	private Drawable mDrawable;
	private Bitmap shadowMask;
	private Bitmap bufferBitmap;
	private Canvas bufferCanvas;
	private Drawable shadow;
	private Drawable mBackground;
	/**
	 * minPercent and maxPercent map the 0..1 level onto part of the view height; with 0.1 and 0.9,
	 * a level of 0.5 becomes 0.1 + 0.8 × 0.5 = 0.5, so the line sits at half height.
	 */
	private float minPercent = 0f;
	private float maxPercent = 1f;

	public BatteryView(Context context) {
		this(context, null);
	}

	public BatteryView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// mutate() keeps state changes made here from reaching other drawables loaded from the
		// same resource. Until setDrawables is called, mDrawable and shadow are this one image
		// drawable.
		this.mDrawable = (getDrawable().mutate());
		this.shadow = (mDrawable);
		this.mBackground = (getBackground().mutate());
		mPaintSrcIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The buffer is built on the first measure; after that, setBatteryPercents and a change of
		// size rebuild it.
		if (bufferBitmap == null) {
			calcShadowBitmap();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size, the first layout included, rebuilds the buffer that percents set before
		// layout built from a zero size.
		calcShadowBitmap();
	}

	private void calcShadowBitmap() {
		// Height covers the area above the split line plus one row, and is at least 1: with level
		// 0.25 and a measured height of 100, (1 − 0.25) × 100 = 75, so 76 rows. Both sizes are
		// kept at 1 or more because createBitmap rejects zero sizes.
		int width = Math.max(1, getMeasuredWidth());
		int height = Math.max(1, (int) ((1f - (minPercent + (maxPercent - minPercent) * mPercents)) * getMeasuredHeight()) + 1);

		// This local resource drawable, not the shadow field, is what gets stretched over the
		// whole mask bitmap.
		Drawable shadow = getResources().getDrawable(R.drawable.carstate_icon_shadow);

		Canvas cv = new Canvas();
		shadowMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		cv.setBitmap(shadowMask);

		shadow.setBounds(0, 0, width, height);
		shadow.draw(cv);

		// The buffer matches the mask in size so onDraw can compose the two at the origin.
		bufferBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(bufferBitmap);
	}

	/**
	 * Все между 0 и 100.
	 *
	 * @param batteryPercents
	 */
	public void setBatteryPercents(int batteryPercents) {
		// 50 becomes 0.5f.
		setBatteryPercents(batteryPercents / 100.f);
	}

	/**
	 * В диапазоне от 0 до 1.
	 *
	 * @param percents
	 */
	public void setBatteryPercents(float percents) {
		// Clamps to 0..1, so 1.3 becomes 1 and −0.2 becomes 0, before the rebuild and redraw.
		percents = Math.max(0, Math.min(1, percents));
		mPercents = percents;
		calcShadowBitmap();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float imageWidth = viewWidth;
		float imageHeight = viewHeight;
		// Same line as in calcShadowBitmap, in view pixels: with level 0.25 on a 100-pixel view,
		// the upper part is 0..75 and the fill 75..100.
		float splitHeight = (1f - (minPercent + (maxPercent - minPercent) * mPercents)) * imageHeight;

		// Callbacks are detached while drawing so bounds changes made here are not reported to the
		// view; both are restored only when mDrawable had a callback.
		Drawable.Callback originalDrawableCallback = mDrawable.getCallback();
		Drawable.Callback backgroundCallback = shadow.getCallback();
		if (originalDrawableCallback != null) {
			mDrawable.setCallback(null);
			shadow.setCallback(null);
		}

		canvas.save();
		canvas.clipRect(0, 0, imageWidth, splitHeight);
		if (bufferBitmap != null) {
			// Clears the buffer every frame, draws the shadow into it, then cuts it to the mask
			// before copying it to the screen; the null check skips this before the first measure.
			bufferCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
			shadow.draw(bufferCanvas);
			bufferCanvas.drawBitmap(shadowMask, 0, 0, mPaintSrcIn);
			canvas.drawBitmap(bufferBitmap, 0, 0, null);
		}
		mBackground.draw(canvas);
		canvas.restore();

		canvas.save();
		canvas.clipRect(0, splitHeight, imageWidth, imageHeight);
		// The view sizes only the image it shows, the shadow, once laid out; the fill set with it
		// before layout takes its bounds.
		mDrawable.setBounds(shadow.getBounds());
		mDrawable.draw(canvas);
		canvas.restore();
		if (originalDrawableCallback != null) {
			mDrawable.setCallback(originalDrawableCallback);
			shadow.setCallback(backgroundCallback);
		}
	}

	public void setDrawables(Drawable original, Drawable background) {
		setImageDrawable(original);
		this.mDrawable = (original.mutate());
		setImageDrawable(background);
		this.shadow = (background.mutate());
	}

	/**
	 * Sets the range only: the mask picks it up at the next setBatteryPercents or size change, and
	 * the split line at the next draw.
	 */
	public void setmPercents(float minPercent, float maxPercent) {
		this.minPercent = minPercent;
		this.maxPercent = maxPercent;
	}
}
