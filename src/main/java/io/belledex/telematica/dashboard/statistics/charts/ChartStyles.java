/*
 * Supplies shared drawing styles for the statistics charts: a linear value-to-pixel scaler, a
 * horizontal padding value, paints and sizes for chart scales, a dashed marker line with a rounded
 * label, and a point marker made of two circles with a label. Each style converts its dp sizes to
 * pixels once, in its constructor, through dipToPixels, so an instance matches the density of the
 * context it was built with. Marker and Circle keep their Paint, Path and RectF objects and change
 * them on every draw call, so one instance must not be drawn from two threads at once.
 */
package io.belledex.telematica.dashboard.statistics.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.Typefaces;

import static io.belledex.telematica.utils.DisplayUtil.dipToPixels;

public final class ChartStyles {

    /**
     * The private constructor means the class is never instantiated; it only groups static helpers
     * and nested style types.
     */
    private ChartStyles() {
    }

    //region Pixels

    public static float valueToPixels(float value, double maxValue, float maxPixels) {
        // The three mixed-type overloads narrow their double arguments to float and delegate to
        // the float-only version, so any precision beyond float is lost before scaling.
        return valueToPixels(value, (float) maxValue, maxPixels);
    }

    public static float valueToPixels(double value, float maxValue, float maxPixels) {
        return valueToPixels((float) value, maxValue, maxPixels);
    }

    public static float valueToPixels(double value, double maxValue, float maxPixels) {
        return valueToPixels((float) value, (float) maxValue, maxPixels);
    }

    public static float valueToPixels(float value, float maxValue, float maxPixels) {
        // Scales linearly by multiplying before dividing. For example, value 30, maxValue 120 and
        // maxPixels 200 give 30 * 200 / 120 = 50. A zero maxValue returns 0 instead of dividing,
        // which would give Infinity or NaN in float arithmetic.
        return maxValue != 0f ? (value * maxPixels) / maxValue : 0f;
    }

    //endregion

    //region Views

    public static final class View {

        /**
         * 12dp, converted to pixels once when the style is built.
         */
        public final float horPadding;

        public View(@NonNull Context context) {
            horPadding = dipToPixels(context, 12f);
        }
    }

    //endregion

    //region Scale

    public static class Scale {

        /**
         * ARGB colors that the constructor applies to linePaint and textPaint.
         */
        public static final int LINE_COLOR = 0xffe3e3e3;
        public static final int TEXT_COLOR = 0xffa0a0a0;

        //region Fields

        public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public final Paint textPaint;

        /**
         * The constructor only stores horHeight (28dp) and textPadding (10dp), like scratchSize
         * below, for callers that lay out the scale.
         */
        public final float horHeight;
        public final float textPadding;

        public final float scratchSize;

        //endregion

        //region Constructors and obvious methods

        public Scale(@NonNull Context context) {

            // A 1px stroke gives hairline grid lines.
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(1f);
            linePaint.setColor(LINE_COLOR);

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(1f);
            textPaint.setTextSize(dipToPixels(context, 10f));
            textPaint.setTypeface(Typefaces.SansSerifRegular_Normal);
            textPaint.setColor(TEXT_COLOR);

            horHeight = dipToPixels(context, 28f);
            textPadding = dipToPixels(context, 10f);

            scratchSize = dipToPixels(context, 3.7f);
        }

        //endregion
    }

    //endregion

    //region Marker

    public static class Marker {

        /**
         * ARGB colors: TEXT_COLOR is used for the label text, and COLOR is used for both the
         * dashed line and the label background.
         */
        public static final int TEXT_COLOR = 0xffffffff;
        public static final int COLOR = 0x8c000000;

        //region Fields

        private final Paint paint;
        private final Paint textPaint;

        /**
         * Public so that callers can reserve vertical space for the label. draw() centres a
         * rectangle of this height on the given y.
         */
        public final float height;

        /**
         * Reused for each label background. draw() overwrites all four edges, so the values set in
         * the constructor are only placeholders.
         */
        private final RectF rect;
        private final float rectR;

        private final float textPadding;

        /**
         * Reused for the leader line and rewound at the start of each draw.
         */
        private final Path path;

        //endregion

        //region Constructors and obvious methods

