/*
 * Builds map markers for journey card events as factories that turn a Context into a Drawable, so
 * each drawable is made only once a Context is at hand. Start and finish markers draw one
 * character from a string resource inside a ringed white circle. Description icons load a fixed
 * drawable resource. Event icons load a resource when selected and otherwise draw a white-ringed
 * dot in the event's color. Each factory call builds a new Drawable, whose constructor fixes its
 * paints and sizes so that drawing only reads that state.
 */
package io.belledex.telematica.journeys;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.DisplayUtil;
import io.belledex.telematica.utils.Typefaces;

import rx.functions.Func1;

public class CardEventDrawables {

    private CardEventDrawables() {}

    // region Symbols
    @NonNull
    public static DrawableFunc createDescriptionStartDrawable() {
        // Description and event start markers share the same string resource and differ only in
        // the selected flag; descriptions are never drawn selected.
        return new SymbolDrawableFunc(false, R.string.a);
    }

    @NonNull
    public static DrawableFunc createEventStartDrawable(boolean selected) {
        return new SymbolDrawableFunc(selected, R.string.a);
    }

    @NonNull
    public static DrawableFunc createDescriptionFinishDrawable() {
        return new SymbolDrawableFunc(false, R.string.b);
    }

    @NonNull
    public static DrawableFunc createEventFinishDrawable(boolean selected) {
        return new SymbolDrawableFunc(selected, R.string.b);
    }
    // endregion

    // region Resources
    @NonNull
    public static DrawableFunc createDescriptionAcceleratingDrawable() {
        return new ResDrawableFunc(R.drawable.map_acceleration_sum);
    }

    @NonNull
    public static DrawableFunc createEventAcceleratingDrawable(boolean selected) {
        // Selected events use a prebuilt resource, while unselected ones are drawn at runtime as a
        // dot tinted with the event kind's map path color; the braking, cornering and speeding
        // creators below follow the same split.
        return selected ?
            new ResDrawableFunc(R.drawable.map_accelerating_event_selected) :
            new EventCircleDrawableFunc(R.color.mapPathAccelerationColor);
    }

    @NonNull
    public static DrawableFunc createDescriptionBrakingDrawable() {
        return new ResDrawableFunc(R.drawable.map_braking_sum);
    }

    @NonNull
    public static DrawableFunc createEventBrakingDrawable(boolean selected) {
        return selected ?
            new ResDrawableFunc(R.drawable.map_braking_event_selected) :
            new EventCircleDrawableFunc(R.color.mapPathBrakingColor);
    }

    @NonNull
    public static DrawableFunc createDescriptionCorneringDrawable() {
        return new ResDrawableFunc(R.drawable.map_cornering_sum);
    }

    @NonNull
    public static DrawableFunc createEventCorneringDrawable(boolean selected) {
        return selected ?
            new ResDrawableFunc(R.drawable.map_cornering_event_selected) :
            new EventCircleDrawableFunc(R.color.mapPathCorneringColor);
    }

    @NonNull
    public static DrawableFunc createDescriptionSpeedingDrawable() {
        return new ResDrawableFunc(R.drawable.map_speeding_sum);
    }

    @NonNull
    public static DrawableFunc createEventSpeedingDrawable(boolean selected) {
        return selected ?
            new ResDrawableFunc(R.drawable.map_speeding_event_selected) :
            new EventCircleDrawableFunc(R.color.mapPathSpeedingColor);
    }
    // endregion

    // region Inner Classes
    private static final class ResDrawableFunc extends DrawableFunc {

        /**
         * Drawable resource loaded on each call; 0 means no resource, and call then returns null
         * instead of looking up id 0.
         */
        private final int mResId;

        public ResDrawableFunc(@DrawableRes int value) {
            mResId = value;
        }

        @Override
        public Drawable call(Context context) {
            return mResId == 0 ? null : ContextCompat.getDrawable(context, mResId);
        }
    }

    private static final class SymbolDrawableFunc extends DrawableFunc {

        private final boolean mSelected;
        private final int mResId;

        public SymbolDrawableFunc(boolean selected, @StringRes int resId) {
            mSelected = selected;
            mResId = resId;
        }

        @Override
        public Drawable call(Context context) {
            // A 0 id or an empty string yields null, so callers must allow for a missing marker;
            // any characters after the first are ignored.
            if (mResId == 0) return null;
            String symbol = context.getString(mResId);
            if (symbol.isEmpty()) return null;
            return new SymbolDrawable(context, mSelected, symbol.charAt(0));
        }
    }

    private static final class EventCircleDrawableFunc extends DrawableFunc {

        private final int mColorResId;

        public EventCircleDrawableFunc(@ColorRes int colorResId) {
            mColorResId = colorResId;
        }

        @Override
        public Drawable call(Context context) {
            // Unlike the other factories this never returns null; the color id is resolved when
            // the drawable is built.
            return new EventCircleDrawable(context, mColorResId);
        }
    }

    /**
     * Common type handed to callers, who apply it to a Context, as the fragment does with its
     * container's context, to get a fresh Drawable on each call.
     */
    public static abstract class DrawableFunc implements Func1<Context, Drawable> {}

    /**
     * Draws one character centred in a white circle with a blue ring, on a square whose side
     * leaves room for the drop shadow added when selected.
     */
    private static final class SymbolDrawable extends Drawable {

        private final String mSymbol;

        private final Paint mFillPaint;
        private final Paint mStrokePaint;
        private final Paint mTextPaint;

        private final float mRadius;
        private final int mSide;
        private final PointF mSymbolPos;
        private final PointF mCirclePos;

