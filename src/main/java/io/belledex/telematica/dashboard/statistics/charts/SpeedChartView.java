/*
 * Draws a trip's speed over time as a line chart inside a custom Android view. Callers turn events
 * into SpeedData with getSpeedFromEvents and pass them to setData. setData copies the list, finds
 * the highest speed and where it first occurs, builds the speed grid values and the minute ticks,
 * then requests a redraw. onDraw reads that shared state to lay out the axes and draw, in order,
 * the labelled grid, a dashed marker at the fastest point, the speed line with speeding stretches
 * overlaid in a second color, and a circle showing the top speed. setData and onDraw are both
 * synchronized on the view, so a draw cannot run while setData is replacing the state.
 */
package io.belledex.telematica.dashboard.statistics.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.Event;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.utils.DisplayUtil;
import io.belledex.telematica.utils.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeedChartView extends View {
    /**
     * Number of labelled horizontal grid values requested from makeVerticalScaleScratches.
     */
    private static final int VALUE_SCRATCHES = 3;

    private final ChartStyles.View mView;
    private final ChartStyles.Scale mScale;
    private final ChartStyles.Circle mCircle;
    private Paint mDashLinePaint;
    private Paint mChartPaint;
    private Path mPath;
    private Path mSpeedingPath;

    /**
     * Ticks along the time axis; starts empty so a draw before setData shows only the bare axis
     * line.
     */
    private List<Scratches> mDaysScaleScratches;
    /**
     * Grid values for the speed axis; null until setData, and onDraw skips the grid while it is.
     */
    private List<Integer> mValuesScaleScratches;
    /**
     * Private copy of the data last passed to setData; null before the first call, which makes
     * onDraw skip the line chart.
     */
    private List<SpeedData> mCurrentMonthValues;
    /**
     * When true, onDraw writes the minute of the top speed under the axis in a separate color.
     */
    boolean showMinutesTextOfMaxSpeed = false;

    /**
     * Highest speed in the current data; 0 when the data is empty or no speed is above 0.
     */
    private int mMaxValue = 0;
    /**
     * Index of the first entry that reaches mMaxValue, or -1 when none does; onDraw uses -1 to
     * skip the marker and circle.
     */
    private int mMarkedDayIndex = -1;

    public SpeedChartView(Context context) {
        this(context, null);
    }

    public SpeedChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dashLineColor = getResources().getColor(R.color.monthly_dash_line_color);
        mView = new ChartStyles.View(context);
        mScale = new ChartStyles.Scale(context);
        int innerCircleColor = context.getResources().getColor(R.color.avarage_speed_chart_line_color);
        int outerCircleColor = context.getResources().getColor(R.color.carcontrol_btn_white);
        int text_color = context.getResources().getColor(R.color.main_text_color);
        mCircle = new ChartStyles.Circle(context, innerCircleColor, outerCircleColor, text_color);
        mDashLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashLinePaint.setStyle(Paint.Style.STROKE);
        mDashLinePaint.setStrokeWidth(1f);
        // Dashes 6 dp long with 3 dp gaps, converted to pixels for this screen.
        mDashLinePaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtil.dipToPixels(context, 6), DisplayUtil.dipToPixels(context, 3)}, 0));
        mDashLinePaint.setColor(dashLineColor);
        mChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mChartPaint.setStyle(Paint.Style.STROKE);
        mChartPaint.setStrokeWidth(DisplayUtil.dipToPixels(context, 3));
        mChartPaint.setStrokeJoin(Paint.Join.ROUND);
        mChartPaint.setStrokeCap(Paint.Cap.BUTT);
        // Rounds the line's corners with a radius equal to its 3 dp stroke width.
        mChartPaint.setPathEffect(new CornerPathEffect(mChartPaint.getStrokeWidth()));
        mPath = new Path();
        mSpeedingPath = new Path();
        mDaysScaleScratches = makeDaysScaleScratches(null);
    }

    /**
     * One chart point; event times are in seconds, since their difference divided by 60 is treated
     * as minutes.
     */
    public static class SpeedData {
        float absoluteTimeInSeconds;
        int speed;
        float minutestFromBegin;
        public float percentFromBegin;
        public boolean hasSpeedingPenalty;

        public SpeedData(long eventTime, long firstEventTime, float totalMinutes, int eventSpeed, boolean hasSpeedPenalty) {
            absoluteTimeInSeconds = eventTime;
            speed = eventSpeed;
            // percentFromBegin is the point's share of the whole span: in a 30-minute trip an
            // event 12 minutes in lands at 0.4 along the axis.
            minutestFromBegin = (eventTime - firstEventTime) / 60F;
            // When totalMinutes is 0 (a single event, or all events at one time), every point is
            // placed at the start of the axis.
            percentFromBegin = totalMinutes == 0 ? 0F : minutestFromBegin / totalMinutes;
            hasSpeedingPenalty = hasSpeedPenalty;
        }
    }

    /**
     * One tick on the time axis: its position as a fraction 0..1 of the axis width and the
     * whole-minute label drawn under it.
     */
    public static class Scratches {
        float percentOnAxis;
        int displayValue;

        public Scratches(float percentOnAxis, int displayValue) {
            this.percentOnAxis = percentOnAxis;
            this.displayValue = displayValue;
        }
    }

    /**
     * Builds eleven ticks at 0, 0.1 … 0.9 and 1 of the axis, each labelled with the truncated
     * minute at that fraction of the last entry's time, so the last entry is taken as the latest.
     * For a last entry at 47 minutes the labels run 0, 4, 9, 14, 18, 23 and so on up to 47. Null
     * or empty input gives no ticks.
     */
    private static List<Scratches> makeDaysScaleScratches(List<SpeedData> speedData) {
        List<Scratches> scratches = new ArrayList<Scratches>();
        if (speedData == null || speedData.isEmpty()) {
            return scratches;
        }
        float maintense = speedData.get(speedData.size() - 1).minutestFromBegin;
        for (int i = 0; i < 10; i++) {
            float v = 1F / 10 * i;
            scratches.add(new Scratches(v, (int)(v * maintense)));
        }
        // The end tick is added outside the loop so the last label is exactly the full span.
        scratches.add(new Scratches(1F, (int)(maintense * 1F)));
        return scratches;
    }

    private static List<Scratches> makeDaysScaleScratchesWithMinimalDelta(List<SpeedData> speedData) {
        List<Scratches> scratches = new ArrayList<Scratches>();
        if (speedData == null) {
            return scratches;
        }
        Scratches prevScratches = null;
        for (int i = 0; i < speedData.size(); i++) {
            Scratches scratche = new Scratches(speedData.get(i).percentFromBegin, (int)speedData.get(i).minutestFromBegin);
            if (prevScratches == null || !(scratche.percentOnAxis - prevScratches.percentOnAxis < 0.09090909F)) {
                scratches.add(scratche);
                prevScratches = scratche;
            }
        }
        return scratches;
    }

    /**
     * Picks desiredScratchesCount grid values that cover value with round steps. It rejects
     * negative values and non-positive counts and returns an empty list for 0. Depending on the
     * branch taken, the list comes out ascending or descending.
     */
    private static List<Integer> makeVerticalScaleScratches(int value, int desiredScratchesCount) {
        if (value < 0) {
            throw new IllegalArgumentException("Bad maxValue.");
        }
        if (desiredScratchesCount <= 0) {
            throw new IllegalArgumentException("Bad maxScratchesCount.");
        }
        if (value == 0) {
            return new ArrayList<>();
        }
        int scale = 1;
        int fullsCount; //просто количество заполненных значений
        // пока количество заполненных с округлением больше 10, увеличиваем шкалу
        while (((fullsCount = value / scale) / desiredScratchesCount) > 10) {
            scale *= 10;
        }
        // сколько не заполненных осталось
        int rest = value % scale;
        //добавляем ед. масштаба если есть не заполненные значения
        fullsCount += rest == 0 ? 0 : 1;
        //расчитываем округленное значение
        value = fullsCount * scale;
        // если заполненных значений делится нацело на количество засечек
        if (fullsCount % desiredScratchesCount == 0) {
            // Even split: 120 with scale 10 gives fullsCount 12, a step of 40 and the values 40,
            // 80, 120.
            List<Integer> result = new ArrayList<Integer>(desiredScratchesCount);
            // получаем размер шага
            int stepValue = value / desiredScratchesCount;
            // заполняем массив
            for(int i = 1; i <= desiredScratchesCount; i++) {
                result.add(stepValue * i);
            }
            return result;
        } else { // если не делится нацело на количество засечек
            //вичисляем целое от заполненных значений которое выходит при делении на количество засечек и увеличиваем его на 1
            int stepScale = (fullsCount / desiredScratchesCount + 1) * scale;
            // с учетом 0 - нужно добавлять на 1 меньше значений, чем всего нужно
            int smallestMaxValue = (desiredScratchesCount - 1) * stepScale;
            //если нецелое и у нас не хватает значений!
            if (value - smallestMaxValue <= stepScale && value != smallestMaxValue) {
                List<Integer> result = new ArrayList<Integer>(desiredScratchesCount);
                // Each value steps down by stepScale from the rounded top, so the top grid line
                // matches the rounded maximum.
                for(int i = 0; i != desiredScratchesCount; i++) {
                    result.add(value);
                    value -= stepScale;
                }
                return result;
            } else {
                // пробуем еще раз с шагом больше
                return makeVerticalScaleScratches(value + scale, desiredScratchesCount);
            }
        }
    }

    /**
     * Returns a new list holding the same SpeedData objects, or an empty list for null, so later
     * changes to the caller's list do not reach the chart.
     */
    @NonNull
    private static List<SpeedData> emptyOrCopy(@Nullable List<SpeedData> events) {
        List<SpeedData> list = new ArrayList<>();
        if (events != null) {
            list.addAll(events);
        }
        return list;
    }

    /**
     * Turns events into chart points measured from the first event, with the first-to-last span as
     * the full axis. The array must be non-empty, and positions stay within 0..1 only when events
     * are in time order. Each point's speed is the event's maxSpeed.
     */
    public static List<SpeedData> getSpeedFromEvents(Event[] events){
        float totalMinuts = (events[events.length-1].occurrenceTime-events[0].occurrenceTime)/60f;
        List<SpeedChartView.SpeedData> dataList = new ArrayList<>();
        for (Event event: events) {
            boolean hasPenalty = EventUtil.hasSpeedingPenalty(event);
            dataList.add(new SpeedChartView.SpeedData(event.occurrenceTime, events[0].occurrenceTime, totalMinuts, event.maxSpeed, hasPenalty));
        }
        return dataList;
    }

    /**
     * Replaces the chart data and rebuilds both scales; postInvalidate allows calling this from a
     * worker thread. Order matters: the speed grid needs mMaxValue from the scan just before it.
     * The time ticks are built from the caller's list, which holds the same entries as the copy.
     */
    public final synchronized void setData(@Nullable List<SpeedData> events) {
        mCurrentMonthValues = emptyOrCopy(events);
        calculateMaxSpeedValueAndIndex(mCurrentMonthValues);
        mValuesScaleScratches = makeVerticalScaleScratches(mMaxValue, VALUE_SCRATCHES);
        mDaysScaleScratches = makeDaysScaleScratches(events);
        postInvalidate();
    }

    /**
     * The strict comparison keeps the first entry with the highest speed: for speeds 40, 70, 70
     * the index is 1. With no speed above 0 the index stays -1.
     */
    private void calculateMaxSpeedValueAndIndex(List<SpeedData> currentData){
        mMaxValue = 0;
        mMarkedDayIndex = -1;
        SpeedData currentEventData;
        for (int i = 0; i < currentData.size(); i++) {
            currentEventData = currentData.get(i);
            if (mMaxValue < currentEventData.speed) {
                mMarkedDayIndex = i;
                mMaxValue = currentEventData.speed;
            }
        }
    }

    @Override protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The widest grid label decides how far right the plot starts.
        float valuesScaleWidth = 0;
        if (mValuesScaleScratches != null) {
            for (int value : mValuesScaleScratches) {
                valuesScaleWidth = Math.max(valuesScaleWidth, mScale.textPaint.measureText(String.valueOf(value)));
            }
        }
        float w = getWidth();
        float h = getHeight();
        float viewPadding = mView.horPadding;
        float circleSize = mCircle.bigCircleR;
        // Leaves room below the axis for the tick labels or the marker circle, whichever is
        // larger.
        float bottomLineY = h - Math.max(mScale.horHeight, mCircle.bigCircleR);
        float topLineY = bottomLineY-circleSize;
        // The plot starts after the padding plus the larger of the circle radius and the label
        // width with its gap, so both the labels and a circle at the first point fit.
        float valuesScaleLeft = viewPadding + Math.max(mCircle.bigCircleR, valuesScaleWidth + mScale.textPadding);
        // One circle radius is kept free on the right so a circle at the last point fits.
        float daysScaleRight = w - viewPadding - circleSize;
        float daysScaleWidth = daysScaleRight - valuesScaleLeft;

        if (mValuesScaleScratches != null) {
            Paint.FontMetrics fm = mScale.textPaint.getFontMetrics();
            // Ascent is negative, so half of descent plus ascent is the offset that centres the
            // text on its grid line.
            float yShift = (fm.descent + fm.ascent) / 2F;
            for (int value : mValuesScaleScratches) {
                float y = bottomLineY - ChartStyles.valueToPixels(value, mMaxValue, topLineY);
                canvas.drawLine(valuesScaleLeft, y, daysScaleRight+circleSize, y, mScale.linePaint);

                final String text = value + "";
                // Labels are right-aligned so they end textPadding to the left of the plot.
                canvas.drawText(text, valuesScaleLeft - mScale.textPadding - mScale.textPaint.measureText(text), y - yShift, mScale.textPaint);
            }
        }

        if (mDaysScaleScratches != null) {
            // Subtracting the negative ascent puts the tops of the labels textPadding below the
            // axis.
            float yShift = mScale.textPadding - mScale.textPaint.getFontMetrics().ascent;
            float y = bottomLineY;
            canvas.drawLine(valuesScaleLeft-circleSize, y, daysScaleRight+circleSize, y, mScale.linePaint);
            for (Scratches scratches : mDaysScaleScratches) {
                float x = valuesScaleLeft + ChartStyles.valueToPixels(scratches.percentOnAxis, 1F, daysScaleWidth);
                canvas.drawLine(x, y, x, bottomLineY + mScale.scratchSize, mScale.linePaint);
                // Each time label is prefixed with an apostrophe and centred on its tick.
                final String text = '\'' + String.valueOf(scratches.displayValue);
                canvas.drawText(text, x - mScale.textPaint.measureText(text) / 2F, bottomLineY + yShift, mScale.textPaint);
            }
        }

        // Dashed vertical marker from just below the axis to the top of the view at the fastest
        // point.
        if (mMarkedDayIndex != -1) {
            float markedX = valuesScaleLeft + ChartStyles.valueToPixels(mCurrentMonthValues.get(mMarkedDayIndex).percentFromBegin, 1F, daysScaleWidth);
            // rewind clears the shared path but keeps its storage; the line chart below resets it
            // again before reuse.
            mPath.rewind();
            mPath.moveTo(markedX, bottomLineY + mScale.scratchSize);
            mPath.lineTo(markedX, 0);
            canvas.drawPath(mPath, mDashLinePaint);

            if (showMinutesTextOfMaxSpeed) {
                // textPaint is shared with both scales, so its color is switched for this label
                // and restored afterwards.
                int lastColor = getResources().getColor(R.color.chart_last_value_text_color);
                String str = (int) mCurrentMonthValues.get(mMarkedDayIndex).minutestFromBegin + "";
                int color = mScale.textPaint.getColor();
                float yShift = mScale.textPadding - mScale.textPaint.getFontMetrics().ascent;
                mScale.textPaint.setColor(lastColor);
                canvas.drawText(str, markedX - mScale.textPaint.measureText(str) / 2F, bottomLineY + yShift, mScale.textPaint);
                mScale.textPaint.setColor(color);
            }
        }

        // Points are placed by percentFromBegin across the plot and by speed against mMaxValue up
        // the height. The first point starts the path and each later one extends it.
        if (mCurrentMonthValues != null) {
            canvas.save();
            int avColor = getResources().getColor(R.color.avarage_speed_chart_line_color);
            int speedingColor = getResources().getColor(R.color.mapPathSpeedingColor);
            mPath.reset();
            mSpeedingPath.reset();
            PointF previousEventPoint = null;
            SpeedData previousEventData = null;
            List<Integer> speedingFirstPointList = new ArrayList<>();
            List<Integer> speedingLastPointList = new ArrayList<>();
            int pointCounter = 0;
            int eventsCount = mCurrentMonthValues.size();
            for (int i = 0; i < eventsCount; i++) {
                float x = valuesScaleLeft + ChartStyles.valueToPixels(mCurrentMonthValues.get(i).percentFromBegin, 1F, daysScaleWidth);
                float y = bottomLineY - ChartStyles.valueToPixels(mCurrentMonthValues.get(i).speed, mMaxValue, topLineY);
                if (mPath.isEmpty()) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
                // With the AppConfig switch on, penalised points build a second path in the
                // speeding color. A penalised point after a clean one starts a new stretch at the
                // clean point, so the segment leading into it is highlighted, and consecutive
                // penalised points extend the stretch. A penalised first point only moves the pen,
                // so it shows nothing unless the next point is penalised too.
                if (AppConfig.showPenaltyOnSpeedChart && mCurrentMonthValues.get(i).hasSpeedingPenalty) {
                    if (previousEventData == null) {
                        mSpeedingPath.moveTo(x, y);
                        speedingFirstPointList.add(pointCounter);
                        speedingLastPointList.add(pointCounter);
                    } else {
                        if (previousEventData.hasSpeedingPenalty == false) {
                            mSpeedingPath.moveTo(previousEventPoint.x, previousEventPoint.y);
                            speedingFirstPointList.add(pointCounter - 1);
                            speedingLastPointList.add(pointCounter);
                        } else {
                            speedingLastPointList.set(speedingLastPointList.size() - 1, pointCounter);
                        }
                        mSpeedingPath.lineTo(x, y);
                    }
                }
                pointCounter++;
                // Remembered for the next point's penalty check.
                previousEventData = mCurrentMonthValues.get(i);
                previousEventPoint = new PointF(x, y);
            }

            // The speeding path is drawn after the main line so it covers the same segments; one
            // paint is recolored for both.
            mChartPaint.setColor(avColor);
            canvas.drawPath(mPath, mChartPaint);
            mChartPaint.setColor(speedingColor);
            canvas.drawPath(mSpeedingPath, mChartPaint);

            canvas.restore();
        }

        // The circle is drawn last so it sits above the lines, at the fastest point's x and the
        // height of mMaxValue, labelled with the formatted top speed.
        if (mMarkedDayIndex != -1 && mMaxValue != 0) {
            float markedX = valuesScaleLeft + ChartStyles.valueToPixels(mCurrentMonthValues.get(mMarkedDayIndex).percentFromBegin, 1F, daysScaleWidth);
            float markedY = bottomLineY - ChartStyles.valueToPixels(mMaxValue, mMaxValue, topLineY);
            String speeding = String.format(getContext().getString(R.string.journey_speeding_fmt),mMaxValue);
            mCircle.draw(canvas, speeding, "", markedX, markedY, valuesScaleLeft, valuesScaleLeft + daysScaleWidth, circleSize, topLineY+circleSize, true);
        }
    }
}