        public Marker(@NonNull Context context) {
            height = dipToPixels(context, 18f);
            rect = new RectF(0f, 0f, 0f, height);
            rectR = dipToPixels(context, 3f);
            textPadding = dipToPixels(context, 5f);

            path = new Path();

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(COLOR);
            // 4dp dashes with 1.5dp gaps. The effect stays installed between draws, and draw()
            // removes it only while it fills the label.
            paint.setPathEffect(new DashPathEffect(new float[]{
                    dipToPixels(context, 4f),
                    dipToPixels(context, 1.5f)
            }, 0f));

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(1f);
            textPaint.setTextSize(dipToPixels(context, 10f));
            textPaint.setTypeface(Typefaces.SansSerifRegular_Normal);
            textPaint.setColor(TEXT_COLOR);
        }

        //endregion

        //region View methods

        public final void draw(@NonNull Canvas canvas,
                               @NonNull String text,
                               float y,
                               float textStartLeft,
                               float lineEndX) {

            // The label box is the measured text plus textPadding on both sides. For example, text
            // 40px wide with a 5px padding gives a 50px box.
            float textWidth = textPaint.measureText(text) + textPadding * 2f;
            Paint.FontMetrics textMetrics = textPaint.getFontMetrics();

            // rewind() clears the previous line but keeps the allocated storage. The line starts
            // at the label's right edge, so it never runs under the box.
            path.rewind();
            path.moveTo(textStartLeft + textWidth, y);
            path.lineTo(lineEndX, y);
            // The same paint draws both the stroked dashed line and the filled box, so its style
            // has to be switched before each of the two draws.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            rect.left = textStartLeft;
            rect.right = textStartLeft + textWidth;
            rect.top = y - height / 2f;
            rect.bottom = y + height / 2f;
            paint.setStyle(Paint.Style.FILL);
            // The dash effect is taken off so the rounded box fills as a solid shape. It is put
            // back afterwards so the next call still draws a dashed line.
            PathEffect dashEffect = paint.getPathEffect();
            paint.setPathEffect(null);
            canvas.drawRoundRect(rect, rectR, rectR, paint);
            paint.setPathEffect(dashEffect);
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
            // y. For example, ascent -9 and descent 3 put the baseline at y + 3.
            canvas.drawText(text, textStartLeft + textPadding, y - (textMetrics.descent + textMetrics.ascent) / 2f, textPaint);
        }

        //endregion
    }

    //endregion

    //region Circle

    public static class Circle {

        //region Fields

        public final int BIG_CIRCLE_COLOR;
        /**
         * These are per-instance fields despite their constant-style names. Either the resource
         * colors or the colors passed to the constructor fill them.
         */
        public final int SMALL_CIRCLE_COLOR;
        public final int TEXT_COLOR;

        public final float textPadding;

        /**
         * The big circle is 14.5dp and the small one is 6.5dp. draw() also uses bigCircleR to
         * widen the bounds for the label and to offset it from the centre.
         */
        public final float bigCircleR;
        public final float smallCircleR;

        private final Paint paint;
        private final Paint textPaint;

        /**
         * The shadow radius is 1.3 times the small radius and its downward offset is 7.5% of that.
         * For example, a small radius of 10px gives a shadow of 13px shifted down by 0.975px.
         */
        private final float smallCircleShadowR;
        private final float smallCircleShadowOffset;

        /**
         * The gradient is centred at (0,0) and fades from opaque black to transparent at the
         * shadow radius. That is why draw() translates the canvas to the circle centre before
         * drawing the shadow at the origin.
         */
        private final Shader smallCircleShadowShader;

        //endregion

        //region Constructors and general methods

        public Circle(Context context) {
            // Resolves the three colors from resources and delegates to the explicit-color
            // constructor.
            this(context,
                 context.getResources().getColor(R.color.chart_circle_big_circle_color),
                 context.getResources().getColor(R.color.chart_circle_small_circle_color),
                 context.getResources().getColor(R.color.chart_circle_text_color));
        }

