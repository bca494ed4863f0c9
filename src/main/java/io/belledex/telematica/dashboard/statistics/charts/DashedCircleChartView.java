/*
 * Draws a ring of 180 short radial lines, one every two degrees, inside the largest centred square
 * that fits the padded view. Each data item colours a run of lines in proportion to its share of
 * the total, starting at the top and going clockwise. The total is drawn in the centre with a
 * description underneath, and each text is shrunk until it fits a fraction of the square. setData
 * copies the items, rescales them into line counts that add up to 180 and dims the view when there
 * is no data. onSizeChanged recomputes the square, the line endpoints and the text sizes, and
 * onDraw walks the rescaled items, taking lines from the precomputed list in order.
 */
package io.belledex.telematica.dashboard.statistics.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.Typefaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("unused")
public class DashedCircleChartView extends View {

    /**
     * Fractions of the ring's outer radius: each line reaches 8.4% of the radius inward and is
     * stroked 1.6% of the radius wide.
     */
    private final static float SCRATCH_LENGTH = 0.08400001f;
    private final static float SCRATCH_WIDTH = 0.016f;

    /**
     * Fractions of the content square's side that limit the width and the starting text size of
     * the centre total and of the description.
     */
    private final static float MAX_VALUES_SUM_WIDTH = 0.8f;
    private final static float MAX_VALUES_SUM_HEIGHT = 0.48f;

    private final static float MAX_DESCRIPTION_WIDTH = 0.5f;
    private final static float MAX_DESCRIPTION_HEIGHT = 0.04f;

    /**
     * Each RectF stores a line rather than a rectangle: left/top is the outer end and right/bottom
     * is the inner end.
     */
    private final List<RectF> mScratches;
    private final RectF mContentRect;

    private final Paint mScratchPaint;
    private final Paint mValuesSumPaint;
    private final Paint mDescriptionPaint;

    protected final String mNoData;

    protected final List<DataItem> mDataItems;
    /**
     * Fresh DataItem copies whose values count lines and are meant to add up to 180. onDraw reads
     * only this list when colouring.
     */
    private final List<DataItem> mAdjustedDataItems;

    private String mDescription;

    public DashedCircleChartView(Context context) {
        this(context, null);
    }

    public DashedCircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mScratchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScratchPaint.setStyle(Paint.Style.STROKE);

        mValuesSumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuesSumPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mValuesSumPaint.setTypeface(Typefaces.SansSerifThin_Normal);
        mValuesSumPaint.setColor(getResources().getColor(R.color.main_text_color));

        mDescriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescriptionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mDescriptionPaint.setTypeface(Typefaces.SansSerifMedium_Normal);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDescriptionPaint.setLetterSpacing(0.06f);
        }
        mDescriptionPaint.setColor(getResources().getColor(R.color.main_text_color));

        mContentRect = new RectF();

        mDataItems = new ArrayList<>();
        mAdjustedDataItems = new ArrayList<>();
        // Called here so the list already holds the single grey item for an empty ring before the
        // first draw.
        adjustDataItemValues();

        mDescription = "";
        mNoData = "0";

        // 180 must match maxScratchesCount in adjustDataItemValues, because onDraw indexes this
        // list with a running count of the adjusted values.
        mScratches = new ArrayList<>(180);
        for (int i = 0; i < 180; i++) {
            mScratches.add(new RectF());
        }
    }

    //region Protected methods

    protected static int getValuesSum(List<DataItem> dataItems) {
        // A null list gives 0. Values are added as ints.
        int result = 0;
        if (dataItems != null) {
            for (DataItem dataItem : dataItems) {
                result += dataItem.value;
            }
        }
        return result;
    }

    //endregion

    //region Public methods

    public void setData(@Nullable List<DataItem> dataItems) {
        // Only the list references are copied. The rescaling creates new DataItem objects, so the
        // caller's items are never changed.
        mDataItems.clear();
        if (dataItems != null && !dataItems.isEmpty()) {
            mDataItems.addAll(dataItems);
            setAlpha(1f);
        } else {
            setAlpha(0.25f);
        }
        adjustDataItemValues();
        adjustValuesSumTextSize();
        // postInvalidate() schedules a redraw through the message queue, so setData can be called
        // off the UI thread.
        postInvalidate();
    }

    @SuppressWarnings("WeakerAccess")
    public void setDescription(@Nullable String description) {
        // A null description becomes empty so measureText and drawText always get a string.
        mDescription = description != null ? description : "";
        adjustDescriptionTextSize();
        postInvalidate();
    }

    public void setDescription(@StringRes int descriptionRes) {
        setDescription(getContext().getString(descriptionRes));
    }

    @SuppressWarnings("unused")
    public void setDescriptionColor(@ColorInt int color) {
        mDescriptionPaint.setColor(color);
        postInvalidate();
    }

    //endregion

    //region View methods

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float hPadding = getPaddingLeft() + getPaddingRight();
        float vPadding = getPaddingTop() + getPaddingBottom();

        float size = Math.min(w - hPadding, h - vPadding);

        // Centres the square in the padded area. For example, a 300x200 view with no padding gives
        // size 200, left 50 and top 0.
        mContentRect.left = (w - size - hPadding) / 2f + getPaddingLeft();
        mContentRect.right = mContentRect.left + size;
        mContentRect.top = (h - size - vPadding) / 2f + getPaddingTop();
        mContentRect.bottom = mContentRect.top + size;

        // Text sizes depend on the square. If they were computed in setData before layout, the
        // zero width gave size 0, so they are redone here.
        adjustValuesSumTextSize();
        adjustDescriptionTextSize();

        float scratchOuterRadius = size / 2f;

        float cx = mContentRect.centerX();
        float cy = mContentRect.centerY();
        // Starts one degree clockwise from the top, one scratch every two degrees
        double startAngle = -(Math.PI / 2 - Math.PI / 180);
        // The screen y axis points down, so increasing the angle moves clockwise. 180 lines, each
        // two degrees apart, cover the full circle.
        double stepAngle = Math.PI / 180f;
        for (RectF scratch : mScratches) {
            float outerX = (float) (scratchOuterRadius * Math.cos(startAngle));
            float outerY = (float) (scratchOuterRadius * Math.sin(startAngle));

            scratch.left = cx + outerX;
            scratch.top = cy + outerY;
            // The inner end is the outer point scaled toward the centre by 1 - 0.084. With a 100px
            // radius, it lies 91.6px from the centre.
            scratch.right = cx + outerX * (1f - SCRATCH_LENGTH);
            scratch.bottom = cy + outerY * (1f - SCRATCH_LENGTH);

            startAngle += stepAngle * 2f;
        }

        mScratchPaint.setStrokeWidth(scratchOuterRadius * SCRATCH_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int scratchIndex = 0;
        for (DataItem dataItem : mAdjustedDataItems) {
            float itemColorParam = 0f;
            // The colour parameter runs from 0 up to just below 1 across an item's lines, so a
            // Color can produce a gradient. For example, value 4 gives 0, 0.25, 0.5 and 0.75.
            float itemColorParamStep = 1f / dataItem.value;

            // scratchIndex carries on across items, so it relies on the adjusted values adding up
            // to the size of mScratches.
            for (int i = 0; i != dataItem.value; i++) {
                mScratchPaint.setColor(dataItem.color.get(itemColorParam));

                RectF scratch = mScratches.get(scratchIndex);
                canvas.drawLine(scratch.left, scratch.top, scratch.right, scratch.bottom, mScratchPaint);

                scratchIndex++;
                itemColorParam += itemColorParamStep;
            }
        }

        String valuesSumStr = textForSum();

        Paint.FontMetrics valuesSumMetrics = mValuesSumPaint.getFontMetrics();

        // Centres the total vertically, then lifts it by 15 raw pixels (not dp) to leave room for
        // the description.
        float baseline = mContentRect.centerY() - (valuesSumMetrics.descent + valuesSumMetrics.ascent) / 2f;
        baseline += -15;
        canvas.drawText(valuesSumStr, mContentRect.centerX() - mValuesSumPaint.measureText(valuesSumStr) / 2f, baseline, mValuesSumPaint);

        Paint.FontMetrics descriptionMetrics = mDescriptionPaint.getFontMetrics();
        // The description baseline follows the bottom of the total's font plus the description's
        // text size, minus half of the description's ascent-plus-descent, and is then raised by 4
        // pixels.
        baseline = baseline + valuesSumMetrics.bottom +
                mDescriptionPaint.getTextSize() +
                (descriptionMetrics.descent + descriptionMetrics.ascent) / 2f;
        baseline += -4;
        canvas.drawText(mDescription, mContentRect.centerX() - mDescriptionPaint.measureText(mDescription) / 2f, baseline, mDescriptionPaint);
    }

    //endregion

    //region Private methods

    public String textForSum() {
        // With no items this shows mNoData ("0"). The total stays 0 when every value is zero.
        return mDataItems.isEmpty() ? mNoData : String.valueOf(getValuesSum(mDataItems));
    }

    private void adjustValuesSumTextSize() {
        adjustTextSize(textForSum(), mValuesSumPaint, MAX_VALUES_SUM_WIDTH, MAX_VALUES_SUM_HEIGHT);
    }

    private void adjustDescriptionTextSize() {
        adjustTextSize(mDescription, mDescriptionPaint, MAX_DESCRIPTION_WIDTH, MAX_DESCRIPTION_HEIGHT);
    }

    private void adjustTextSize(@NonNull String text,
                                @NonNull Paint paint,
                                float relativeMaxWidth,
                                float relativeMaxHeight) {

        // The same square side that onSizeChanged uses, or 0 before layout.
        final float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        final float maxWidth = size * relativeMaxWidth;

        final float maxHeight = size * relativeMaxHeight;
        // Starts at the maximum height and shrinks by 1px until the text fits the width or the
        // size would reach zero. The check is written as !(width <= max), so a NaN width also
        // keeps shrinking.
        paint.setTextSize(maxHeight);

        float curTextWidth = paint.measureText(text);
        while (!(curTextWidth <= maxWidth)) {
            float curHeight = paint.getTextSize() - 1f;
            if (curHeight <= 0f) {
                break;
            }
            paint.setTextSize(curHeight);
            curTextWidth = paint.measureText(text);
        }
    }

    private void adjustDataItemValues() {
        final int emptyItemColor = getResources().getColor(R.color.score_view_scratch_color);
        final int maxScratchesCount = 180;

        mAdjustedDataItems.clear();

        if (mDataItems.isEmpty()) {
            mAdjustedDataItems.add(new DataItem(maxScratchesCount, emptyItemColor));
            return;
        }

        float valueSum = getValuesSum(mDataItems);

        // If every item is zero, the ring is drawn as a single grey run, the same as for an empty
        // list.
        if (valueSum == 0f) {
            mAdjustedDataItems.add(new DataItem(maxScratchesCount, emptyItemColor));
            return;
        }

        // The data value that one line represents. For example, items 1 and 999 give 1000 / 180 ≈
        // 5.56 per line, so they get 1 and 179 lines.
        float valueOnScratch = valueSum / maxScratchesCount;

        for (DataItem dataItem : mDataItems) {
            // Zero-valued items get no lines at all.
            if (dataItem.value == 0) {
                continue;
            }

            // Truncation rounds down, and the minimum of 1 keeps every non-zero item visible.
            int adjustedDataItemValue = (int) (dataItem.value / valueOnScratch);
            adjustedDataItemValue = adjustedDataItemValue == 0 ? 1 : adjustedDataItemValue;

            mAdjustedDataItems.add(new DataItem(adjustedDataItemValue, dataItem.color));
        }

        // The gap left by truncation goes to the largest item. For example, seven items of 5 give
        // 25 lines each, 175 in total, so the first largest item found becomes 30.
        int valueSumAdjusted = getValuesSum(mAdjustedDataItems);
        if (maxScratchesCount != valueSumAdjusted && !mAdjustedDataItems.isEmpty()) {
            DataItem maxValueItemAdjusted = Collections.max(mAdjustedDataItems, new Comparator<DataItem>() {
                @Override
                public int compare(DataItem o1, DataItem o2) {
                    // Compares by value. With ties, Collections.max keeps the earliest maximal
                    // element.
                    int diff = o1.value - o2.value;
                    return diff > 0 ? 1 : diff < 0 ? -1 : 0;
                }
            });
            // This changes only the internal copy, never an item the caller passed in.
            maxValueItemAdjusted.value += maxScratchesCount - valueSumAdjusted;
        }
    }

    //endregion

    //region DataItem nested class

    public static final class DataItem {
        /**
         * In mDataItems this is the raw value. In mAdjustedDataItems it is the number of lines.
         */
        private int value;

        private Color color;

        public DataItem(int value, Color color) {
            // Negative values are rejected. Zero is allowed, and adjustDataItemValues skips it.
            if (value < 0) {
                throw new IllegalArgumentException("Invalid value.");
            }
            this.value = value;
            this.color = color;
        }

        /**
         * Wraps a fixed color in a Color that ignores the offset, so every line of the item gets
         * the same colour.
         */
        public DataItem(int value, final @ColorInt int color) {
            this(value, new Color() {
                @Override
                public int get(float offset) {
                    return color;
                }
            });
        }

        /**
         * Maps an offset in [0, 1) across the item's lines to an ARGB color.
         */
        public interface Color {
            int get(float offset);
        }
    }

    //endregion
}
