/*
 * A report panel with four incident rows (speeding, cornering, accelerating, braking) plus an
 * ideal-journey item. setReportData stores a copy of the counts. Every change to the data or to
 * the hide flags runs updateItems, which pushes each count into its row and decides whether the
 * row is visible. Two flags, read from Scoring attributes 0 and 1 and changeable later, hide rows
 * whose count is null or zero. The ideal-journey item is controlled only by hideIdealJourneyItem,
 * independent of the data.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.AttrUtil;

public class IncidentsReportView extends FrameLayout {
    private static final int[] ATTRS = R.styleable.Scoring;

    private boolean mHideNullValues;
    private boolean mHideZeroValues;

    private final View mIdealJourneyView;
    private final IncidentItemView mSpeedingView;
    private final IncidentItemView mCorneringView;
    private final IncidentItemView mAcceleratingView;
    private final IncidentItemView mBrakingView;

    /**
     * Null until setReportData receives data; while it is null, every row is given a null count.
     */
    private ReportData mReportData;

    /**
     * One nullable count per incident type. Null means no value, and the rows keep it distinct
     * from 0: null shows the placeholder, 0 shows the digit.
     */
    public static class ReportData {
        public Integer speeding;
        public Integer cornering;
        public Integer accelerating;
        public Integer braking;

        public ReportData() {
        }

        public ReportData(@NonNull ReportData other) {
            speeding = other.speeding;
            cornering = other.cornering;
            accelerating = other.accelerating;
            braking = other.braking;
        }
    }

    public IncidentsReportView(Context context) {
        this(context, null);
    }

    public IncidentsReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHideNullValues = AttrUtil.BooleanGetter.get(getContext(), attrs, ATTRS, 0, false);
        mHideZeroValues = AttrUtil.BooleanGetter.get(getContext(), attrs, ATTRS, 1, false);

        // The layout is inflated without attaching and then added, so its root becomes a child of
        // this FrameLayout. The cast requires that root to be a ViewGroup.
        addView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.incidents_report_view, this, false));

        mIdealJourneyView = findViewById(R.id.incidents_report_item_ideal_journey);
        mSpeedingView = (IncidentItemView) findViewById(R.id.incidents_report_item_speeding);
        mCorneringView = (IncidentItemView) findViewById(R.id.incidents_report_item_cornering);
        mAcceleratingView = (IncidentItemView) findViewById(R.id.incidents_report_item_accelerating);
        mBrakingView = (IncidentItemView) findViewById(R.id.incidents_report_item_braking);

        // Runs once during construction so the attribute flags apply before any data arrives. For
        // example, with null-hiding on, all four rows start GONE.
        updateItems();
    }

    public void hideIdealJourneyItem(final boolean hide) {
        mIdealJourneyView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideZeroItems(boolean hideZeroItems) {
        mHideZeroValues = hideZeroItems;
        updateItems();
    }

    public void hideNullItems(boolean hideNullItems) {
        mHideNullValues = hideNullItems;
        updateItems();
    }

    public void setReportData(@Nullable ReportData data) {
        // Stores a copy, so later edits to the caller's object do not reach the view until
        // setReportData is called again.
        mReportData = (data == null) ? null : new ReportData(data);
        updateItems();
    }

    public void setOnSpeedingClickListener(@Nullable OnClickListener listener) {
        setOnViewClickListener(mSpeedingView, listener);
    }

    public void setOnCorneringClickListener(@Nullable OnClickListener listener) {
        setOnViewClickListener(mCorneringView, listener);
    }

    public void setOnAcceleratingClickListener(@Nullable OnClickListener listener) {
        setOnViewClickListener(mAcceleratingView, listener);
    }

    public void setOnBrakingClickListener(@Nullable OnClickListener listener) {
        setOnViewClickListener(mBrakingView, listener);
    }

    private void setOnViewClickListener(@NonNull View view, @Nullable OnClickListener listener) {
        view.setOnClickListener(listener);

    }

    @ColorInt
    public int getSpeedingColor() {
        return mSpeedingView.getValueColor();
    }

    @ColorInt
    public int getCorneringColor() {
        return mCorneringView.getValueColor();
    }

    @ColorInt
    public int getAcceleratingColor() {
        return mAcceleratingView.getValueColor();
    }

    @ColorInt
    public int getBrakingColor() {
        return mBrakingView.getValueColor();
    }

    private void updateItems() {
        updateItemView(mSpeedingView, (mReportData == null) ? null : mReportData.speeding);
        updateItemView(mCorneringView, (mReportData == null) ? null : mReportData.cornering);
        updateItemView(mAcceleratingView, (mReportData == null) ? null : mReportData.accelerating);
        updateItemView(mBrakingView, (mReportData == null) ? null : mReportData.braking);
    }

    private void updateItemView(@NonNull IncidentItemView view, @Nullable Integer val) {
        // A row is GONE when its value is null and null-hiding is on, or when its value is 0 and
        // zero-hiding is on. Examples: with zero-hiding on, 0 gives GONE and 3 gives VISIBLE. A
        // null value with null-hiding off stays visible but dimmed.
        view.setVisibility((mHideNullValues && (val == null) || (mHideZeroValues && (val != null) && (val == 0))) ? GONE : VISIBLE);
        // The value is set even on a hidden row, so the row already shows current text if a flag
        // change makes it visible again.
        view.setValue(val);
    }
}
