package io.belledex.telematica.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.dashboard.statistics.charts.DataFormat;

/**
 * Shows a report as four text cells (fuel cost, mileage, driving time, fuel usage), each shown by
 * its own DataFormat. A null report or a null field puts the shared placeholder text in the cell.
 */
public class DrivingReportGridView extends FrameLayout {
    private final TextView mCostView;
    private final TextView mMileageView;
    private final TextView mTimeView;
    private final TextView mUsageView;

    private final DataFormat mCostFormat;
    private final DataFormat mMileageFormat;
    private final DataFormat mTimeFormat;
    private final DataFormat mUsageFormat;

    public DrivingReportGridView(final Context context) {
        this(context, null);
    }

    public DrivingReportGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Inflated without attaching and added by hand; findViewById runs after addView so it
        // finds the cells among this view's descendants.
        final ViewGroup gridView = (ViewGroup) LayoutInflater.from(context).
                inflate(R.layout.driving_report_grid_view, this, false);
        addView(gridView);

        mCostFormat = new DataFormats.DecimalCostFormat(context);
        mMileageFormat = new DataFormats.DistanceFormat(context);
        mTimeFormat = new DataFormats.TimeIntervalFormat(context);
        mUsageFormat = new DataFormats.FuelFormat(context);

        mCostView = (TextView) findViewById(R.id.report_cell_cost);
        mMileageView = (TextView) findViewById(R.id.report_cell_mileage);
        mTimeView = (TextView) findViewById(R.id.report_cell_time);
        mUsageView = (TextView) findViewById(R.id.report_cell_fuel_usage);
    }

    private static String getNullValueText() {
        return DataFormats.getNullValueText();
    }

    /**
     * A null report fills all four cells with the placeholder.
     */
    public void setReportData(@Nullable final ReportData data) {
        setDataToCell(mCostView, mCostFormat, (data == null ? null : data.fuelCost));
        setDataToCell(mMileageView, mMileageFormat, (data == null ? null : data.mileage));
        setDataToCell(mTimeView, mTimeFormat, (data == null ? null : data.drivingDuration));
        setDataToCell(mUsageView, mUsageFormat, (data == null ? null : data.fuelUsage));
    }

    private void setDataToCell(@NonNull final TextView view,
                               @NonNull final DataFormat format,
                               @Nullable final Double value) {
        // Unboxes only after the null check, so a missing value never reaches the formatter.
        view.setText(value == null ? getNullValueText() : format.format(value.doubleValue()));
    }

    /**
     * Boxed Double fields, so null marks a value that is not known rather than zero.
     */
    public static class ReportData {
        public Double fuelCost;
        public Double drivingDuration;
        public Double mileage;
        public Double fuelUsage;
    }
}