        public SymbolDrawable(Context context, boolean selected, char symbol) {
            mSymbol = "" + symbol;

            mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mFillPaint.setColor(Color.WHITE);
            mFillPaint.setStyle(Paint.Style.FILL);

            // Extra space added to the side so the shadow is not clipped; it stays 0 when not
            // selected. At 2 px per dip, a blur of 8 and a shift of 4 give an offset of 2 * (8 +
            // 4) = 24 px, split evenly on both sides of the circle.
            float offset = 0f;
            if (selected) {
                final float dipBlur = DisplayUtil.dipToPixels(context, 4);
                final float dipOffset = DisplayUtil.dipToPixels(context, 2);
                mFillPaint.setShadowLayer(dipBlur, 0, dipOffset, 0x40000000);
                offset += 2 * (dipBlur + dipOffset);
            }

            mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mStrokePaint.setColor(ContextCompat.getColor(context, R.color.colorAccentBlue));
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setStrokeWidth(
                context.getResources().getDimension(selected ?
                    R.dimen.map_selected_event_stroke_width :
                    R.dimen.map_event_stroke_width));

            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setColor(ContextCompat.getColor(context, R.color.colorAccentBlue));
            mTextPaint.setTextSize(
                context.getResources().getDimension(selected ?
                    R.dimen.map_selected_start_finish_font_size :
                    R.dimen.map_start_finish_font_size));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTypeface(Typefaces.SansSerif_Bold);

            // The radius is truncated to whole pixels before use. A 20 px radius plus a 24 px
            // offset gives a side of ceil(40 + 24) = 64.
            mRadius = (int)context.getResources().getDimension(selected ?
                R.dimen.map_selected_start_finish_radius :
                R.dimen.map_start_finish_radius);
            mSide = (int) Math.ceil(2 * mRadius + offset);

            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Text is drawn from its baseline and ascent is negative, so subtracting descent +
            // ascent centres the glyph vertically: with side 64, ascent -20 and descent 5, the
            // baseline sits at (64 + 15) / 2 = 39.5.
            mSymbolPos = new PointF(mSide / 2f, (mSide - (fm.descent + fm.ascent)) / 2f);
            mCirclePos = new PointF(mSide / 2f, mSide / 2f);
        }

        @Override
        public final int getIntrinsicWidth() { return mSide; }

        @Override
        public final int getIntrinsicHeight() { return mSide; }

        @Override
        public final void draw(Canvas canvas) {
            canvas.drawCircle(mCirclePos.x, mCirclePos.y, mRadius, mFillPaint);
            // The ring is drawn after the fill and inset by half the stroke width, so the whole
            // stroke stays inside the filled radius and does not spill past the circle's edge.
            canvas.drawCircle(mCirclePos.x, mCirclePos.y, mRadius - mStrokePaint.getStrokeWidth() / 2, mStrokePaint);
            canvas.drawText(mSymbol, mSymbolPos.x, mSymbolPos.y, mTextPaint);
        }

        @Override
        public final void setAlpha(int alpha) {
            mFillPaint.setAlpha(alpha);
            mStrokePaint.setAlpha(alpha);
            mTextPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mFillPaint.setColorFilter(colorFilter);
            mStrokePaint.setColorFilter(colorFilter);
            mTextPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the square's corners outside the circle, and any
            // shadow, are transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Colored dot with a white ring whose outer edge is the full radius; it is public so callers
     * can draw the core and the border separately at any origin.
     */
    public static final class EventCircleDrawable extends Drawable {

        private final int mRadius;

        private final Paint mFillPaint;
        private final Paint mStrokePaint;

        public EventCircleDrawable(Context context, @ColorRes int colorResId) {

            final float strokeWidth = context.getResources().getDimension(R.dimen.map_event_stroke_width);
            // The half-size covers the configured dot radius plus the stroke, rounded up: a 6.5 px
            // radius and a 2 px stroke give mRadius 9 and an 18 px square.
            mRadius = (int)Math.ceil(context.getResources().getDimension(R.dimen.map_event_radius) + strokeWidth);

            mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mFillPaint.setColor(ContextCompat.getColor(context, colorResId));
            mFillPaint.setStyle(Paint.Style.FILL);

            mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mStrokePaint.setColor(Color.WHITE);
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setStrokeWidth(strokeWidth);
        }

        @Override
        public final int getIntrinsicWidth() { return 2 * mRadius; }

        @Override
        public final int getIntrinsicHeight() { return 2 * mRadius; }

        @Override
        public final void draw(Canvas canvas) {
            drawCore(canvas, 0f, 0f);
            drawBorder(canvas, 0f, 0f);
        }

        public void drawCore(Canvas canvas, float originX, float originY) {
            // The fill radius is mRadius minus the full stroke width: with mRadius 9 and stroke 2
            // the dot has radius 7, which leaves the outer band for the border.
            canvas.drawCircle(
                originX + mRadius,
                originY + mRadius,
                mRadius - mStrokePaint.getStrokeWidth(),
                mFillPaint);
        }

        public void drawBorder(Canvas canvas, float originX, float originY) {
            // Centring the stroke at mRadius minus half its width makes it cover exactly the band
            // between the fill edge and mRadius, 7 to 9 in the example above.
            canvas.drawCircle(
                originX + mRadius,
                originY + mRadius,
                mRadius - mStrokePaint.getStrokeWidth() / 2,
                mStrokePaint);
        }

        @Override
        public final void setAlpha(int alpha) {
            mFillPaint.setAlpha(alpha);
            mStrokePaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mFillPaint.setColorFilter(colorFilter);
            mStrokePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
    // endregion
}
