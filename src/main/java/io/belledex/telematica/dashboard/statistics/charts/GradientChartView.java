/*
 * Draws a filled area chart of one non-negative value per day, with a baseline, a horizontal
 * marker line, a labelled circle on the latest value, and the first and last dates under the
 * baseline. setData validates and copies the values. It works out the date labels, the vertical
 * scale maximum and the latest value, then drops the cached path. onDraw lays the chart out,
 * rebuilds the path and its gradient only when that cache is empty, and paints everything.
 * setTimeZone re-runs setData and onSizeChanged clears the path, so both force a rebuild on the
 * next draw.
 */
package io.belledex.telematica.dashboard.statistics.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GradientChartView extends View {

    private final static int CHART_START_COLOR      = 0xd8ee0c00;
    private final static int CHART_MEDIUM_COLOR     = 0x5bdeb200;
    private final static int CHART_END_COLOR        = 0x3a09ed45;

    private List<Double> mValues;
    /**
     * Vertical scale maximum: the larger of the marker and the highest value, so both fit in the
     * chart height.
     */
    private double mMaxValue;
    private double mMarkerValue;
    private double mCurrentValue;

    /**
     * Cached fill outline in pixels; null means it and the gradient shader are rebuilt on the next
     * draw.
     */
    private Path mChartPath;
    private final Paint mChartPaint;

    private DataFormat mValueFormat = new DataFormat();
    private DateFormat mDateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
    private String mFirstValueDateText = "";
    private String mLastValueDateText = "";
    private Date mFirstValueDate;

    private final ChartStyles.View mView;
    private final ChartStyles.Scale mScale;
    private final ChartStyles.Marker mMarker;
    private final ChartStyles.Circle mCircle;

    public GradientChartView(Context context) {
        this(context, null);
    }

    public GradientChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mView = new ChartStyles.View(context);
        mScale = new ChartStyles.Scale(context);
        mMarker = new ChartStyles.Marker(context);
        mCircle = new ChartStyles.Circle(context);

        mChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mChartPaint.setStyle(Paint.Style.FILL);
    }

    public final void setTimeZone(@NonNull TimeZone timeZone) {
        mDateFormat.setTimeZone(timeZone);
        // Re-running setData with the stored data reformats both date labels in the new zone,
        // since they are only computed there.
        if (mValues != null && mFirstValueDate != null) {
            setData(mFirstValueDate, mValues, mMarkerValue);
        }

        postInvalidate();
    }

    public final void setValueFormat(@NonNull DataFormat valueFormat) {
        mValueFormat = valueFormat;

        postInvalidate();
    }

    /**
     * Rejects null, negative, NaN or infinite values and a negative marker before touching any
     * state, so a failed call leaves the previous data in place.
     */
    public final void setData(@NonNull Date firstValueDate, @NonNull List<Double> values, double markerValue) {
        for (Double v : values) {
            if (v == null || v < 0 || v.isNaN() || v.isInfinite()) {
                throw new IllegalArgumentException("Invalid value.");
            }
        }

        if (markerValue < 0) {
            throw new IllegalArgumentException("Invalid marker value.");
        }

        mFirstValueDate = new Date(firstValueDate.getTime());
        // An empty list gets blank labels; a single value shows the same date at both ends.
        mFirstValueDateText = values.isEmpty() ? "" : mDateFormat.format(firstValueDate);
        mLastValueDateText = mFirstValueDateText;
        if (values.size() >= 2) {
            Calendar cal = GregorianCalendar.getInstance(mDateFormat.getTimeZone());
            cal.setTime(firstValueDate);
            // The values are one per day, so the last date is size - 1 days after the first,
            // counted in the formatter's time zone; for example 5 values end 4 days after the
            // first date.
            cal.add(Calendar.DAY_OF_YEAR, values.size() - 1);
            mLastValueDateText = mDateFormat.format(cal.getTime());
        }

        // Copying means later edits to the caller's list cannot change what is drawn behind the
        // cached path.
        mValues = new ArrayList<>(values.size());
        mValues.addAll(values);

        mMaxValue = Math.max(markerValue, values.isEmpty() ? markerValue : Collections.max(values));
        mCurrentValue = mValues.isEmpty() ? 0 : mValues.get(mValues.size() - 1);
        mMarkerValue = markerValue;

        // Forces onDraw to rebuild the outline and gradient for the new data.
        mChartPath = null;

        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int prevWidth, int prevHeight) {
        mChartPath = null;

        super.onSizeChanged(width, height, prevWidth, prevHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width         = getWidth();
        float height        = getHeight();

        float viewPadding   = mView.horPadding;

        // Inset by the big circle radius plus one pixel so the circle on the latest value is not
        // cut off; the width is inset by the same amount on both sides.
        float chartLeft     = viewPadding + mCircle.bigCircleR + 1;
        float chartTop      = 0;
        float chartWidth    = width - chartLeft * 2;
        float chartHeight   = height - mScale.horHeight;
        // Headroom the check below demands above each plotted height: circle, text gap and text
        // for the latest value, half the marker height for the marker.
        float topPadding    = mCircle.bigCircleR + mCircle.textPadding + mCircle.textHeight();
        float bottomPadding = mMarker.height / 2f;

        float scaleHeight = chartHeight;
        // Shrink the chart from the top until the value circle and the marker fit into the scale height
        while (!(ChartStyles.valueToPixels(mCurrentValue, mMaxValue, chartHeight) + topPadding <= scaleHeight
              && ChartStyles.valueToPixels(mMarkerValue, mMaxValue, chartHeight) + bottomPadding <= scaleHeight)) {

            // Moving the top down as the height shrinks keeps the baseline, chartTop +
            // chartHeight, fixed at the bottom of the scale area.
            chartTop += 1;
            chartHeight -= 1;
        }

        if (mChartPath == null) {
            mChartPath = createChartPath(chartLeft, chartTop, chartWidth, chartHeight);

            // The gradient runs from the height of the highest value down to the baseline, so its
            // colour range covers the filled area whatever the marker is. With no values it falls
            // back to the scale maximum. The shader is built with the path and reused until the
            // cache is cleared.
            double maxValue = mValues != null && !mValues.isEmpty() ? Collections.max(mValues) : mMaxValue;
            int maxValuePixels = (int)ChartStyles.valueToPixels(maxValue, mMaxValue, chartHeight);

            mChartPaint.setShader(new LinearGradient(0, chartTop + chartHeight - maxValuePixels,
                                                     0, chartTop + chartHeight,
                                                     new int[]{ CHART_START_COLOR, CHART_MEDIUM_COLOR, CHART_END_COLOR },
                                                     new float[]{ 0, 0.5f, 1 },
                                                     Shader.TileMode.CLAMP));
        }

        // The baseline reaches back out by the circle inset, so it spans from the view padding on
        // one side to the padding on the other.
        float chartLineStartX = chartLeft - mCircle.bigCircleR - 1;
        float chartLineEndX = chartLeft + chartWidth + mCircle.bigCircleR + 1;
        float chartLineY = chartTop + chartHeight;

        canvas.drawLine(chartLineStartX, chartLineY, chartLineEndX, chartLineY, mScale.linePaint);
        canvas.drawPath(mChartPath, mChartPaint);

        mMarker.draw(canvas, mValueFormat.format(mMarkerValue),
                             chartLineY - ChartStyles.valueToPixels(mMarkerValue, mMaxValue, chartHeight),
                             chartLineStartX, chartLineEndX);

        if (mValues != null && !mValues.isEmpty()) {
            // The latest value sits at the right edge of the plot; a single value uses 1 instead
            // of 0 so the position and scale passed are not zero.
            float nx = mValues.size() == 1 ? 1 : mValues.size() - 1;
            float lastValueX = chartLeft + ChartStyles.valueToPixels(nx, nx, chartWidth);
            float lastValueY = chartLineY - ChartStyles.valueToPixels(mCurrentValue, mMaxValue, chartHeight);

            mCircle.draw(canvas, mValueFormat.format(mCurrentValue),
                                 mValueFormat.getValueSuffix(mCurrentValue),
                                 lastValueX, lastValueY,
                                 chartLeft, chartLeft + chartWidth,
                                 chartTop, chartLineY, false);
        }

        Paint p = mScale.textPaint;
        Paint.FontMetrics fm = p.getFontMetrics();

        // The font's top is negative, so subtracting it puts the top of the glyphs textPadding
        // below the baseline.
        float textY = chartLineY + mScale.textPadding - fm.top;

        canvas.drawText(mFirstValueDateText, chartLeft, textY, p);
        float finishDateWidth = p.measureText(mLastValueDateText);
        // The last date is right-aligned to the plot's right edge.
        canvas.drawText(mLastValueDateText, chartLeft + chartWidth - finishDateWidth, textY, p);
    }

    /**
     * Builds a closed outline from the bottom-left corner up through each value, evenly spaced
     * with the first at the left edge and the last at the right. It then runs down the right edge
     * and back along the bottom. Null or empty values give a flat outline along the baseline.
     */
    private Path createChartPath(float chartLeft, float top, float width, float height) {
        Path path = new Path();
        float bottom = top + height;

        path.moveTo(chartLeft, bottom);

        if (mValues != null) {
            int count = mValues.size();

            int lastIndex = count - 1;
            for (int i = 0; i != count; ++i) {
                float x = chartLeft + ChartStyles.valueToPixels((float)i, (float)lastIndex, width);
                float y = bottom - ChartStyles.valueToPixels(mValues.get(i), mMaxValue, height);

                path.lineTo(x, y);
            }

            // One value has no second point, so a horizontal line carries it to the right edge and
            // the fill becomes a flat band.
            if (mValues.size() == 1) {
                float y = bottom - ChartStyles.valueToPixels(mValues.get(0), mMaxValue, height);

                path.lineTo(chartLeft + width, y);
            }
        }

        path.lineTo(chartLeft + width, bottom);
        path.close();

        return path;
    }
}
