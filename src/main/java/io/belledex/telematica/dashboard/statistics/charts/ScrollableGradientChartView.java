/*
 * Draws a horizontally scrolling area chart of daily values, where the day under the view's
 * horizontal centre is the selected one. A reverse-layout RecyclerView shows one fixed-width
 * ValueView per day, with a SpaceView at each end so the first and last day can reach the centre.
 * Each ValueView fills a gradient polygon between its own value and its neighbours' values. A
 * MarkerView above the list draws a dashed centre line, a circle label at the selected value's
 * height and a horizontal marker line for an outside value. All heights scale against one shared
 * maximum that the shown code only ever raises, and every change reaches the marker and every
 * bound ValueView.
 */
package io.belledex.telematica.dashboard.statistics.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import io.belledex.telematica.utils.DisplayUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import rx.functions.Func1;

public class ScrollableGradientChartView extends FrameLayout {
    private final RecyclerAdapter mRecyclerAdapter;
    private final RecyclerView mRecyclerView;
    private final MarkerView mMarkerView;
    /**
     * Normalized, date-unique items in input order. The same objects are handed to the adapter and
     * indexed by day in mDataItemsMap, so updates made through the map show up in the adapter's
     * list.
     */
    private final List<DataItem> mDataItems;
    private final Map<Date, DataItem> mDataItemsMap;
    /**
     * The ValueView last found under the horizontal middle, or null when a SpaceView or a gap is
     * there.
     */
    private @Nullable
    ValueView mSelectedView;
    private @Nullable
    SelectedDataItemListener mSelectedDataItemListener;
    /**
     * Stays true until the first selectItemByDate call whose date is found; that call jumps to the
     * item instead of scrolling relative to a current selection.
     */
    private boolean mFirstScrollBySelection;
    private final Value mMaxValue;
    /**
     * Zone used to cut incoming dates to midnight; the adapter gets the same zone for its day and
     * month labels.
     */
    private TimeZone mTimeZone;

    public ScrollableGradientChartView(final Context context) {
        this(context, null);
    }

    public ScrollableGradientChartView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        mDataItems = new ArrayList<>();
        mDataItemsMap = new HashMap<>();
        mFirstScrollBySelection = true;
        // Holds the shared maximum. Each set pushes the value first to the marker and then to
        // every bound ValueView through the adapter. set does no comparison of its own, so each
        // caller checks first that the value actually grows.
        mMaxValue = new Value() {
            private Double mMaxValue;

            @Override
            public @Nullable Double get() {
                return mMaxValue;
            }

            @Override
            public void set(final @Nullable Double maxValue) {
                mMaxValue = maxValue;
                mMarkerView.setMaxValue(maxValue);
                mRecyclerAdapter.notifyAboutMaxValueUpdated();
            }
        };
        mTimeZone = TimeZone.getDefault();

        mRecyclerAdapter = new RecyclerAdapter(context, mMaxValue);
        mRecyclerAdapter.setTimeZone(mTimeZone);

