/*
 * A custom Android view that draws two line charts side by side in time: the current month's daily
 * values and the previous month's, on a shared 31-day axis. The left side carries a value scale,
 * the bottom carries day labels, and one day can be highlighted. setData checks and copies the
 * lists and finds the largest value. It then builds the vertical scale marks, lifts the chart
 * maximum to the highest mark, rebuilds the day labels around the marked day and requests a
 * redraw. onDraw works out the axes from the view size and the style metrics. It draws the scales,
 * the dashed marker, the previous-month path and then the current-month path, and last the circle
 * on the marked day. Until setData is called, only the day axis is drawn.
 */
package io.belledex.telematica.dashboard.statistics.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MonthlyDiffChartView extends View {

    /**
     * The horizontal axis always spans 31 days, and a list may not hold more values than this. X
     * positions are scaled against MAX_DAYS - 1, so day 1 sits at the left edge and day 31 at the
     * right.
     */
    private static final int MAX_DAYS = 31;

    /**
     * The number of marks requested from makeVerticalScaleScratches.
     */
    private static final int VALUE_SCRATCHES = 3;

    private List<Integer> mCurrentMonthValues;

    private List<Integer> mPreviousMonthValues;

    /**
     * The marked day as a zero-based index into mCurrentMonthValues. It is null when no day is
     * marked.
     */
    private Integer mMarkedDayIndex;

    /**
     * The value of the current month at mMarkedDayIndex, cached by setData for the circle.
     */
    private Integer mMarkedDayValue;

    /**
     * Vertical scale marks. The list stays null until the first setData, so onDraw skips the value
     * scale until then.
     */
    private List<Integer> mValuesScaleScratches;

    /**
     * Day numbers (1-based) that get a tick and label on the X axis.
     */
    private List<Integer> mDaysScaleScratches;

    /**
     * After setData this holds the top of the vertical scale, which is at least the highest mark.
     * Both chart lines and the circle are scaled against it.
     */
    private int mMaxValue = 0;

    DataFormat mValueFormat = new DataFormat();

    private final ChartStyles.View mView;

    private final ChartStyles.Scale mScale;

    private final ChartStyles.Circle mCircle;

    /**
     * Thin dashed stroke (6dp dash, 3dp gap) for the marked-day line.
     */
    private Paint mDashLinePaint;

    /**
     * One paint shared by both month paths; only its color is changed between them.
     */
    private Paint mChartPaint;

    /**
     * A single path reused for the marker line and both charts. Each use rewinds it first.
     */
    private Path mPath;

    public MonthlyDiffChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int dashLineColor = getResources().getColor(R.color.monthly_dash_line_color);

        this.mView = new ChartStyles.View(context);
        this.mScale = new ChartStyles.Scale(context);
        this.mCircle = new ChartStyles.Circle(context);

        this.mDashLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mDashLinePaint.setStyle(Paint.Style.STROKE);
        this.mDashLinePaint.setStrokeWidth(1.f);
        this.mDashLinePaint.setPathEffect(
                new DashPathEffect(
                        new float[]{
                                DisplayUtil.dipToPixels(context, 6.f),
                                DisplayUtil.dipToPixels(context, 3.f)
                        },
                        0.f
                )
        );
        this.mDashLinePaint.setColor(dashLineColor);

        this.mChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mChartPaint.setStyle(Paint.Style.STROKE);
        this.mChartPaint.setStrokeWidth(DisplayUtil.dipToPixels(context, 3.f));
        this.mChartPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mChartPaint.setStrokeCap(Paint.Cap.BUTT);
        // The corner radius equals the stroke width, so joints between daily segments are drawn
        // rounded.
        this.mChartPaint.setPathEffect(new CornerPathEffect(mChartPaint.getStrokeWidth()));

        this.mPath = new Path();

        // With no marked day this gives 1, 5, 10, 15, 20, 25, 31, so the axis has labels before
        // any data arrives.
        this.mDaysScaleScratches = makeDaysScaleScratches(null);
    }

    public MonthlyDiffChartView(Context context) {
        this(context, null);
    }

    /**
     * Builds the candidate labels 1, 5, 10, 15, 20, 25, with 30 replaced by 31. Any label from 4
     * up that lies within 2 of markedDay is dropped so it won't overlap the marked day's own
     * label. For example, markedDay 11 drops 10 and leaves 1, 5, 15, 20, 25, 31. Day 1 is never
     * dropped.
     */
    private static List<Integer> makeDaysScaleScratches(@Nullable Integer markedDay) {
        List<Integer> scratches = new ArrayList<>();

        final int DAYS_STEP = 5;
        final int COUNT = 6;

        for (int i = 0; i <= COUNT; i++) {
            int value = i == 0 ? 1 : i * DAYS_STEP;
            if (value == 30) value = 31;

            // метки рядом с отмеченным днём пропускаем (кроме первых дней)
            if (value >= 4 && markedDay != null
                    && Math.abs(value - markedDay) <= 2) {
                continue;
            }

            scratches.add(value);
        }

        return scratches;
    }

    /**
     * Picks up to maxScratchesCount round marks whose top is at least maxValue. A zero maximum
     * yields no marks.
     */
    private static List<Integer> makeVerticalScaleScratches(int maxValue, int maxScratchesCount) {
        if (maxValue < 0) throw new IllegalArgumentException("Bad maxValue.");
        if (maxScratchesCount <= 0) throw new IllegalArgumentException("Bad maxScratchesCount.");

        if (maxValue == 0) {
            return new ArrayList<>();
        }

        // значение делителя
        int divider = 1;

        // Raises the divider by powers of ten until each step spans at most about 10 divider
        // units. For example, 250 with 3 marks stops at divider 10, because 25 / 3 = 8.
        while ((maxValue / divider) / maxScratchesCount > 10) {
            divider *= 10;
        }

        // Rounds maxValue up to a multiple of the divider. For example, 251 with divider 10
        // becomes 260.
        final int roundedValue
                = (maxValue / divider + (maxValue % divider == 0 ? 0 : 1)) * divider;

        // если разделив без остатка, то шаг =  максимум деленный на количество
        if ((roundedValue / divider) % maxScratchesCount == 0) {
            // This branch returns marks in ascending order. For example, 27 with 3 marks gives 9,
            // 18, 27.
            final int step = (roundedValue / maxScratchesCount);

            List<Integer> scratches = new ArrayList<>(maxScratchesCount);

            for (int i = 1; i <= maxScratchesCount; ++i) {
                scratches.add(step * i);
            }

            return scratches;
        }

        // иначе, шаг = ((максимум разделить на количество) + 1) * значение делителя
        final int step = ((roundedValue / divider / maxScratchesCount) + 1) * divider;

        // The lowest mark once the top mark equals roundedValue. For 250 with 3 marks, step = (25
        // / 3 + 1) * 10 = 90, so bottom = 180.
        final int bottom = (maxScratchesCount - 1) * step;

        // If the lowest mark would be zero or less, or would sit more than one step above zero,
        // the search retries with the top raised by one divider. For example, 4 with 3 marks has
        // step 2 and bottom 4, so it retries with 5 and gets 5, 3, 1.
        if (roundedValue - bottom > step || roundedValue <= bottom) {
            return makeVerticalScaleScratches(roundedValue + divider, maxScratchesCount);
        }

        List<Integer> scratches = new ArrayList<>(maxScratchesCount);

        // Marks are produced from the top down, so this list is in descending order. For example,
        // 250 gives 250, 160, 70.
        int value = roundedValue;
        int count = 0;

        while (count != maxScratchesCount) {
            scratches.add(value);
            value -= step;
            ++count;
        }

        return scratches;
    }

    /**
     * Returns value itself for a null or empty list. Nulls inside the list are already rejected by
     * checkValidValues.
     */
    private static int max(int value, @Nullable List<Integer> values) {
        if (values == null || values.isEmpty()) return value;

        return Math.max(value, Collections.max(values));
    }

    /**
     * A null list is accepted and later treated as empty. Otherwise it may hold at most 31
     * entries, none of them null or negative.
     */
    private static void checkValidValues(@Nullable List<Integer> values) {
        if (values == null) return;

        if (values.size() > MAX_DAYS) {
            throw new IllegalArgumentException("Invalid month values count: " + values.size());
        }

        for (Integer value: values) {
            if (value == null || value < 0) {
                throw new IllegalArgumentException("Invalid month value: " + value);
            }
        }
    }

    /**
     * Always returns a new list, so later changes to the caller's list don't reach the chart.
     */
    @NonNull
    private static List<Integer> emptyOrCopy(@Nullable List<Integer> l) {
        List<Integer> result = new ArrayList<>();
        if (l != null) result.addAll(l);
        return result;
    }

    /**
     * Устанавливает формат значения. Который потом используется для отображения значения в графике.
     *
     * @param valueFormat формат значения
     */
    public final void setValueFormat(@NonNull DataFormat valueFormat) {
        this.mValueFormat = valueFormat;
        // postInvalidate schedules the redraw through the view's handler, so this can be called
        // off the UI thread.
        postInvalidate();
    }

    /**
     * Устанавливает данные для отображения
     *
     * @param currentMonthValues значения текущего месяца
     * @param prevMonthValues значения прошлого месяца
     * @param markedDayIndex отсчитанный от нуля индекс отмеченного дня
     */
    public final void setData(
            @Nullable List<Integer> currentMonthValues,
            @Nullable List<Integer> prevMonthValues,
            @Nullable Integer markedDayIndex) {

        // Validation runs before any field is changed, so a rejected call leaves the previous data
        // in place.
        checkValidValues(currentMonthValues);
        checkValidValues(prevMonthValues);

        // The marked index must point at an existing current-month value, because its value is
        // read from that list below.
        if (markedDayIndex != null && (markedDayIndex < 0
                || (currentMonthValues != null && markedDayIndex >= currentMonthValues.size()))) {
            throw new IllegalArgumentException("Illegal markedDayIndex.");
        }

        this.mCurrentMonthValues = emptyOrCopy(currentMonthValues);
        this.mPreviousMonthValues = emptyOrCopy(prevMonthValues);

        // The maximum covers both months, so the two lines share one vertical scale.
        this.mMaxValue = 0;
        this.mMaxValue = max(mMaxValue, mPreviousMonthValues);
        this.mMaxValue = max(mMaxValue, mCurrentMonthValues);

        this.mValuesScaleScratches = makeVerticalScaleScratches(mMaxValue, VALUE_SCRATCHES);
        // Lifts the maximum to the highest mark, which may sit at either end of the list. The top
        // mark then lies exactly on the top of the plot area.
        this.mMaxValue = max(mMaxValue, mValuesScaleScratches);

        // отмеченный день
        this.mMarkedDayIndex = markedDayIndex;
        // The value is cached here so onDraw doesn't have to look it up each frame.
        this.mMarkedDayValue = this.mMarkedDayIndex == null
                ? null
                : mCurrentMonthValues.get(mMarkedDayIndex);

        // метки на оси X
        this.mDaysScaleScratches = makeDaysScaleScratches(
                this.mMarkedDayIndex != null ? (this.mMarkedDayIndex + 1) : null
        );

        // обновляем вью
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // ------------------------ установка основых координат ------------------------
        // ширина всех шкал по Y
        float valuesScaleHorWidth = 0.f;
        // The widest value label decides how far right the plot starts, so the labels fit to its
        // left.
        if (mValuesScaleScratches != null) {
            for (int value : mValuesScaleScratches) {
                final float textWidth = mScale.textPaint.measureText(String.valueOf(value));
                valuesScaleHorWidth = Math.max(valuesScaleHorWidth, textWidth);
            }
        }

        // габариты всей области
        final float viewMaxX = getWidth();
        // The axis line sits one scale height above the bottom, or one circle radius if that is
        // larger. Values then use the height from there up, less one circle radius, so a circle on
        // the maximum isn't clipped.
        final float viewMaxY = getHeight();

        // правая граница графика с отступом под круг
        final float viewMaxX1 = viewMaxX - mView.horPadding - mCircle.bigCircleR;

        // ось X находится над нижним краем со смещением на высоту шкалы
        final float scaleY = viewMaxY - Math.max(mScale.horHeight, mCircle.bigCircleR);
        // максимальное значение графика в пикселях
        // (поднято на высоту круга)
        final float valuesMaxY = scaleY - mCircle.bigCircleR;
        // начальное значение графика
        final float valuesMinY = mCircle.bigCircleR;

        // грфик начинается со смещением от края
        final float scaleX1 = mView.horPadding
                + Math.max(mCircle.bigCircleR, valuesScaleHorWidth + mScale.textPadding);
        // The right edge leaves padding plus a circle radius, so a circle on day 31 still fits.
        final float contentMaxX = viewMaxX1;
        final float contentWidth = contentMaxX - scaleX1;
        // ------------------------------------------------------------------------------

        // шкала значений
        if (mValuesScaleScratches != null) {
            final Paint.FontMetrics fm = mScale.textPaint.getFontMetrics();
            // Half the sum of ascent and descent is the offset from the text baseline to its
            // visual middle. Subtracting it centers each label on its grid line.
            final float textYOffset = (fm.descent + fm.ascent) / 2.f;

            for (int value : mValuesScaleScratches) {
                final float px = ChartStyles.valueToPixels(value, mMaxValue, valuesMaxY);

                // Canvas Y grows downward, so pixel heights are subtracted from the axis line.
                final float y = scaleY - px;

                // отсечка
                canvas.drawLine(
                        scaleX1,
                        y,
                        contentMaxX + mCircle.bigCircleR,
                        y,
                        mScale.linePaint
                );

                // подпись к отсечке
                // (без единицы измерения)
                final String text = mValueFormat.format((double) value)
                        .replace(mValueFormat.getValueSuffix((double) value), "")
                        .trim();
                // The label is the formatted value with its unit suffix removed, because the units
                // are not repeated on every grid line.
                final float textWidth = mScale.textPaint.measureText(text);
                canvas.drawText(
                        text,
                        scaleX1 - mScale.textPadding - textWidth,
                        y - textYOffset,
                        mScale.textPaint
                );
            }
        }

        // шкала в днях
        if (mDaysScaleScratches != null) {
            // Shifting down by the ascent puts the top of each day label one text padding below
            // the axis.
            final float textYOffset = -mScale.textPaint.getFontMetrics().ascent;
            final float textY = scaleY + mScale.textPadding + textYOffset;

            // ось X
            canvas.drawLine(
                    scaleX1 - mCircle.bigCircleR,
                    scaleY,
                    contentMaxX + mCircle.bigCircleR,
                    scaleY,
                    mScale.linePaint
            );

            for (int mark : mDaysScaleScratches) {
                // Day numbers are 1-based, so the mark is shifted to a zero-based offset before
                // scaling. This matches how the chart points are placed.
                final float x = scaleX1 + ChartStyles.valueToPixels(mark - 1, MAX_DAYS - 1, contentWidth);

                // отсечка
                canvas.drawLine(
                        x,
                        scaleY,
                        x,
                        scaleY + mScale.scratchSize,
                        mScale.linePaint
                );

                // метка
                final String s = String.valueOf(mark);
                final float textWidth = mScale.textPaint.measureText(s);
                canvas.drawText(
                        s,
                        x - textWidth / 2.f,
                        textY,
                        mScale.textPaint
                );
            }
        }

        // ----------- отмеченный день (рисуем только пунктирной линией) -----------

        // линия
        if (mMarkedDayIndex != null) {
            final float scaleX = scaleX1 + ChartStyles.valueToPixels(mMarkedDayIndex, MAX_DAYS - 1, contentWidth);
            // The dashed line runs from the tick length below the axis up to the top edge of the
            // view.
            mPath.rewind();
            mPath.moveTo(scaleX, scaleY + mScale.scratchSize);
            mPath.lineTo(scaleX, 0);
            canvas.drawPath(mPath, mDashLinePaint);


            // метка под линией

            // цвет метки
            final int markLabelTextColor = getResources()
                    .getColor(R.color.chart_last_value_text_color);
            // The label under the marker shows the number of current-month values.
            final String markLabel = String.valueOf(mCurrentMonthValues.size());
            final int defaultTextColor = mScale.textPaint.getColor();

            final float textYOffset = -mScale.textPaint.getFontMetrics().ascent;
            final float textY = scaleY + mScale.textPadding + textYOffset;
            final float textWidth = mScale.textPaint.measureText(markLabel);
            final float textX = scaleX - textWidth / 2.f;

            // textPaint is shared with every other label, so its color is changed only for this
            // draw and restored at once.
            mScale.textPaint.setColor(markLabelTextColor);
            canvas.drawText(markLabel, textX, textY, mScale.textPaint);
            mScale.textPaint.setColor(defaultTextColor);
        }

        // ---------------------------- графики -----------------------------
        if (mCurrentMonthValues == null || mPreviousMonthValues == null) {
            // Only reachable before the first setData, because setData always stores non-null
            // lists.
            return;
        }

        canvas.save();

        // цвет (стиль) для графика прошлого месяца
        {
            // The previous month is drawn first, so the current month's line is painted over it
            // where they cross.
            mPath.rewind();
            final int count = mPreviousMonthValues.size();
            for (int i = 0; i != count; ++i) {
                float px = ChartStyles.valueToPixels(i, MAX_DAYS - 1, contentWidth);
                final float x = scaleX1 + px;

                px = ChartStyles.valueToPixels(mPreviousMonthValues.get(i), mMaxValue, valuesMaxY);
                final float y = scaleY - px;

                if (i == 0) {
                    mPath.moveTo(x, y);
                    // A path with only a move has nothing to stroke, so a one-day series gets a
                    // 1px segment to show as a dot.
                    if (mPreviousMonthValues.size() == 1) {
                        mPath.lineTo(x + 1.f, y);
                    }
                } else {
                    mPath.lineTo(x, y);
                }
            }

            final int prevMonthColor = getResources().getColor(R.color.monthly_prev_month_color);

            mChartPaint.setColor(prevMonthColor);
            canvas.drawPath(mPath, mChartPaint);
        }

        // цвет (стиль) для графика текущего месяца
        {
            // Same path building as for the previous month, with index i as the zero-based day.
            mPath.rewind();
            final int count = mCurrentMonthValues.size();
            for (int i = 0; i != count; ++i) {
                float px = ChartStyles.valueToPixels(i, MAX_DAYS - 1, contentWidth);
                final float x = scaleX1 + px;

                px = ChartStyles.valueToPixels(mCurrentMonthValues.get(i), mMaxValue, valuesMaxY);
                final float y = scaleY - px;

                if (i == 0) {
                    mPath.moveTo(x, y);
                    if (mCurrentMonthValues.size() == 1) {
                        mPath.lineTo(x + 1.f, y);
                    }
                } else {
                    mPath.lineTo(x, y);
                }
            }

            final int currMonthColor = getResources().getColor(R.color.monthly_curr_month_color);

            mChartPaint.setColor(currMonthColor);
            canvas.drawPath(mPath, mChartPaint);
        }

        canvas.restore();

        // --------------------------- отмеченный день --------------------------
        // (рисуем непосредственно круг)
        if (mMarkedDayIndex != null && mMarkedDayValue != null) {
            // The circle is drawn after both lines, so it sits on top of them.
            float px = ChartStyles.valueToPixels(mMarkedDayIndex, MAX_DAYS - 1, contentWidth);
            final float x = scaleX1 + px;

            px = ChartStyles.valueToPixels(mMarkedDayValue, mMaxValue, valuesMaxY);
            final float y = scaleY - px;

            // Passes the formatted value and its suffix separately, together with the plot's
            // horizontal extent and vertical span for the circle's placement.
            mCircle.draw(
                    canvas,
                    mValueFormat.format(mMarkedDayValue),
                    mValueFormat.getValueSuffix(mMarkedDayValue),
                    x,
                    y,
                    scaleX1,
                    scaleX1 + contentWidth,
                    valuesMinY,
                    valuesMinY + valuesMaxY,
                    true
            );
        }
    }
}
