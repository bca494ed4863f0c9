/*
 * Draws a horizontally scrolling column chart of dated values, one column per day, and reports the
 * column under the horizontal center as the selection. The outer view keeps the day-normalized
 * items and a lookup by date. It hands the items to an adapter that places them, with a spacer at
 * each end, in a reversed horizontal RecyclerView, so the first item appears at the right. A
 * shared maximum holder links the parts: raising it moves the overlaid marker line and rescales
 * every bound column. Scrolling drives selection, and selectItemByDate drives scrolling, either by
 * jumping or by an instant jump followed by a smooth scroll.
 */
package io.belledex.telematica.dashboard.statistics.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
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

/**
 * Scrollable histogram chart. The item under the center line is selected.
 * When an item has been selected by date, chart scrolls to the item.
 */
public class ScrollableHistogramChartView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private final RecyclerAdapter mRecyclerAdapter;
    private final MarkerView mMarkerView;

    /**
     * Day-normalized items in display order, with duplicate days dropped. The adapter receives
     * these same DataItem objects, so changing a value here changes what the adapter binds.
     */
    private final List<DataItem> mDataItems = new ArrayList<>();
    /**
     * Lookup from midnight-normalized date to the item in mDataItems, used by updateDataItems to
     * find the items it changes in place.
     */
    private final Map<Date, DataItem> mDataItemsMap = new HashMap<>();

    private SelectedDataItemListener mSelectedDataItemListener;

    /**
     * Column under the center line, or null when a spacer or nothing is there. The scroll listener
     * compares it by reference to detect a change.
     */
    private ValueView mSelectedView;
    /**
     * Stays true until the first selectItemByDate call that passes the position check. That call,
     * and any call made while nothing is selected, jumps to the item instead of animating.
     */
    private boolean mFirstScrollBySelection = true;

    /**
     * Chart-wide maximum that scales the columns and the marker. Each set pushes the value to the
     * marker and to every bound column, so it relies on both having been created by the
     * constructor.
     */
    private final Value mMaxValue = new Value() {
        private Double mMaxValue;

        @Nullable
        @Override
        public Double get() {
            return mMaxValue;
        }

        @Override
        public void set(@Nullable Double value) {
            mMaxValue = value;

            mMarkerView.setMaxValue(mMaxValue);
            mRecyclerAdapter.notifyAboutMaxValueUpdated();
        }
    };

    /**
     * Zone used to cut dates to midnight and, through the adapter, to compute day-of-month labels.
     */
    private TimeZone mTimeZone = TimeZone.getDefault();

    public ScrollableHistogramChartView(Context context) {
        this(context, null);
    }

    public ScrollableHistogramChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRecyclerAdapter = new RecyclerAdapter(context, mMaxValue);
        // Gives the adapter the same zone used for normalization, so day labels match the stored
        // midnights.
        mRecyclerAdapter.setTimeZone(mTimeZone);

        mRecyclerView = new RecyclerView(context);

        // reversed horizontal LayoutManager: first item is placed on the right
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Find view under the center line on RecyclerView
                final View view = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, 0);
                final ValueView valueView = view instanceof ValueView ? (ValueView) view : null;
                // Reacts only when the column under the center changes, so the listener fires once
                // per change rather than on every scrolled pixel.
                if (mSelectedView != valueView) {
                    // new view has been selected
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
            }
        });

        mMarkerView = new MarkerView(context);

        // The order of addView sets drawing order, so the marker line is drawn over the columns.
        addView(mRecyclerView);
        addView(mMarkerView);
    }

    public void setSelectedDataItemListener(@Nullable SelectedDataItemListener selectedDataItemListener) {
        mSelectedDataItemListener = selectedDataItemListener;
    }

    public void setColors(@ColorInt int columnColor, @ColorInt int selectedColumnColor) {
        mRecyclerAdapter.setColors(columnColor, selectedColumnColor);
    }

    public void setTimeZone(@NonNull TimeZone timeZone) {
        mTimeZone = timeZone;
        mRecyclerAdapter.setTimeZone(timeZone);
    }

    public void setValueFormat(@NonNull DataFormat valueFormat) {
        mRecyclerAdapter.setValueFormat(valueFormat);
        mMarkerView.setValueFormat(valueFormat);
    }

    /**
     * Shows the marker value and raises the shared maximum to the larger of the two arguments,
     * with null counted as 0, but never lowers it. Example: stored 80, value 50, maxValue 120
     * gives 120, which is above 80 and is stored; it moves the marker and rescales bound columns.
     * With stored 200 nothing changes.
     */
    public void setMarkerValue(@Nullable Double value, @Nullable Double maxValue) {
        mMarkerView.setValue(value);

        final double selectedValue = Math.max(value == null ? 0 : value, maxValue == null ? 0 : maxValue);
        final Double oldValue = mMaxValue.get();

        if (oldValue == null || selectedValue > oldValue) {
            mMaxValue.set(selectedValue);
        }
    }

    @Nullable
    public DataItem getSelectedDataItem() {
        // A recycled view has its tag cleared, so it gives null. The result is a new DataItem
        // holding the same Date and Double references, so reassigning its fields leaves the
        // chart's item untouched.
        final DataItem dataItem = mSelectedView == null ? null : RecyclerAdapter.getDataFromView(mSelectedView);
        return dataItem == null ? null : new DataItem(dataItem);
    }

    public void setDataItems(@NonNull List<DataItem> dataItems) {
        // One Calendar in the chart's zone is reused for every normalization in this pass.
        final Calendar calendar = GregorianCalendar.getInstance(mTimeZone);

        mDataItemsMap.clear();
        mDataItems.clear();

        for (DataItem dataItem : dataItems) {
            // for proper date comparing we should use normalized date (without any time)
            dataItem = new DataItem(normalizeDate(calendar, dataItem.date), dataItem.value);

            if (!mDataItemsMap.containsKey(dataItem.date)) {
                mDataItemsMap.put(dataItem.date, dataItem);
                mDataItems.add(dataItem);
            }
        }

        mRecyclerAdapter.setDataItems(mDataItems);
    }

    /**
     * Changes values of days already present, in place. Days that are not present are ignored, and
     * dates are never changed, so item order and count stay as setDataItems left them.
     */
    public void updateDataItems(@NonNull List<DataItem> dataItems) {
        final Calendar calendar = GregorianCalendar.getInstance(mTimeZone);

        for (DataItem updatedItem : dataItems) {
            final DataItem dataItem = mDataItemsMap.get(normalizeDate(calendar, updatedItem.date));

            if (dataItem != null) {
                dataItem.value = updatedItem.value;
            }
        }

        // Refreshes only bound columns and may raise the maximum; unbound columns pick up new
        // values when they are next bound.
        mRecyclerAdapter.someDataHaveBeenUpdated();
    }

    public void selectItemByDate(@NonNull Date selectedDate) {
        // Stops any running fling or smooth scroll first, so the distance computed below starts
        // from a settled position.
        mRecyclerView.stopScroll();

        // Index of the target within mDataItems, or NO_POSITION when that day is absent.
        final int position = getPositionByDate(mDataItems, normalizeDate(GregorianCalendar.getInstance(mTimeZone), selectedDate));

        // selectedDate may absent in values
        if (position < 0 || position >= mDataItems.size()) {
            return;
        }

        // Width of one column view; it matches ValueView.onMeasure and the width the spacers
        // subtract.
        final int viewWidth = (int) (mRecyclerAdapter.mValueStyle.columnPadding * 2 + mRecyclerAdapter.mValueStyle.columnWidth);

        final DataItem selectedItem = getSelectedDataItem();

        if (mFirstScrollBySelection || selectedItem == null) {
            mFirstScrollBySelection = false;

            // The runnable reads the RecyclerView width each time it runs, so the posted run uses
            // the width as it is after layout.
            final Runnable scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    // Leaves equal space on both sides of the column, so its center meets the
                    // center line whichever edge the offset is measured from.
                    int offset = (mRecyclerView.getWidth() - viewWidth) / 2;
                    // adapter positions are shifted by one because of the leading space view
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position + 1, offset);
                }
            };

            // scroll again after the current layout pass of RecyclerView
            mRecyclerView.post(scrollRunnable);
            // scroll right now
            scrollRunnable.run();
        } else {
            // Index of the column now under the center line.
            final int selectedPosition = getPositionByDate(mDataItems, selectedItem.date);

            // selectedItem may absent in values
            if (selectedPosition < 0 || selectedPosition >= mDataItems.size()) {
                return;
            }

            // we don't want to animate RecyclerView when attempt to select current item
            if (position == selectedPosition) {
                return;
            }

            final int visibleWidth = mRecyclerView.getWidth();
            final int visibleCenterX = visibleWidth / 2;
            // Column now under the center line; its global position shows how far the center line
            // is from that column's center.
            final View visibleView = mRecyclerView.findChildViewUnder(visibleCenterX, 0);

            // direction for scroll
            final int direction = selectedPosition > position ? 1 : -1;

            final Rect rect = new Rect();

            visibleView.getGlobalVisibleRect(rect);

            // global center of the visible view
            final int offsetOnView = rect.left + viewWidth / 2;

            // Both rects are global, so the view center and the list's left edge are in one
            // coordinate system.
            mRecyclerView.getGlobalVisibleRect(rect);

            // current offset of center line on RecyclerView
            final int offsetOnList = visibleCenterX + rect.left - offsetOnView;

            // full length to scroll
            final int scrollLength = Math.abs(selectedPosition - position) * viewWidth - offsetOnList * direction;

            // base scroll length for smooth scroll
            final int smoothScrollLength;

            // Example: on a 360 px list visibleCenterX is 180. A scrollLength of 110 is animated
            // in full, while 390 jumps 210 px at once and animates the last 180, so the animated
            // part never exceeds half the list width.
            if (scrollLength > visibleCenterX) {
                // hard scroll first, smooth second (if there are too many steps to scroll)
                smoothScrollLength = visibleCenterX;

                final int scrollBy = (scrollLength - smoothScrollLength) * direction;
                mRecyclerView.scrollBy(scrollBy, 0);
            } else {
                // just smooth scroll
                smoothScrollLength = scrollLength;
            }

            // Direction carries the sign for both the jump and the animated part.
            mRecyclerView.smoothScrollBy(direction * smoothScrollLength, 0);
        }
    }

    /**
     * Linear search by Date equality, which compares milliseconds. It only finds a match when the
     * date was normalized the same way as the stored ones.
     */
    private static int getPositionByDate(List<DataItem> items, @NonNull Date date) {
        final int itemsCount = items.size();
        for (int position = 0; position != itemsCount; ++position) {
            if (date.equals(items.get(position).date)) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Cuts a date to midnight of its day in the calendar's zone. The given Calendar is overwritten
     * each call, and getTime returns a new Date, so results taken from one shared Calendar stay
     * independent.
     */
    private static Date normalizeDate(@NonNull Calendar calendar, @NonNull Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Called from the scroll listener with a copy of the newly centered item, or null when no
     * column is centered.
     */
    public interface SelectedDataItemListener {
        void onSelectedDataItemChanged(@Nullable DataItem dataItem);
    }

    /**
     * Mutable pair of a day and its value. A null value draws as a placeholder-colored column with
     * no label.
     */
    public static final class DataItem {
        public Date date;
        public Double value;

        public DataItem(@NonNull Date date, @Nullable Double value) {
            this.date = date;
            this.value = value;
        }

        public DataItem(@NonNull DataItem dataItem) {
            this.date = dataItem.date;
            this.value = dataItem.value;
        }
    }

    /**
     * Small holder through which the adapter reads and raises the shared maximum without a
     * reference to the outer view.
     */
    private interface Value {
        @Nullable
        Double get();

        void set(@Nullable Double value);
    }

    /**
     * Overlay that moves a horizontal marker line to the height a column of the marker value would
     * reach, using the same paddings as the columns.
     */
    private static final class MarkerView extends FrameLayout {
        private final LineView mLineView;
        private final MarkerStyle mMarkerStyle;
        private final ScaleStyle mScaleStyle;
        private final ValueStyle mValueStyle;

        private Double mValue;
        private Double mMaxValue;

        public MarkerView(@NonNull Context context) {
            super(context);

            // These style instances are separate from the adapter's and are read here only for
            // heights and paddings, which must equal the columns' for the line to meet column
            // tops.
            mMarkerStyle = new MarkerStyle(context);
            mScaleStyle = new ScaleStyle(context);
            mValueStyle = new ValueStyle(context);

            mLineView = new LineView(context, mMarkerStyle);
            mLineView.setValueFormat(new DataFormat());
            mLineView.setVisibility(INVISIBLE);

            // View.animate returns the view's cached animator, so these settings also apply to the
            // later animate().y calls.
            final ViewPropertyAnimator animator = mLineView.animate();
            animator.setDuration(100);
            animator.setStartDelay(0);
            animator.setInterpolator(new DecelerateInterpolator(2f));

            addView(mLineView);
        }

        public void setValueFormat(@NonNull DataFormat format) {
            mLineView.setValueFormat(format);
        }

        /**
         * Animates only when both an earlier value and a maximum were known, so the first value
         * snaps into place.
         */
        public void setValue(@Nullable Double value) {
            if (mValue == null || !mValue.equals(value)) {
                final boolean needToAnimate = mMaxValue != null && mValue != null;

                mValue = value;
                updateLineView(needToAnimate);
            }
        }

        public void setMaxValue(@Nullable Double value) {
            if (mMaxValue == null || !mMaxValue.equals(value)) {
                final boolean needToAnimate = mMaxValue != null && mValue != null;

                mMaxValue = value;
                updateLineView(needToAnimate);
            }
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A height change alters the scale, so the line is placed again without animation.
            updateLineView(false);
        }

        private void updateLineView(boolean animated) {
            if (mValue == null || mMaxValue == null) {
                mLineView.setVisibility(INVISIBLE);
            } else {
                // Example: height 200, verticalPadding 10, horHeight 30 give a range w of 150.
                // Value 50 of max 100 puts the line center at 10 + 150 - 75 = 85, the same top a
                // ValueView computes for that value's column.
                final float topPadding = mValueStyle.verticalPadding;
                final float bottomPadding = mScaleStyle.horHeight + mValueStyle.verticalPadding;
                final float w = getHeight() - topPadding - bottomPadding;

                float h = topPadding + w - w * (float) (mMaxValue == 0 ? 0 : mValue / mMaxValue) - mMarkerStyle.height / 2;

                mLineView.setVisibility(VISIBLE);
                mLineView.setValue(mValue);
                // Cancels any running slide so only the newest target is animated toward.
                mLineView.animate().cancel();

                if (animated) {
                    mLineView.animate().y(h);
                } else {
                    mLineView.setY(h);
                }
            }
        }

        /**
         * Thin strip that draws the formatted marker value through the marker style; MarkerView
         * sets its vertical position.
         */
        private static final class LineView extends View {
            private MarkerStyle mMarkerStyle;
            private DataFormat mValueFormat;
            private Double mValue;

            public LineView(@NonNull Context context, MarkerStyle markerStyle) {
                super(context);
                mMarkerStyle = markerStyle;
            }

            public void setValueFormat(@Nullable DataFormat dataFormat) {
                mValueFormat = dataFormat;
                postInvalidate();
            }

            public void setValue(@Nullable Double value) {
                mValue = value;
                postInvalidate();
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // Width follows the parent; height is fixed to the marker height, which lets
                // MarkerView center the strip by subtracting half of it.
                setMeasuredDimension(getMeasuredWidth(), (int) mMarkerStyle.height);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                if (mValue != null) {
                    // Nothing is drawn until a value is set; the format starts as the default
                    // DataFormat given by MarkerView.
                    mMarkerStyle.draw(canvas, mValueFormat.format(mValue), 0 + mMarkerStyle.height / 2, DisplayUtil.dipToPixels(getContext(), 10), getWidth());
                }
            }
        }
    }

    /**
     * Binds data items to columns at adapter positions 1 to n and spacers at 0 and n + 1. It
     * tracks bound columns by data index so format, color and maximum changes reach them without a
     * full rebind.
     */
    private static final class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final ValueStyle mValueStyle;
        private final ScaleStyle mScaleStyle;
        private final List<DataItem> mDataItems;
        private final Value mMaxValue;
        private DataFormat mValueFormat;

        /**
         * Data index to bound column. Recycling stores null instead of removing, so every reader
         * skips null entries.
         */
        private final Map<Integer, ValueView> mVisibleViews;

        /**
         * Standalone month abbreviation in the default locale, shown under day 1 of each month.
         */
        private final DateFormat mMonthFormat;
        private final Calendar mCalendar;

        public RecyclerAdapter(@NonNull Context context, @NonNull Value maxValue) {
            mMaxValue = maxValue;

            mValueStyle = new ValueStyle(context);
            mScaleStyle = new ScaleStyle(context);

            mDataItems = new ArrayList<>();
            mVisibleViews = new HashMap<>();

            mMonthFormat = new SimpleDateFormat("LLL", Locale.getDefault());
            // Default zone only until setTimeZone, which the outer constructor calls right after
            // creating the adapter.
            mCalendar = GregorianCalendar.getInstance();

            mValueFormat = new DataFormat();
        }

        //region Tag Setting and Getting

        private static void setDataToView(@NonNull View view, DataItem dataItem) {
            view.setTag(dataItem);
        }

        private static DataItem getDataFromView(@NonNull View view) {
            return (DataItem) view.getTag();
        }

        //endregion

        @Override
        public int getItemCount() {
            // Example: 30 days give 32 items, with positions 0 and 31 as spacers.
            return 2 + (mDataItems == null ? 0 : mDataItems.size());
        }

        @Override
        public int getItemViewType(int position) {
            // two 'dummy' items - before first and after last items -
            // only to scroll them to center
            return isSpaceViewPosition(position) ? 1 : 0;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            if (viewType != 0) {
                // The spacer receives the full column width and halves it itself.
                view = new SpaceView(parent.getContext(),
                        (int) (mValueStyle.columnWidth + mValueStyle.columnPadding * 2), mScaleStyle);
            } else {
                final ValueView valueView = new ValueView(parent.getContext(), mValueStyle, mScaleStyle);
                // Matching the parent height lets each column scale its bar to the RecyclerView's
                // height.
                valueView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.MATCH_PARENT));
                valueView.setValueFormat(mValueFormat);

                view = valueView;
            }

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int adapterPosition) {
            if (isSpaceViewPosition(adapterPosition)) return;

            // Skips the leading spacer: adapter position 1 is data index 0.
            final int realPosition = adapterPosition - 1;
            holder.dataItemIndex = realPosition;

            final ValueView view = (ValueView) holder.itemView;
            final DataItem dataItem = mDataItems.get(realPosition);

            setDataToView(view, dataItem);

            Double maxValue = mMaxValue.get();
            boolean needToUpdateMaxValue = false;

            // The maximum only rises during binding, and when none is stored the item's value
            // becomes it. Example: stored 80 and item 95 draw this column against 95 and raise the
            // shared maximum to 95.
            if (maxValue == null || (dataItem.value != null && dataItem.value > maxValue)) {
                maxValue = dataItem.value;
                needToUpdateMaxValue = true;
            }

            mCalendar.setTime(dataItem.date);

            final int dayInMonth = mCalendar.get(Calendar.DAY_OF_MONTH);

            view.setScaleTexts(String.valueOf(dayInMonth),
                    dayInMonth == 1 ? mMonthFormat.format(dataItem.date) : null);
            // This view enters mVisibleViews only after the shared update below, so it must get
            // the possibly raised maximum directly here.
            view.setValues(dataItem.value, maxValue);

            if (needToUpdateMaxValue) {
                mMaxValue.set(maxValue);
            }

            mVisibleViews.put(realPosition, view);
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            // With the tag cleared, getSelectedDataItem returns null for a view that is no longer
            // bound.
            setDataToView(holder.itemView, null);
            // For spacers dataItemIndex stays NO_POSITION, so this stores a null under that key,
            // which readers skip.
            mVisibleViews.put(holder.dataItemIndex, null);
        }

        public void setValueFormat(@NonNull DataFormat valueFormat) {
            // New columns take this format in onCreateViewHolder; bound ones are updated below.
            mValueFormat = valueFormat;

            // Update row value string on rows
            forEachVisibleView(new Func1<ValueView, Void>() {
                @Override
                public Void call(ValueView valueView) {
                    valueView.setValueFormat(mValueFormat);
                    return null;
                }
            });
        }

        public void setColors(@ColorInt int columnColor, @ColorInt int selectedColumnColor) {
            // This style object is shared by every column, so the change reaches all of them on
            // their next draw; the invalidation forces that draw for bound ones.
            mValueStyle.columnColor = columnColor;
            mValueStyle.selectedColumnColor = selectedColumnColor;

            // Update row value bars on rows
            forEachVisibleView(new Func1<ValueView, Void>() {
                @Override
                public Void call(ValueView valueView) {
                    valueView.postInvalidate();
                    return null;
                }
            });
        }

        public void setTimeZone(@NonNull TimeZone timeZone) {
            mCalendar.setTimeZone(timeZone);
            mMonthFormat.setTimeZone(timeZone);
        }

        public void setDataItems(@NonNull List<DataItem> dataItems) {
            mDataItems.clear();
            // The items themselves are not copied, so in-place value changes made by the outer
            // view are seen here.
            mDataItems.addAll(dataItems);

            notifyDataSetChanged();
        }

        public void someDataHaveBeenUpdated() {
            // Re-reads values for bound columns only and raises the shared maximum once, after the
            // loop, if any bound value exceeds it.
            Double maxValue = mMaxValue.get();
            boolean needToUpdateMaxValue = false;

            for (Map.Entry<Integer, ValueView> entry : mVisibleViews.entrySet()) {
                final ValueView view = entry.getValue();

                if (view == null) continue;

                final int position = entry.getKey();

                // Skips indexes that no longer fit the current data, such as entries left from a
                // longer earlier set.
                if (position >= 0 && position < mDataItems.size()) {
                    final DataItem dataItem = mDataItems.get(position);

                    if (maxValue == null || (dataItem.value != null && dataItem.value > maxValue)) {
                        maxValue = dataItem.value;
                        needToUpdateMaxValue = true;
                    }

                    view.setValue(dataItem.value);
                }
            }

            if (needToUpdateMaxValue) {
                mMaxValue.set(maxValue);
            }
        }

        /**
         * Called from the shared holder's set; hands the new maximum to every bound column.
         */
        public void notifyAboutMaxValueUpdated() {
            final Double newMaxValue = mMaxValue.get();

            forEachVisibleView(new Func1<ValueView, Void>() {
                @Override
                public Void call(ValueView valueView) {
                    valueView.setMaxValue(newMaxValue);
                    return null;
                }
            });
        }

        private void forEachVisibleView(@NonNull Func1<ValueView, Void> func) {
            for (ValueView view : mVisibleViews.values()) {
                if (view != null) {
                    func.call(view);
                }
            }
        }

        private boolean isSpaceViewPosition(int adapterPosition) {
            // True for the first and last adapter positions, which hold the spacers.
            return adapterPosition == 0 || adapterPosition == getItemCount() - 1;
        }
    }

    private static final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Data index bound to this holder; it stays NO_POSITION for spacers.
         */
        public int dataItemIndex = RecyclerView.NO_POSITION;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One day's column: it draws the axis segment, a tick, the day and month labels, a rounded bar
     * scaled against the maximum, and the formatted value written upward along the bar, with a
     * fade on selection changes.
     */
    public static final class ValueView extends View {
        private String mFirstScaleLine;
        private String mSecondScaleLine;

        private String mValueString;
        private Double mValue;
        private Double mMaxValue;

        private final ValueStyle mValueStyle;
        private final ScaleStyle mScaleStyle;

        private final RectF mRect;

        private DataFormat mValueFormat;

        private ValueAnimator mFractionAnimator;
        /**
         * Alphas driven by the selection animation; 0 and 135 are the unselected resting state.
         */
        private int mTextAlpha, mColumnAlpha;

        public ValueView(Context context, @NonNull ValueStyle valueStyle, @NonNull ScaleStyle scaleStyle) {
            super(context);

            mValueStyle = valueStyle;
            mScaleStyle = scaleStyle;

            mRect = new RectF();

            mValueFormat = new DataFormat();

            mTextAlpha = 0;
            mColumnAlpha = 135;

            mFractionAnimator = ValueAnimator.ofFloat(0f, 1f);
            mFractionAnimator.setDuration(200);
            mFractionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float fraction = (float) animation.getAnimatedValue();
                    // Text alpha completes in the first third of the run, column alpha over the
                    // whole run. Example at fraction 0.25: selecting gives text 191 and column
                    // 165; deselecting gives text 63 and column 225.
                    final float textAlphaFraction = Math.min(3 * fraction, 1);

                    final boolean isSelected = isSelected();

                    mTextAlpha = (int) (255 * (isSelected ? textAlphaFraction : (1f - textAlphaFraction)));
                    mColumnAlpha = 135 + (int) (120 * (isSelected ? fraction : (1 - fraction)));

                    ValueView.this.invalidate();
                }
            });
        }

        @Override
        public void setSelected(boolean selected) {
            // super runs first so isSelected inside the animation listener reflects the new state.
            // The fade restarts on every call, even when the state is unchanged.
            super.setSelected(selected);

            mFractionAnimator.cancel();
            mFractionAnimator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Fixed width equal to viewWidth in selectItemByDate; height comes from the parent.
            setMeasuredDimension(
                    (int) (mValueStyle.columnWidth + mValueStyle.columnPadding * 2),
                    getMeasuredHeight());
        }

        public void setScaleTexts(@Nullable String firstScaleLine, @Nullable String secondScaleLine) {
            mFirstScaleLine = firstScaleLine;
            mSecondScaleLine = secondScaleLine;

            postInvalidate();
        }

        @Nullable
        public Double getValue() {
            return mValue;
        }

        public void setValue(@Nullable Double value) {
            mValue = value;
            updateValueString();
            postInvalidate();
        }

        public void setValueFormat(@Nullable DataFormat dataFormat) {
            mValueFormat = dataFormat;
            updateValueString();
            postInvalidate();
        }

        public void setValues(@Nullable Double value, @Nullable Double maxValue) {
            setValue(value);
            setMaxValue(maxValue);
        }

        public void setMaxValue(@Nullable Double value) {
            mMaxValue = value;
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            final float width = getWidth();
            final float height = getHeight();

            // Draw horizontal line
            canvas.drawLine(0, height - mScaleStyle.horHeight, width, height - mScaleStyle.horHeight, mScaleStyle.linePaint);

            // Draw scratch on the line
            float x = width / 2;

            canvas.drawLine(x, height - mScaleStyle.horHeight, x, height - mScaleStyle.horHeight + mScaleStyle.scratchSize, mScaleStyle.linePaint);

            // Draw Scale Texts
            final Paint.FontMetrics fontMetrics = mScaleStyle.textPaint.getFontMetrics();
            // Ascent is negative, so subtracting it puts the top of the day label at the tick's
            // lower end; the month line sits one full text line lower.
            final float firstY = height - mScaleStyle.horHeight + mScaleStyle.scratchSize - fontMetrics.ascent;
            final float secondY = firstY + fontMetrics.bottom - fontMetrics.top;

            if (!TextUtils.isEmpty(mFirstScaleLine)) {
                canvas.drawText(mFirstScaleLine, (width - mScaleStyle.textPaint.measureText(mFirstScaleLine)) / 2, firstY, mScaleStyle.textPaint);
            }

            if (!TextUtils.isEmpty(mSecondScaleLine)) {
                canvas.drawText(mSecondScaleLine, (width - mScaleStyle.textPaint.measureText(mSecondScaleLine)) / 2, secondY, mScaleStyle.textPaint);
            }

            // Bar range runs from verticalPadding above the axis to verticalPadding below the top
            // edge.
            float maxHeight = height - mScaleStyle.horHeight - mValueStyle.verticalPadding * 2;

            // Draw value column
            float v = mMaxValue == null || mMaxValue == 0 ? 1 : (float) ((mValue == null ? 0 : mValue) / mMaxValue);
            // No maximum or a zero maximum gives a full-height bar, a zero value gives no bar, and
            // a null value with a maximum gives fraction 0. Example: value 30, max 120, maxHeight
            // 160 give h = 40.
            float h = maxHeight * ((mValue != null && mValue == 0) ? 0 : v);

            mRect.left = mValueStyle.columnPadding;
            mRect.right = mRect.left + mValueStyle.columnWidth;
            mRect.bottom = height - mScaleStyle.horHeight - mValueStyle.verticalPadding;
            mRect.top = mRect.bottom - h;

            // fillPaint is shared by all columns through the adapter's style, so color and alpha
            // are set on every draw. setColor also resets the alpha, so placeholder columns keep
            // the alpha of their fixed color.
            mValueStyle.fillPaint.setColor(
                    mMaxValue == null || mValue == null ?
                            0x04000000 :
                            (isSelected() ? mValueStyle.selectedColumnColor : mValueStyle.columnColor));

            if (mMaxValue != null && mValue != null) {
                mValueStyle.fillPaint.setAlpha(mColumnAlpha);
            }

            canvas.drawRoundRect(mRect, mValueStyle.columnR, mValueStyle.columnR, mValueStyle.fillPaint);

            // Draw value string
            if (!TextUtils.isEmpty(mValueString)) {
                final Paint.FontMetrics metrics = mValueStyle.textPaint.getFontMetrics();

                // Fitting value string to column
                final float textWidth = mValueStyle.textPaint.measureText(mValueString);
                // Baseline across the bar width in the rotated frame, which centers the text
                // between the bar's sides.
                final float textHeight = (mRect.width() - metrics.descent - metrics.ascent) / 2;

                // By default the text ends textPadding below the bar top. Example: h 100, text
                // width 40, padding 4 start it at 56. With h 30 the 48 needed doesn't fit, so it
                // starts at 34 above the bar when maxHeight leaves room.
                float hOriginal = h - mValueStyle.textPadding - textWidth;

                // Place value string above the column if it doesn't fit into the column
                if (textWidth + mValueStyle.textPadding * 2 > h) {
                    hOriginal = h + mValueStyle.textPadding;

                    // Place value string at the column bottom if there is no room above the column either
                    if (textWidth + mValueStyle.textPadding * 2 > maxHeight - h - mValueStyle.textPadding) {
                        hOriginal = mValueStyle.textPadding;
                    }
                }

                // After the translate and the -90 rotation, x points up from the bar's bottom-left
                // corner and y runs across the bar, so text positions are distances along the bar.
                canvas.save();
                canvas.translate(mRect.left, mRect.bottom);
                canvas.rotate(-90);

                canvas.save();
                mValueStyle.textPaint.setColor(Color.WHITE);
                mValueStyle.textPaint.setAlpha(mTextAlpha);
                // Two passes with complementary clips draw white over the bar and the selected
                // color above it, so a label crossing the bar top changes color exactly at the
                // edge.
                canvas.clipRect(0, 0, h, mRect.width());
                canvas.drawText(mValueString, hOriginal, textHeight, mValueStyle.textPaint);
                canvas.restore();

                canvas.save();
                mValueStyle.textPaint.setColor(mValueStyle.selectedColumnColor);
                mValueStyle.textPaint.setAlpha(mTextAlpha);
                canvas.clipRect(h, 0, maxHeight, mRect.width());
                canvas.drawText(mValueString, hOriginal, textHeight, mValueStyle.textPaint);
                canvas.restore();

                canvas.restore();
            }
        }

        private void updateValueString() {
            // A null value gives no label; without a format the plain Double text is used.
            if (mValue == null) {
                mValueString = null;
            } else if (mValueFormat == null) {
                mValueString = String.valueOf(mValue);
            } else {
                mValueString = mValueFormat.format(mValue);
            }
        }
    }

    /**
     * Spacer sized so the first and last columns can reach the center line; it draws only the axis
     * line so the scale continues past them.
     */
    public static final class SpaceView extends View {
        private final ScaleStyle mScaleStyle;
        private final int mWidthDiff;

        public SpaceView(Context context, int diff, ScaleStyle scaleStyle) {
            super(context);

            mWidthDiff = diff / 2;
            mScaleStyle = scaleStyle;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            final ViewParent parent = getParent();

            // Example: a 360 px parent and a 40 px column give 180 - 20 = 160 px, so the
            // neighboring column's center lands at 180 when the spacer touches the list edge.
            if (parent instanceof View) {
                // half of the parent width minus half of a column
                setMeasuredDimension(((View) parent).getWidth() / 2 - mWidthDiff, getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Draw horizontal line
            canvas.drawLine(0, getHeight() - mScaleStyle.horHeight, getWidth(), getHeight() - mScaleStyle.horHeight, mScaleStyle.linePaint);
        }
    }

    /**
     * Per-context style classes built on the shared chart styles and given local names.
     */
    private static final class MarkerStyle extends ChartStyles.Marker {
        public MarkerStyle(Context context) {
            super(context);
        }
    }

    private static final class ScaleStyle extends ChartStyles.Scale {
        public ScaleStyle(Context context) {
            super(context);
        }
    }

    private static final class ValueStyle extends HistogramChartView.ColumnStyle {
        public ValueStyle(Context context) {
            super(context);
        }
    }
}