        mRecyclerView = new RecyclerView(context);
        // reverseLayout is true, so adapter position 0 sits at the right end and higher positions,
        // that is later list indexes, appear further left.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final Rect mRect = new Rect();

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // The selection is whatever child lies under the horizontal middle on the top row
                // (y 0). A SpaceView there is not a ValueView and counts as no selection.
                final int x = recyclerView.getWidth() / 2;
                final View view = recyclerView.findChildViewUnder(x, 0);
                final ValueView valueView = view instanceof ValueView ? (ValueView) view : null;
                // The listener fires only when the selected view changes, not on every scrolled
                // pixel.
                if (mSelectedView != valueView) {
                    if (mSelectedView != null) {
                        mSelectedView.setSelected(false);
                    }
                    mSelectedView = valueView;
                    if (mSelectedView != null) {
                        mSelectedView.setSelected(true);
                    }
                    if (mSelectedDataItemListener != null) {
                        mSelectedDataItemListener.onSelectedDataItemChanged(getSelectedDataItem());
                    }
                }
                // The circle follows the centred view on every scroll callback; MarkerView itself
                // skips a repeat of an equal non-null value.
                mMarkerView.setVerticalValue(valueView == null ? null : valueView.getValue());
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        final int x = recyclerView.getWidth() / 2;
                        final View view = recyclerView.findChildViewUnder(x, 0);
                        final ValueView valueView = view instanceof ValueView ? (ValueView) view : null;
                        if (valueView == null) {
                            return;
                        }
                        // Snaps the centred day exactly to the middle by comparing centres in
                        // screen coordinates. Example: child spans 210..260 and the RecyclerView
                        // spans 0..400, so viewCenterX is 235 and delta is 235 - 0 - 200 = 35;
                        // scrolling by 35 moves the child to 200. When that scroll goes idle,
                        // delta is 0 and no new scroll starts.
                        valueView.getGlobalVisibleRect(mRect);
                        final int viewCenterX = mRect.left + mRect.width() / 2;
                        recyclerView.getGlobalVisibleRect(mRect);
                        final int delta = viewCenterX - mRect.left - mRect.width() / 2;
                        if (delta != 0) {
                            recyclerView.smoothScrollBy(delta, 0);
                        }
                        break;
                }
            }
        });

        // Built after the adapter because it shares the adapter's circle and scale styles, so
        // marker heights use the same geometry as the bars.
        mMarkerView = new MarkerView(context, mRecyclerAdapter.mCircleStyle, mRecyclerAdapter.mScaleStyle);

        addView(mRecyclerView);
        // Added after the RecyclerView, so it is drawn on top of the list and does not scroll with
        // it.
        addView(mMarkerView);
    }

    /**
     * Linear search using Date.equals, so the date must already be normalized the same way as the
     * stored items. Returns -1 when the date is absent.
     */
    private static int getPositionByDate(final List<DataItem> dataItems, final @NonNull Date date) {
        for (int index = 0, count = dataItems.size(); index != count; index++) {
            if (date.equals(dataItems.get(index).date)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Cuts a moment down to midnight in the calendar's time zone; 14:35 becomes 00:00 of the same
     * local day. The passed calendar is reused and its state is overwritten.
     */
    private static Date normalizeDate(final @NonNull Calendar cal, final @NonNull Date date) {
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public void setSelectedDataItemListener(final @Nullable SelectedDataItemListener selectedDataItemListener) {
        mSelectedDataItemListener = selectedDataItemListener;
    }

    /**
     * Only later calls to setDataItems, updateDataItems and selectItemByDate use the new zone.
     * Items already stored keep the dates they were normalized to.
     */
    public void setTimeZone(final @NonNull TimeZone timeZone) {
        mTimeZone = timeZone;
        mRecyclerAdapter.setTimeZone(timeZone);
    }

    public void setValueFormat(final @NonNull DataFormat valueFormat) {
        mMarkerView.setValueFormat(valueFormat);
    }

    /**
     * Shows currentValue as the horizontal line and raises the shared maximum so both values fit.
     * Example: current 80, last month 120, max 100 makes the max 120. Current 80, last month null,
     * max 100 leaves it at 100.
     */
    public void setMarkerValue(final @Nullable Double currentValue, final @Nullable Double lastMonthValue) {
        mMarkerView.setHorizontalValue(currentValue);

        // A null counts as 0 here. lastMonthValue only widens the scale and is never drawn.
        final double maxValue = Math.max(currentValue == null ? 0 : currentValue, lastMonthValue == null ? 0 : lastMonthValue);
        final Double mx = mMaxValue.get();
        if (mx == null || maxValue > mx) {
            mMaxValue.set(maxValue);
        }
    }

    public @Nullable
    DataItem getSelectedDataItem() {
        // Reads the DataItem tagged on the selected view and returns a copy, so a caller who
        // changes value does not alter the item the chart draws from.
        final @Nullable DataItem dataItem = mSelectedView == null ? null : RecyclerAdapter.getDataFromView(mSelectedView);
        return dataItem == null ? null : new DataItem(dataItem);
    }

    /**
     * Replaces all data. Each item is copied with its date cut to midnight in mTimeZone, and for
     * days that repeat only the first item is kept.
     */
    public void setDataItems(final @NonNull List<DataItem> dataItems) {
        final Calendar cal = GregorianCalendar.getInstance(mTimeZone);
        mDataItemsMap.clear();
        mDataItems.clear();
        for (final DataItem newDataItem : dataItems) {
            final DataItem dataItem = new DataItem(normalizeDate(cal, newDataItem.date), newDataItem.value);
            // Example: readings at 09:00 and 18:00 on the same day both map to 00:00, so the 18:00
            // one is dropped.
            if (!mDataItemsMap.containsKey(dataItem.date)) {
                mDataItemsMap.put(dataItem.date, dataItem);
                mDataItems.add(dataItem);
            }
        }
        mRecyclerAdapter.setDataItems(mDataItems);
    }

    /**
     * Changes values in place for days already present. Dates with no stored day are ignored, and
     * no item is added or removed. Because the adapter holds the same objects, only the bound
     * views need to be redrawn, not rebound.
     */
    public void updateDataItems(final @NonNull List<DataItem> updatedDataItems) {
        final Calendar cal = GregorianCalendar.getInstance(mTimeZone);
        for (final DataItem updatedDataItem : updatedDataItems) {
            final DataItem dataItem = mDataItemsMap.get(normalizeDate(cal, updatedDataItem.date));
            if (dataItem != null) {
                dataItem.value = updatedDataItem.value;
            }
        }
        mRecyclerAdapter.someDataHaveBeenUpdated();

        // Refreshes the circle, because the selected view's tag is the same object that now holds
        // the new value, and no scroll callback will fire to update it.
        final DataItem selectedDataItem = getSelectedDataItem();
        mMarkerView.setVerticalValue(selectedDataItem == null ? null : selectedDataItem.value);
    }

    public void selectItemByDate(final @NonNull Date date) {
        // Stops any running fling or snap first, so it cannot fight the scroll computed below.
        mRecyclerView.stopScroll();

        final int position = getPositionByDate(mDataItems, normalizeDate(GregorianCalendar.getInstance(mTimeZone), date));
        if (position < 0 || position >= mDataItems.size()) {
            return;
        }

        // View width.
        final int valueWidth = (int) mRecyclerAdapter.mValueStyle.valueWidth;

        final DataItem selectedDataItem = getSelectedDataItem();

        // On the first call, or when nothing is selected, jumps straight to the target with an
        // offset instead of scrolling from a known centre.
        if (mFirstScrollBySelection || selectedDataItem == null) { // First initialization.
            mFirstScrollBySelection = false;
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Places the item so it is centred. Example: width 400 and valueWidth 50 give
                    // an offset of 175, the same as the SpaceView width.
                    final int screenCenterX = (mRecyclerView.getWidth() - valueWidth) / 2;
                    // +1 skips the leading space view of the adapter.
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position + 1, screenCenterX);
                }
            };
            // Runs now and again from the message queue. If the width is still 0 before the first
            // layout, the later run can use the laid-out width.
            mRecyclerView.post(runnable);
            runnable.run();
            return;
        }
        final int selectedPosition = getPositionByDate(mDataItems, selectedDataItem.date);
        if (selectedPosition < 0 || selectedPosition >= mDataItems.size()) {
            return;
        }
        if (position == selectedPosition) {
            return;
        }
        // From here on, scrolls relative to the view that is currently centred.
        final int screenCenterX = mRecyclerView.getWidth() / 2;
        final View view = mRecyclerView.findChildViewUnder(screenCenterX, 0);
        // With reverse layout, lower positions lie to the right, and a positive dx scrolls toward
        // the right. So moving from a higher selected position to a lower target needs direction
        // 1.
        final int direction = selectedPosition > position ? 1 : -1;
        final Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        final int viewCenterX = rect.left + valueWidth / 2;
        mRecyclerView.getGlobalVisibleRect(rect);
        // Distance from the centred view's centre to the list's middle, in RecyclerView
        // coordinates. It is positive when the view sits left of the middle.
        final int delta = screenCenterX - viewCenterX + rect.left;
        // Pixels between the target's centre and the middle. Example: selected 10, target 7,
        // valueWidth 50 and delta 0 give direction 1 and an offset of 150.
        final int offset = Math.abs(selectedPosition - position) * valueWidth - direction * delta;
        // Long jumps are done instantly, and only the last half-width is animated. Example:
        // screenCenterX 200 and offset 1000 give scrollBy(800) followed by smoothScrollBy(200).
        if (offset > screenCenterX) {
            mRecyclerView.scrollBy(direction * (offset - screenCenterX), 0);
            mRecyclerView.smoothScrollBy(direction * screenCenterX, 0);
        } else {
            mRecyclerView.smoothScrollBy(direction * offset, 0);
        }
    }

    /**
     * A fixed overlay that keeps its own copies of the maximum and of the horizontal and vertical
     * values. Each setter recomputes where the line or the circle sits.
     */
    private static final class MarkerView extends FrameLayout {
        private final CircleStyle mCircleStyle;
        private final MarkerStyle mMarkerStyle;
        private final ScaleStyle mScaleStyle;
        private final LineView mLineView;
        private final CircleView mCircleView;
        private Double mMaxValue;
        private Path mVerticalMarkerPath;
        private Paint mVerticalMarkerPaint;
        private Double mHorizontalValue;
        private Double mVerticalValue;

        public MarkerView(final Context context, final @NonNull CircleStyle circleStyle, final @NonNull ScaleStyle scaleStyle) {
            super(context);
            mCircleStyle = circleStyle;
            mMarkerStyle = new MarkerStyle(context);
            mScaleStyle = scaleStyle;

            mVerticalMarkerPath = new Path();
            mVerticalMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mVerticalMarkerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mVerticalMarkerPaint.setStrokeWidth(1);
            mVerticalMarkerPaint.setColor(0x8C000000);
            // Dashes are 4dp long with 1.5dp gaps.
            mVerticalMarkerPaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtil.dipToPixels(context, 4), DisplayUtil.dipToPixels(context, 1.5f)}, 0));

            mLineView = new LineView(context, mMarkerStyle);
            mLineView.setValueFormat(new DataFormat());
            // Both markers stay hidden until their own value and the maximum are known.
            mLineView.setVisibility(INVISIBLE);
            // View.animate() returns the same animator for a view, so these settings apply to
            // every later animate().y call.
            final ViewPropertyAnimator lineAnimator = mLineView.animate();
            lineAnimator.setDuration(100);
            lineAnimator.setStartDelay(0);
            lineAnimator.setInterpolator(new DecelerateInterpolator(2));
            addView(mLineView);

            mCircleView = new CircleView(context, mCircleStyle);
            mCircleView.setValueFormat(new DataFormat());
            mCircleView.setVisibility(INVISIBLE);
            final ViewPropertyAnimator circleAnimator = mCircleView.animate();
            circleAnimator.setDuration(100);
            circleAnimator.setStartDelay(0);
            circleAnimator.setInterpolator(new DecelerateInterpolator(2));
            addView(mCircleView);
        }

        public void setValueFormat(final @NonNull DataFormat valueFormat) {
            mCircleView.setValueFormat(valueFormat);
            mLineView.setValueFormat(valueFormat);
        }

        /**
         * Animates only when moving from a value already shown on a known scale, so the first
         * display jumps straight into place.
         */
        public void setHorizontalValue(final @Nullable Double value) {
            if (mHorizontalValue == null || !mHorizontalValue.equals(value)) {
                final boolean animate = mHorizontalValue != null && mMaxValue != null;
                mHorizontalValue = value;
                updateLineView(animate);
            }
        }

        public void setVerticalValue(final @Nullable Double value) {
            if (mVerticalValue == null || !mVerticalValue.equals(value)) {
                final boolean animate = mVerticalValue != null && mMaxValue != null;
                mVerticalValue = value;
                updateCircleView(animate);
            }
        }

        /**
         * A new scale moves both markers. Each one animates only if it already had a value and a
         * scale.
         */
        public void setMaxValue(final @Nullable Double maxValue) {
            if (mMaxValue == null || !mMaxValue.equals(maxValue)) {
                final boolean animateCircle = mMaxValue != null && mVerticalValue != null;
                final boolean animateLine = mMaxValue != null && mHorizontalValue != null;
                mMaxValue = maxValue;
                updateCircleView(animateCircle);
                updateLineView(animateLine);
            }
        }

        /**
         * Rebuilds the dashed centre line from the top down to the axis. The markers are then
         * placed without animation, because their old y values belong to the old height.
         */
        @Override
        public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mVerticalMarkerPath.rewind();
            mVerticalMarkerPath.moveTo(getPaddingLeft() + w / 2, 0);
            mVerticalMarkerPath.lineTo(getPaddingLeft() + w / 2, getHeight() - mScaleStyle.horHeight);
            updateCircleView(false);
            updateLineView(false);
        }

        @Override
        protected void dispatchDraw(final Canvas canvas) {
            // The line is drawn before the children, so the circle and line markers cover it.
            canvas.drawPath(mVerticalMarkerPath, mVerticalMarkerPaint);
            super.dispatchDraw(canvas);
        }

        private void updateCircleView(final boolean animated) {
            if (mVerticalValue == null || mMaxValue == null) {
                mCircleView.setVisibility(INVISIBLE);
                return;
            }

            // Example: height 300, topHeight 60 and horHeight 40 give chartHeight 200. Value 50
            // with max 100 puts the circle centre at 300 - 40 - 100 = 160. A max of 0 puts it on
            // the axis.
            final float height = getHeight();
            final float topHeight = mCircleStyle.bigCircleR + mCircleStyle.textHeight() + mCircleStyle.textPadding;
            final float chartHeight = height - topHeight - mScaleStyle.horHeight;
            final float yCeneterCircle = height - mScaleStyle.horHeight - chartHeight * (mMaxValue == 0 ? 0 : (float) (mVerticalValue / mMaxValue));
            // Converts the circle centre to the CircleView's top, because CircleView draws its
            // circle at its own height minus bigCircleR below the label.
            final float y = yCeneterCircle - mCircleStyle.textHeight() - mCircleStyle.textPadding - mCircleStyle.bigCircleR;

            mCircleView.setVisibility(VISIBLE);
            mCircleView.setValue(mVerticalValue);

            // Cancels first, so an older running animation cannot overwrite the new position.
            mCircleView.animate().cancel();
            if (animated) {
                mCircleView.animate().y(y);
            } else {
                mCircleView.setY(y);
            }
        }

        private void updateLineView(final boolean animated) {
            if (mHorizontalValue == null || mMaxValue == null) {
                mLineView.setVisibility(INVISIBLE);
                return;
            }

            final float height = getHeight();
            final float topHeight = mCircleStyle.bigCircleR + mCircleStyle.textHeight() + mCircleStyle.textPadding;
            final float chartHeight = height - topHeight - mScaleStyle.horHeight;
            // Uses the same scale as the bars, minus half the marker height, so the LineView is
            // centred vertically on the value's height.
            final float y = height - mScaleStyle.horHeight - chartHeight * (mMaxValue == 0 ? 0 : (float) (mHorizontalValue / mMaxValue)) - mMarkerStyle.height / 2f;

            mLineView.setVisibility(VISIBLE);
            mLineView.setValue(mHorizontalValue);

            mLineView.animate().cancel();
            if (animated) {
                mLineView.animate().y(y);
            } else {
                mLineView.setY(y);
            }
        }

        /**
         * Draws the formatted value above a circle at its bottom edge. onDraw formats with
         * mValueFormat whenever mValue is set, so a format must be given before a value;
         * MarkerView gives a default in its constructor.
         */
        private static final class CircleView extends View {
            private CircleStyle mCircleStyle;
            private DataFormat mValueFormat;
            private Double mValue;

            public CircleView(final Context context, final CircleStyle circleStyle) {
                super(context);
                mCircleStyle = circleStyle;
            }

            public void setValueFormat(final @Nullable DataFormat valueFormat) {
                mValueFormat = valueFormat;
                postInvalidate();
            }

            public void setValue(final @Nullable Double value) {
                mValue = value;
                postInvalidate();
            }

            @Override
            protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // Label text, padding and circle diameter; this matches the topHeight that the
                // chart leaves free above its highest value.
                final float height = mCircleStyle.textHeight() + mCircleStyle.textPadding + mCircleStyle.bigCircleR * 2;
                setMeasuredDimension(getMeasuredWidth(), (int) height);
            }

            @Override
            protected void onDraw(final Canvas canvas) {
                super.onDraw(canvas);
                if (mValue == null) {
                    return;
                }
                mCircleStyle.draw(canvas,
                        mValueFormat.format(mValue),
                        mValueFormat.getValueSuffix(mValue),
                        getWidth() / 2,
                        getHeight() - mCircleStyle.bigCircleR,
                        0.f,
                        getWidth(),
                        0f,
                        getWidth(),
                        false);
            }
        }

        /**
         * A fixed-height label that draws the formatted value centred on its own vertical middle.
         */
        private static final class LineView extends View {
            private DataFormat mValueFormat;
            private Double mValue;
            private MarkerStyle mMarkerStyle;

            public LineView(final Context context, final MarkerStyle markerStyle) {
                super(context);
                mMarkerStyle = markerStyle;
            }

            public void setValueFormat(final @Nullable DataFormat valueFormat) {
                mValueFormat = valueFormat;
                postInvalidate();
            }

            public void setValue(final @Nullable Double value) {
                mValue = value;
                postInvalidate();
            }

            @Override
            protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                final float height = mMarkerStyle.height;
                setMeasuredDimension(getMeasuredWidth(), (int) height);
            }

            @Override
            protected void onDraw(final Canvas canvas) {
                super.onDraw(canvas);
                if (mValue == null) {
                    return;
                }
                mMarkerStyle.draw(canvas,
                        mValueFormat.format(mValue),
                        0f + mMarkerStyle.height / 2f,
                        DisplayUtil.dipToPixels(getContext(), 10),
                        getWidth());
            }
        }
    }

    /**
     * Padding at each end of the list. Example: parent width 400 and valueWidth 50 give 400/2 - 25
     * = 175, so the neighbouring 50px ValueView spans 175..225 with its centre at 200.
     */
    public static final class SpaceView extends View {
        private final int mWidthDiff;
        private final ScaleStyle mScaleStyle;

        public SpaceView(final Context context, final int valueWidth, final ScaleStyle scaleStyle) {
            super(context);
            mWidthDiff = valueWidth / 2;
            mScaleStyle = scaleStyle;
        }

        @Override
        protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            final ViewParent viewParent = getParent();
            // The width is set only once a parent exists; until then the standard measurement
            // stands.
            if (viewParent instanceof View) {
                setMeasuredDimension(((View) viewParent).getWidth() / 2 - mWidthDiff, getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            // Draws the axis across the padding, so the baseline runs along the whole list.
            canvas.drawLine(0, getHeight() - mScaleStyle.horHeight, getWidth(), getHeight() - mScaleStyle.horHeight, mScaleStyle.linePaint);
        }
    }

    private static final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Index into the data list from the last bind, or -1 for space views. onViewRecycled uses
         * it to clear that index's entry.
         */
        public int dataItemIndex;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            dataItemIndex = -1;
        }
    }

    /**
     * Positions 0 and last are SpaceViews, and position p shows mDataItems[p - 1]. The adapter
     * owns the styles shared with the marker. It tracks bound ValueViews by data index, so updates
     * to data and to the maximum reach them without rebinding.
     */
    private static final class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final ValueStyle mValueStyle;
        private final ScaleStyle mScaleStyle;
        private final CircleStyle mCircleStyle;
        private final List<DataItem> mDataItems;
        /**
         * Recycled entries are set to null rather than removed, so every reader skips null values.
         */
        private final Map<Integer, ValueView> mVisibleViews;
        private final Value mMaxValue;
        private final DateFormat mMonthFormat;
        private final Calendar mCalendar;

        public RecyclerAdapter(final @NonNull Context context, final @NonNull Value maxValue) {
            mMaxValue = maxValue;
            mCircleStyle = new CircleStyle(context);
            mScaleStyle = new ScaleStyle(context);
            mValueStyle = new ValueStyle(context);
            mDataItems = new ArrayList<>();
            mVisibleViews = new HashMap<>();
            // Standalone short month name in the default locale, used only in the label of the
            // first day of a month.
            mMonthFormat = new SimpleDateFormat("LLL", Locale.getDefault());
            mCalendar = GregorianCalendar.getInstance();
        }

        /**
         * The tag holds the shown DataItem; the selection is read back from it.
         */
        private static void setDataToView(final @NonNull View view, final ScrollableGradientChartView.DataItem dataItem) {
            view.setTag(dataItem);
        }

        private static ScrollableGradientChartView.DataItem getDataFromView(final @NonNull View view) {
            return (ScrollableGradientChartView.DataItem) view.getTag();
        }

        /**
         * Folds the three items into the running maximum. Example: (100, 80, 120, null) gives 120.
         * Starting from null with a first item whose value is null stays null, and a next item of
         * 5 then gives 5.
         */
        private static @Nullable
        Double getMaxValue(final @Nullable Double maxValue, final @Nullable DataItem dataItem1, final @Nullable DataItem dataItem2, final @Nullable DataItem dataItem3) {
            return getMaxValue(getMaxValue(getMaxValue(maxValue, dataItem1), dataItem2), dataItem3);
        }

        private static @Nullable
        Double getMaxValue(final @Nullable Double maxValue, final @Nullable DataItem dataItem) {
            // A null running maximum is replaced by the item's value, even if that value is null.
            // Otherwise only a larger non-null value wins.
            if (maxValue == null || (dataItem != null && dataItem.value != null && dataItem.value > maxValue)) {
                return dataItem == null ? null : dataItem.value;
            }
            return maxValue;
        }

        @Override
        public int getItemCount() {
            // Two extra positions for the leading and trailing SpaceViews.
            return (mDataItems == null ? 0 : mDataItems.size()) + 2;
        }

        @Override
        public int getItemViewType(final int position) {
            return isSpaceViewPosition(position) ? 1 : 0;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            switch (viewType) {
                case 0: {
                    final ValueView valueView = new ValueView(parent.getContext(), mCircleStyle, mScaleStyle, mValueStyle);
                    // The width is requested as WRAP_CONTENT, but ValueView.onMeasure forces it to
                    // valueWidth. The height fills the list.
                    valueView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return new ItemViewHolder(valueView);
                }
                default:
                    return new ItemViewHolder(new SpaceView(parent.getContext(), (int) mValueStyle.valueWidth, mScaleStyle));
            }
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            if (isSpaceViewPosition(position)) {
                return;
            }

            final int index = position - 1;
            holder.dataItemIndex = index;
            final ValueView view = (ValueView) holder.itemView;
            final DataItem dataItem = mDataItems.get(index);
            // With reverse layout, index + 1 is drawn to the left. So the next item feeds
            // leftValue and the previous item feeds rightValue.
            final DataItem previousDataItem = index <= 0 ? null : mDataItems.get(index - 1);
            final DataItem nextDataItem = index >= mDataItems.size() - 1 ? null : mDataItems.get(index + 1);

            setDataToView(view, dataItem);

            final Double currentMaxValue = mMaxValue.get();
            // Includes both neighbours, because this view's polygon reaches up to their values at
            // its edges.
            final Double actualMaxValue = getMaxValue(currentMaxValue, dataItem, nextDataItem, previousDataItem);
            final boolean updateMaxValue = actualMaxValue != null && !actualMaxValue.equals(currentMaxValue);

            mCalendar.setTime(dataItem.date);
            final int day = mCalendar.get(Calendar.DATE);
            // The first line is the day of the month. The month name is added only on the 1st, so
            // each month is labelled once.
            view.setScaleTexts(String.valueOf(day), day == 1 ? mMonthFormat.format(dataItem.date) : null);
            // The view gets the new maximum directly. It is put into mVisibleViews only after
            // mMaxValue.set, so the broadcast from notifyAboutMaxValueUpdated would not reach it.
            view.setValues(dataItem.value,
                    nextDataItem == null ? null : nextDataItem.value,
                    previousDataItem == null ? null : previousDataItem.value,
                    actualMaxValue);

            if (updateMaxValue) {
                mMaxValue.set(actualMaxValue);
            }

            mVisibleViews.put(index, view);
        }

        @Override
        public void onViewRecycled(final ItemViewHolder holder) {
            // Clears the tag, so a detached view is not read as data. For a space view the index
            // is -1, so a -1 entry is nulled.
            setDataToView(holder.itemView, null);
            mVisibleViews.put(holder.dataItemIndex, null);
        }

        /**
         * Affects only labels bound later; views already bound keep their text until they are
         * rebound.
         */
        public void setTimeZone(final @NonNull TimeZone timeZone) {
            mCalendar.setTimeZone(timeZone);
            mMonthFormat.setTimeZone(timeZone);
        }

        /**
         * Rebinds everything. Binding can raise the shared maximum, but nothing here lowers it.
         */
        public void setDataItems(final @NonNull List<DataItem> dataItems) {
            mDataItems.clear();
            mDataItems.addAll(dataItems);
            notifyDataSetChanged();
        }

        /**
         * Re-reads values for every bound view, since they share the chart's items. It folds the
         * maximum over them and sets it once at the end, which then reaches every bound view
         * through notifyAboutMaxValueUpdated.
         */
        public void someDataHaveBeenUpdated() {
            Double maxValue = mMaxValue.get();
            for (final Map.Entry<Integer, ValueView> entry : mVisibleViews.entrySet()) {
                final ValueView view = entry.getValue();
                if (view == null) {
                    continue;
                }

                final int index = entry.getKey();
                if (index < 0 || index >= mDataItems.size()) {
                    continue;
                }
                final ScrollableGradientChartView.DataItem dataItem = mDataItems.get(index);
                final ScrollableGradientChartView.DataItem previousDataItem = index <= 0 ? null : mDataItems.get(index - 1);
                final ScrollableGradientChartView.DataItem nextDataItem = index >= mDataItems.size() - 1 ? null : mDataItems.get(index + 1);

                maxValue = getMaxValue(maxValue, dataItem, nextDataItem, previousDataItem);
                // The three-argument setValues leaves each view's maximum unchanged; a raised
                // maximum reaches the views through mMaxValue.set below.
                view.setValues(dataItem.value,
                        nextDataItem == null ? null : nextDataItem.value,
                        previousDataItem == null ? null : previousDataItem.value);
            }

            if (maxValue != null && !maxValue.equals(mMaxValue.get())) {
                mMaxValue.set(maxValue);
            }
        }

        public void notifyAboutMaxValueUpdated() {
            final Double maxValue = mMaxValue.get();
            forEachVisibleView(new Func1<ValueView, Void>() {
                @Override
                public Void call(final ValueView view) {
                    view.setMaxValue(maxValue);
                    return null;
                }
            });
        }

        private void forEachVisibleView(final @NonNull Func1<ValueView, Void> action) {
            for (final ValueView valueView : mVisibleViews.values()) {
                if (valueView != null) {
                    action.call(valueView);
                }
            }
        }

        private boolean isSpaceViewPosition(final int position) {
            return position == 0 || position == getItemCount() - 1;
        }
    }

    /**
     * A nullable shared number whose set also carries out the side effects of a change.
     */
    private interface Value {
        @Nullable
        Double get();

        void set(final @Nullable Double value);
    }

    public interface SelectedDataItemListener {
        /**
         * Receives a copy of the newly centred item, or null when no day is centred.
         */
        void onSelectedDataItemChanged(final @Nullable DataItem dataItem);
    }

    /**
     * One day column: an axis segment, a tick mark, the day and month labels, and a filled
     * polygon. The polygon path is cached until a size or value change marks it dirty.
     */
    public static final class ValueView extends View {
        private final CircleStyle mCircleStyle;
        private final ScaleStyle mScaleStyle;
        private final ValueStyle mValueStyle;
        private final Paint mChartPaint;
        private final Path mChartPath;
        private String mFirstScaleLine;
        private String mSecondScaleLine;
        private Double mValue;
        private Double mLeftValue;
        private Double mRightValue;
        private Double mMaxValue;
        private boolean mIsChartPathDirty;

        public ValueView(final Context context, final @NonNull CircleStyle circleStyle, final @NonNull ScaleStyle scaleStyle, final @NonNull ValueStyle valueStyle) {
            super(context);
            mCircleStyle = circleStyle;
            mScaleStyle = scaleStyle;
            mValueStyle = valueStyle;

            mChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mChartPaint.setStyle(Paint.Style.FILL);
            mChartPath = new Path();
            mIsChartPathDirty = true;
        }

        @Override
        protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The width is fixed to valueWidth, whatever the layout params ask for.
            setMeasuredDimension((int) mValueStyle.valueWidth, getMeasuredHeight());
        }

        @Override
        protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
            mIsChartPathDirty = true;
            super.onSizeChanged(w, h, oldw, oldh);
        }

        public void setScaleTexts(final @Nullable String day, final @Nullable String month) {
            mFirstScaleLine = day;
            mSecondScaleLine = month;
            postInvalidate();
        }

        public @Nullable
        Double getValue() {
            return mValue;
        }

        public void setValues(final @Nullable Double value, final @Nullable Double leftValue, final @Nullable Double rightValue, final @Nullable Double maxValue) {
            setValues(value, leftValue, rightValue);
            setMaxValue(maxValue);
        }

        public void setValues(final @Nullable Double value, final @Nullable Double leftValue, final @Nullable Double rightValue) {
            mIsChartPathDirty = true;
            mValue = value;
            mLeftValue = leftValue;
            mRightValue = rightValue;
            postInvalidate();
        }

        public void setMaxValue(final @Nullable Double maxValue) {
            mIsChartPathDirty = true;
            mMaxValue = maxValue;
            postInvalidate();
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            final float width = getWidth();
            final float height = getHeight();
            canvas.drawLine(0, height - mScaleStyle.horHeight, width, height - mScaleStyle.horHeight, mScaleStyle.linePaint);
            canvas.drawLine(width / 2, height - mScaleStyle.horHeight, width / 2, height - mScaleStyle.horHeight + mScaleStyle.scratchSize, mScaleStyle.linePaint);

            final Paint.FontMetrics fontMetrics = mScaleStyle.textPaint.getFontMetrics();
            // The ascent is negative, so subtracting it puts the top of the day text at the end of
            // the tick. The month line sits one full line height (bottom minus top) lower.
            final float firstBaseLine = height - mScaleStyle.horHeight + mScaleStyle.scratchSize - fontMetrics.ascent;
            final float secondBaseLine = firstBaseLine - fontMetrics.top + fontMetrics.bottom;
            if (!TextUtils.isEmpty(mFirstScaleLine)) {
                canvas.drawText(mFirstScaleLine, (width - mScaleStyle.textPaint.measureText(mFirstScaleLine)) / (float) 2, firstBaseLine, mScaleStyle.textPaint);
            }
            if (!TextUtils.isEmpty(mSecondScaleLine)) {
                canvas.drawText(mSecondScaleLine, (width - mScaleStyle.textPaint.measureText(mSecondScaleLine)) / (float) 2, secondBaseLine, mScaleStyle.textPaint);
            }

            // Rebuilt lazily while drawing, because the size is known only after layout and
            // several setters may run before the next frame.
            if (mIsChartPathDirty) {
                rebuildChartPath();
                mIsChartPathDirty = false;
            }

            canvas.drawPath(mChartPath, mChartPaint);
        }

        /**
         * Heights are ratios of the maximum, scaled to chartHeight and measured up from the axis.
         * Example: chartHeight 200, value 30 and max 120 give 50px, so the centre vertex sits at
         * yBottom - 50.
         */
        private void rebuildChartPath() {
            final float width = getWidth();
            final float height = getHeight();

            final float topHeight = mCircleStyle.bigCircleR + mCircleStyle.textHeight() + mCircleStyle.textPadding;
            final float chartHeight = height - topHeight - mScaleStyle.horHeight;
            final float yBottom = height - mScaleStyle.horHeight;

            float yCenter;
            float yLeft;
            float yRight;
            // With no maximum or a zero maximum, the shape lies flat on the axis.
            if (mMaxValue == null || mMaxValue == 0) {
                yCenter = 0;
                yLeft = 0;
                yRight = 0;
            } else {
                yCenter = (float) ((mValue == null ? 0 : mValue) / mMaxValue);
                // A missing neighbour takes this view's own value, so that edge is level.
                yLeft = mLeftValue == null ? yCenter : (float) (mLeftValue / mMaxValue);
                yRight = mRightValue == null ? yCenter : (float) (mRightValue / mMaxValue);
            }

            final float realYCenter = mValue != null && mValue == 0 ? 0 : yCenter;
            final float realYLeft = mLeftValue != null && yLeft == 0 ? 0 : yLeft;
            final float realYRight = mRightValue != null && yRight == 0 ? 0 : yRight;

            final float yCenterPx = chartHeight * realYCenter;
            final float yLeftPx = chartHeight * realYLeft;
            final float yRightPx = chartHeight * realYRight;

            mChartPath.rewind();
            // The edge vertices at -w/2 and 1.5w lie at the neighbours' centres. Each edge
            // therefore follows the same straight segment the neighbour draws, and adjacent
            // columns meet without a kink.
            mChartPath.moveTo(-width / 2f, yBottom);
            mChartPath.lineTo(-width / 2f, yBottom - yLeftPx);
            mChartPath.lineTo(width / 2f, yBottom - yCenterPx);
            mChartPath.lineTo(width / 2f + width, yBottom - yRightPx);
            mChartPath.lineTo(width / 2f + width, yBottom);
            mChartPath.close();
            // The gradient spans the full chart area, from the top of the chart to the axis,
            // whatever this column's value. Equal heights get equal colours in every column, and
            // CLAMP repeats the end colours beyond it.
            mChartPaint.setShader(new LinearGradient(0, yBottom - chartHeight, 0, yBottom, new int[]{
                    mValueStyle.gradientStartColor,
                    mValueStyle.gradientMediumColor,
                    mValueStyle.gradientEndColor
            }, new float[]{0, 0.5f, 1f}, Shader.TileMode.CLAMP));
        }
    }

    /**
     * Mutable pair. setDataItems stores new copies, and the chart later changes their value in
     * place.
     */
    public static final class DataItem {
        public Date date;
        public Double value;

        public DataItem(final @NonNull Date date, final @Nullable Double value) {
            this.date = date;
            this.value = value;
        }

        /**
         * Copies the fields; the Date reference is shared, not cloned.
         */
        public DataItem(final @NonNull DataItem dataItem) {
            this.date = dataItem.date;
            this.value = dataItem.value;
        }
    }

    private static final class ScaleStyle extends ChartStyles.Scale {
        public ScaleStyle(final Context context) {
            super(context);
        }
    }

    private static final class MarkerStyle extends ChartStyles.Marker {
        public MarkerStyle(final Context context) {
            super(context);
        }
    }

    private static final class CircleStyle extends ChartStyles.Circle {
        public CircleStyle(final Context context) {
            super(context);
        }
    }

    private static final class ValueStyle {
        private static final int GRADIENT_START_COLOR = 0xD8EE0C00;
        private static final int GRADIENT_MEDIUM_COLOR = 0x5BDEB200;
        private static final int GRADIENT_END_COLOR = 0x3A09ED45;
        final int gradientStartColor;
        final int gradientMediumColor;
        final int gradientEndColor;

        final float valueWidth;

        public ValueStyle(final Context context) {
            gradientStartColor = GRADIENT_START_COLOR;
            gradientMediumColor = GRADIENT_MEDIUM_COLOR;
            gradientEndColor = GRADIENT_END_COLOR;

            // Truncated to whole pixels (87.5 becomes 87), so the (int) casts made on valueWidth
            // elsewhere lose nothing.
            valueWidth = (int) DisplayUtil.dipToPixels(context, 25f);
        }
    }
}
