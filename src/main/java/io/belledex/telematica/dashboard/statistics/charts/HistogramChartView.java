/*
 * Draws a bar chart of the most recent daily values that fit the view's width, one rounded column
 * per day. The latest column is highlighted with its value written along it. A marker line shows
 * the average of the visible columns, and a scale shows a tick and day of month under each column
 * plus month names under the first and last. The visible column count comes from the width alone,
 * so recalcValues recomputes the maximum and average on each setData and size change and posts a
 * changed average to an optional listener. onDraw centres the columns and passes shared geometry
 * to separate column, scale and marker steps, which reuse one rectangle and one calendar.
 */
package io.belledex.telematica.dashboard.statistics.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import io.belledex.telematica.utils.DisplayUtil;
import io.belledex.telematica.utils.Typefaces;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HistogramChartView extends View {

    /**
     * Receives the average of the visible columns whenever a recalculation changes it; calls are
     * posted to the view's queue rather than made during the recalculation.
     */
    public interface AverageListener {
        void onAverageChanged(double newAverage);
    }

    /**
     * Column geometry in pixels converted from density-independent sizes, plus the two colours
     * that setColors can change.
     */
    public static class ColumnStyle {
        public final static int DEFAULT_COLUMN_COLOR            = 0xffaaaaaa;
        public final static int DEFAULT_SELECTED_COLUMN_COLOR   = 0xff888888;

        public int columnColor = DEFAULT_COLUMN_COLOR;
        public int selectedColumnColor = DEFAULT_SELECTED_COLUMN_COLOR;

        public final float columnR;
        public final float columnWidth;
        public final float columnPadding;
        public final float horizontalPadding;
        public final float verticalPadding;
        public final float textPadding;

        public final Paint fillPaint;
        public final Paint textPaint;

        public ColumnStyle(Context context) {
            columnR = DisplayUtil.dipToPixels(context, 2);
            columnWidth = DisplayUtil.dipToPixels(context, 25);
            columnPadding = DisplayUtil.dipToPixels(context, 0.5f);
            horizontalPadding = DisplayUtil.dipToPixels(context, 8);
            verticalPadding = DisplayUtil.dipToPixels(context, 10);
            textPadding = DisplayUtil.dipToPixels(context, 5);

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(1);
            textPaint.setTextSize(DisplayUtil.dipToPixels(context, 12));
            textPaint.setTypeface(Typefaces.SansSerifMedium_Normal);
        }
    }


    /**
     * Shared by getFirstValueDate and drawScale for day arithmetic and day-of-month labels in the
     * chosen time zone; each use sets its time first.
     */
    private final Calendar mCalendar = GregorianCalendar.getInstance();

    private List<Double> mValues;
    /**
     * Largest of the visible values and their average, so neither the column tops nor the marker
     * exceed the chart height.
     */
    private double mMaxValue;
    /**
     * Average of the visible columns, drawn as the marker; a negative value means not yet computed
     * and hides the marker.
     */
    private double mMarkerValue;
    private double mCurrentValue;
    private Date mLastValueDate;
    /**
     * One rectangle reused for every column so drawing allocates none.
     */
    private RectF mRect;

    private DataFormat mValueFormat = new DataFormat();
    private DateFormat mDateFormat = new SimpleDateFormat("MMM", Locale.getDefault());

    private final ChartStyles.View mView;
    private final ChartStyles.Scale mScale;
    private final ChartStyles.Marker mMarker;
    private final ColumnStyle mColumn;

    private AverageListener mAverageListener;


    public HistogramChartView(Context context) {
        this(context, null);
    }

    public HistogramChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mView = new ChartStyles.View(context);
        mScale = new ChartStyles.Scale(context);
        mMarker = new ChartStyles.Marker(context);
        mColumn = new ColumnStyle(context);

        mRect = new RectF();

        // Starting below zero hides the marker before the first recalculation. It also makes that
        // recalculation report a change, since any computed average is zero or more.
        mMarkerValue = -1;
    }

    public final void setColors(int columnColor, int selectedColumnColor) {
        mColumn.columnColor = columnColor;
        mColumn.selectedColumnColor = selectedColumnColor;

        postInvalidate();
    }

    public final void setAverageListener(@Nullable AverageListener averageListener) {
        mAverageListener = averageListener;
    }

    /**
     * Both must follow the zone: the calendar gives the per-column day numbers and the formatter
     * gives the month names.
     */
    public final void setTimeZone(@NonNull TimeZone timeZone) {
        mCalendar.setTimeZone(timeZone);
        mDateFormat.setTimeZone(timeZone);

        postInvalidate();
    }

    public final void setValueFormat(@NonNull DataFormat valueFormat) {
        mValueFormat = valueFormat;

        postInvalidate();
    }

    /**
     * Rejects null, negative, NaN or infinite values before changing state. Dates are implied: the
     * last value falls on lastValueDate and each earlier one a day before.
     */
    public final void setData(@NonNull Date lastValueDate, @NonNull List<Double> values) {
        for (Double v : values) {
            if (v == null || v < 0 || v.isNaN() || v.isInfinite()) {
                throw new IllegalArgumentException("Invalid value.");
            }
        }

        mLastValueDate = lastValueDate;

        mValues = new ArrayList<>(values.size());
        mValues.addAll(values);

        mCurrentValue = mValues.isEmpty() ? 0 : mValues.get(mValues.size() - 1);

        recalcValues();

        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int prevWidth, int prevHeight) {
        super.onSizeChanged(width, height, prevWidth, prevHeight);

        // The visible column count depends on the width, so the maximum and average are recomputed
        // after a resize.
        recalcValues();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width         = getWidth();
        float height        = getHeight();

        float chartY        = mColumn.verticalPadding;
        // Leaves the scale area at the bottom and vertical padding above and below the columns.
        float chartHeight   = height - mScale.horHeight - mColumn.verticalPadding * 2;
        float np            = mColumn.columnWidth + mColumn.columnPadding * 2;

        int nvalues         = getVisibleColumnsCount();
        float chartWidth    = nvalues * np;
        // Centres the columns; the width left over from truncating the column count is split
        // between the sides.
        float chartLeft     = (width - chartWidth) / 2;

        drawColumns(canvas, chartLeft, chartWidth, chartY, chartHeight);
        drawScale(canvas, chartY + chartHeight + mColumn.verticalPadding, chartLeft, chartWidth);
        drawMarker(canvas, chartY, chartHeight);
    }

    private void drawColumns(Canvas canvas, float chartLeft, float chartWidth, float chartY, float chartHeight) {
        int nvalues = getVisibleColumnsCount();

        float np = mColumn.columnWidth + mColumn.columnPadding * 2;
        mColumn.fillPaint.setColor(mColumn.columnColor);
        mRect.left = chartLeft + mColumn.columnPadding;
        mRect.right = mRect.left + mColumn.columnWidth;
        mRect.bottom = chartY + chartHeight;

        // Aligns the newest value with the rightmost column. With fewer values than columns the
        // start is negative and the leading columns get zero height. For example, 3 values in 5
        // columns start at -2, so columns 0 and 1 are empty and columns 2 to 4 show values 0 to 2.
        int startIndex = (mValues != null ? mValues.size() : 0) - nvalues;
        int endIndex = nvalues - 1;
        for (int i = 0; i <= endIndex; ++i, ++startIndex) {
            double value = mValues != null && startIndex >= 0 ? mValues.get(startIndex) : 0;
            // Only the rightmost column uses the selected colour; the paint is reset to the normal
            // colour at the start of each draw.
            if (i == endIndex) {
                mColumn.fillPaint.setColor(mColumn.selectedColumnColor);
            }

            mRect.top = mRect.bottom - ChartStyles.valueToPixels(value, mMaxValue, chartHeight);
            canvas.drawRoundRect(mRect, mColumn.columnR, mColumn.columnR, mColumn.fillPaint);
            mRect.offset(np, 0);
        }

        if (mValues != null && !mValues.isEmpty()) {
            // The loop left the rectangle one step past the last column; stepping back restores
            // that column's bounds, whose height is used below.
            mRect.offset(-np, 0);

            String text = mValueFormat.format(mCurrentValue);
            float textWidth = mColumn.textPaint.measureText(text);
            float columnHeight = mRect.height();
            Paint.FontMetrics fm = mColumn.textPaint.getFontMetrics();

            // The value is drawn vertically along the last column: inside it, above it, or at its bottom
            float textY = (mRect.width() - fm.descent - fm.ascent) / 2;
            float textX = columnHeight - mColumn.textPadding - textWidth;
            // If the text plus padding on both ends is taller than the column, it moves just above
            // the column. If the space above is also too short, it drops to the column's bottom.
            if (textWidth + mColumn.textPadding * 2 > columnHeight) {
                textX = columnHeight + mColumn.textPadding;
                if (textWidth + mColumn.textPadding * 2 > chartHeight - columnHeight - mColumn.textPadding) {
                    textX = mColumn.textPadding;
                }
            }

            canvas.save();
            canvas.translate(mRect.left, mRect.bottom);
            // Translating to the column's bottom-left and rotating by -90 degrees makes the text
            // read upwards along the column.
            canvas.rotate(-90);

            canvas.save();
            mColumn.textPaint.setColor(0xffffffff);
            // The text is drawn twice with complementary clips: white over the part inside the
            // column and the selected colour above it. Text crossing the column top therefore
            // changes colour at the edge.
            canvas.clipRect(0, 0, columnHeight, mRect.width());
            canvas.drawText(text, textX, textY, mColumn.textPaint);
            canvas.restore();

            canvas.save();
            mColumn.textPaint.setColor(mColumn.selectedColumnColor);
            canvas.clipRect(columnHeight, 0, chartHeight, mRect.width());
            canvas.drawText(text, textX, textY, mColumn.textPaint);
            canvas.restore();

            canvas.restore();
        }
    }

    private void drawScale(Canvas canvas, float textTop, float chartLeft, float chartWidth) {
        float height = getHeight();

        int nvalues = getVisibleColumnsCount();
        float np = mColumn.columnWidth + mColumn.columnPadding * 2;
        float chartLineY = height - mScale.horHeight;

        float chartLineStartX = chartLeft + mColumn.columnPadding;
        canvas.drawLine(chartLineStartX, chartLineY, chartLineStartX + chartWidth, chartLineY, mScale.linePaint);

        // Ticks sit at each column's centre, one column step apart.
        float x = chartLineStartX + np / 2;
        for (int i = 0; i != nvalues; ++i, x += np) {
            canvas.drawLine(x, chartLineY, x, chartLineY + mScale.scratchSize, mScale.linePaint);
        }

        if (mLastValueDate != null && mValues != null) {
            // The first date belongs to the leftmost visible column, even if that column is empty.
            Date firstValueDate = getFirstValueDate();

            Paint p = mScale.textPaint;
            Paint.FontMetrics fm = p.getFontMetrics();
            // The loop below advances this calendar one day per column, giving the day of month
            // under each tick.
            mCalendar.setTime(firstValueDate);
            textTop += mScale.scratchSize;

            // The tick length is added first, and subtracting the negative ascent puts the tops of
            // the day numbers just below the ticks.
            float textY = textTop - fm.ascent;
            x = chartLeft + np / 2;
            for (int i = 0; i < nvalues; ++i) {
                String text = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
                canvas.drawText(text, x - p.measureText(text) / 2, textY, p);
                x += np;
                mCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            // Moves down one full line height for the month names.
            textY += fm.bottom - fm.top;

            // With no values the month names are blank, though the day numbers above still show.
            String startText = mValues.isEmpty() ? "" : mDateFormat.format(firstValueDate);
            String finishText = mValues.isEmpty() ? "" : mDateFormat.format(mLastValueDate);
            float startDateX = chartLeft + np / 2 - mScale.textPaint.measureText(startText) / 2;
            // Each month name is centred under its column: the first under the leftmost, the last
            // under the rightmost.
            float finishDateX = chartLeft + chartWidth - np / 2 - mScale.textPaint.measureText(finishText) / 2;

            canvas.drawText(startText, startDateX, textY, p);
            canvas.drawText(finishText, finishDateX, textY, p);
        }
    }

    private void drawMarker(Canvas canvas, float chartY, float chartHeight) {
        // Skipped only before the first recalculation; after that the average is zero or more and
        // the line spans the view between its horizontal paddings.
        if (mMarkerValue >= 0) {
            float width = getWidth();
            mMarker.draw(canvas, mValueFormat.format(mMarkerValue),
                                 chartY + chartHeight - ChartStyles.valueToPixels(mMarkerValue, mMaxValue, chartHeight),
                                 mView.horPadding, width - mView.horPadding);
        }
    }

    /**
     * Recomputes the scale maximum and the average over the visible window; both stay zero when
     * there are no values or no column fits.
     */
    private void recalcValues() {
        // Boxed copy of the old average; the comparison below unboxes it, so numbers are compared,
        // not references.
        Double prevAverage = mMarkerValue;

        try {
            mMaxValue = 0;
            mMarkerValue = 0;

            if (mValues == null || mValues.isEmpty()) {
                return;
            }

            int nvalues = getVisibleColumnsCount();
            if (nvalues <= 0) {
                return;
            }

            double sum = 0;
            for (int s = Math.max(0, mValues.size() - nvalues),  e = mValues.size(); s != e; ++s) {
                double v = mValues.get(s);
                mMaxValue = Math.max(mMaxValue, v);
                sum += v;
            }

            // Divides by the column count, not the number of values, so empty leading columns
            // count as zero: values 6, 3 and 3 in 5 columns give 12 / 5 = 2.4.
            mMarkerValue = sum / nvalues;
            mMaxValue = Math.max(mMaxValue, mMarkerValue);
        }
        finally {
            // Placed in finally so early returns also notify when the average resets to zero. The
            // listener runs later on the view's queue and reads the field at that point, so it
            // gets the newest average.
            if (prevAverage != mMarkerValue) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAverageListener != null) {
                            mAverageListener.onAverageChanged(mMarkerValue);
                        }
                    }
                });
            }
        }
    }

    private int getVisibleColumnsCount() {
        float width = getWidth();
        // Truncates to whole columns; before layout the width is zero, giving zero or fewer, which
        // recalcValues treats as no columns. For example, 130 px left after padding with a 26 px
        // column step fits 5 columns.
        return (int)((width - mView.horPadding * 2 - mColumn.horizontalPadding) / (mColumn.columnWidth + mColumn.columnPadding * 2));
    }

    /**
     * Steps back count - 1 days from the last date in the calendar's zone, so the rightmost column
     * falls on lastValueDate; this moves the shared calendar.
     */
    private Date getFirstValueDate() {
        int nvalues = getVisibleColumnsCount();

        mCalendar.setTime(mLastValueDate);
        mCalendar.add(Calendar.DAY_OF_YEAR, 1 - nvalues);

        return mCalendar.getTime();
    }
}