        public Circle(Context context, int bigCircleColor, int smallCircleColor, int textColor) {

            BIG_CIRCLE_COLOR = bigCircleColor;
            SMALL_CIRCLE_COLOR = smallCircleColor;
            TEXT_COLOR = textColor;

            textPadding = dipToPixels(context, 3f);

            bigCircleR = dipToPixels(context, 14.5f);
            smallCircleR = dipToPixels(context, 6.5f);

            smallCircleShadowR = smallCircleR * 1.3f;
            smallCircleShadowOffset = smallCircleShadowR * 0.075f;

            smallCircleShadowShader = new RadialGradient(0f,
                                                         0f,
                                                         smallCircleShadowR,
                                                         0xff000000,
                                                         0x00000000,
                                                         Shader.TileMode.CLAMP);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(1f);
            textPaint.setColor(TEXT_COLOR);

            textPaint.setTextSize(dipToPixels(context, 12f));
            textPaint.setTypeface(Typefaces.SansSerifRegular_Normal);
        }

        /**
         * Returns the full line height of the label font, descent minus the negative ascent, in
         * pixels.
         */
        public final float textHeight() {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            return fontMetrics.descent - fontMetrics.ascent;
        }

        //endregion

        //region View methods

        public final void draw(@NonNull Canvas canvas,
                               @NonNull String boldText,
                               @NonNull String relativeBoldText,
                               float centerX,
                               float centerY,
                               float contentLeft,
                               float contentRight,
                               float contentTop,
                               float contentBottom,
                               boolean alignedLabel) {

            //Draw big circle
            paint.setShader(null);
            // The shader is cleared first so the flat color is used. The order big circle, shadow,
            // small circle lets the small circle cover the centre of its shadow.
            paint.setColor(BIG_CIRCLE_COLOR);
            canvas.drawCircle(centerX, centerY, bigCircleR, paint);

            //Draw small circle shadow
            paint.setShader(smallCircleShadowShader);
            // save() and restore() undo the translation, so the later calls keep using absolute
            // coordinates.
            canvas.save();
            canvas.translate(centerX, centerY + smallCircleShadowOffset);
            canvas.drawCircle(0f, 0f, smallCircleShadowR, paint);
            canvas.restore();

            //Draw small circle
            paint.setShader(null);
            paint.setColor(SMALL_CIRCLE_COLOR);
            canvas.drawCircle(centerX, centerY, smallCircleR, paint);

            //Draw bold text
            float boldTextWidth = textPaint.measureText(boldText);
            float relativeBoldTextWidth = textPaint.measureText(relativeBoldText);

            // The label may overhang the content area by one big radius on either side.
            float boldTextMinLeft = contentLeft - bigCircleR;
            float boldTextMaxRight = contentRight + bigCircleR;

            // The label is shifted left by half the width difference between boldText and
            // relativeBoldText, clamped to the minimum left, then clamped to the maximum right, so
            // the right clamp wins when both apply. For example, centerX 100, a 60px text and a
            // 20px relative text give left 80 and right 140.
            float boldTextRight = Math.max(centerX - (boldTextWidth - relativeBoldTextWidth) / 2f, boldTextMinLeft) + boldTextWidth;
            boldTextRight = Math.min(boldTextRight, boldTextMaxRight);
            float boldTextLeft = boldTextRight - boldTextWidth;

            // By default the baseline sits textPadding above the top of the big circle.
            float boldTextBaseline = centerY - bigCircleR - textPadding;

            //Draw bold text from side
            if (alignedLabel) {
                Paint.FontMetrics aboveTextMetrics = textPaint.getFontMetrics();
                // When the label's top would rise above contentTop minus the big radius, it moves.
                // If there is room on the right, it goes beside the circle with its baseline at
                // centerY minus half the ascent, which centres it vertically. Otherwise it goes
                // below the circle: the baseline is textPadding plus the ascent height below the
                // circle's bottom, and the left position stays as computed above.
                if (boldTextBaseline + aboveTextMetrics.ascent < contentTop - bigCircleR) {
                    if (centerX + textPadding + boldTextWidth < contentRight) {
                        boldTextLeft = centerX + bigCircleR + textPadding;
                        boldTextBaseline = centerY - aboveTextMetrics.ascent / 2f;
                    } else {
                        boldTextBaseline = centerY + bigCircleR + textPadding - aboveTextMetrics.ascent;
                    }
                }
            }

            canvas.drawText(boldText, boldTextLeft, boldTextBaseline, textPaint);
        }

        //endregion
    }

    //endregion
}
