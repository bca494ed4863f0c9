/*
 * Shows monthly fuel cost as a chart comparing the current and previous months, plus two labelled
 * figures, one for each month. The chart and the description view are created by the base-class
 * hooks during super(), and the constructor then sets up the value format and title. setData
 * derives the previous month from the given date in the time zone of the month format.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.charts.DataFormat;
import io.belledex.telematica.dashboard.statistics.charts.MonthlyDiffChartView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FuelCostView extends BaseStatisticsView {
    /**
     * Set by addContentView during the super constructor; it is not final and has no initializer
     * so that value survives.
     */
    private MonthlyDiffChartView mChartView;
    private final DataFormat mValueFormat;
    private View mDescriptionView;
    private final DateFormat mMonthFormat;

    public FuelCostView(Context context) {
        this(context, null);
    }

    public FuelCostView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mValueFormat = new DataFormats.CostFormat(context.getResources());

        // "LLLL" is the standalone month name, so it reads correctly without a day or year.
        mMonthFormat = new SimpleDateFormat("LLLL", Locale.getDefault());

        // mChartView is already non-null here because addContentView ran inside super().
        mChartView.setValueFormat(mValueFormat);

        getTitleView().setText(R.string.chart_title_fuel_cost);
    }

    /**
     * Upper-cases only the first character, e.g. "march" becomes "March"; null and empty strings
     * are returned unchanged.
     */
    private static String capitalizeFirstChar(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }

        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Affects both the month labels and the previous-month calculation in setData, so set it
     * before calling setData.
     */
    public final void setTimeZone(@NonNull TimeZone timeZone) {
        mMonthFormat.setTimeZone(timeZone);
    }

    @Override
    protected final void addDescriptionView(@NonNull ViewGroup container) {
        mDescriptionView = LayoutInflater.from(getContext()).inflate(
                R.layout.dashboard_statistics_fuel_cost_description_view, container, false);

        container.addView(mDescriptionView);
    }

    @Override
    protected final void addContentView(@NonNull ViewGroup container) {
        mChartView = new MonthlyDiffChartView(getContext());
        container.addView(mChartView);
    }

    public void setData(@NonNull Date month, @NonNull List<Integer> currentMonth,
                        @NonNull List<Integer> previousMonth) {

        // Steps back one month in the format's zone, e.g. 31 March becomes 28 or 29 February,
        // whose month label is still the previous month.
        Calendar changeCalendar = GregorianCalendar.getInstance(mMonthFormat.getTimeZone());
        changeCalendar.setTime(month);
        changeCalendar.add(Calendar.MONTH, -1);

        // The last point of the current month is marked as selected, or none when the list is
        // empty.
        mChartView.setData(currentMonth, previousMonth, currentMonth.isEmpty() ? null :
                (currentMonth.size() - 1));

        setSetDescriptionValues(mDescriptionView.findViewById(R.id.fuel_cost_current_month),
                mMonthFormat.format(month), currentMonth);
        setSetDescriptionValues(mDescriptionView.findViewById(R.id.fuel_cost_previous_month),
                mMonthFormat.format(changeCalendar.getTime()), previousMonth);
    }

    private void setSetDescriptionValues(@NonNull View container, @NonNull String month,
                                         @NonNull List<Integer> data) {
        // Shows the last value of the list, or 0 when it is empty; CostFormat then truncates and
        // groups it.
        int currentValue = data.isEmpty() ? 0 : data.get(data.size() - 1);

        ((TextView) container.findViewWithTag("fuel_cost_cost"))
                .setText(mValueFormat.format(currentValue));
        ((TextView) container.findViewWithTag("fuel_cost_month"))
                .setText(capitalizeFirstChar(month));
    }
}
