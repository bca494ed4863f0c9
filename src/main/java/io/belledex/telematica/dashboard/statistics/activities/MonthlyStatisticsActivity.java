package io.belledex.telematica.dashboard.statistics.activities;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.MonthsSpinnerAdapter;
import io.belledex.telematica.utils.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Puts a month spinner in the toolbar. Each selection is passed to onSelectedMonthChanged, which
 * subclasses override.
 */
public class MonthlyStatisticsActivity extends BaseStatisticsActivity {

    private Spinner mMonthsSpinner;

    public static int getMonthsCount(@NonNull TimeZone timeZone) {
        return DateUtil.getMonthsCountSinceFirstBackendDate(timeZone);
    }

    /**
     * Returns available months count
     *
     * @return available months count
     */
    protected int getAvailableMonthsCount() {
        // Valid only after setupToolbarContent has created the spinner.
        return mMonthsSpinner.getCount();
    }

    @NonNull
    protected Date getSelectedMonth() {
        return (Date) mMonthsSpinner.getSelectedItem();
    }

    /**
     * Set current month
     *
     * @param currentMonth must be one of the available months in the app list.
     */
    protected void setSelectedMonth(@NonNull Date currentMonth) {
        setSelectedMonth(getMonthPosition(currentMonth));
    }

    /**
     * Set current month
     *
     * @param index must be at least 0 and less than {@link #getAvailableMonthsCount()}.
     */
    protected void setSelectedMonth(int index) {
        // Throws ArrayIndexOutOfBoundsException before the spinner sees an out-of-range index.
        checkDatePosition(index);
        // If the selection changes, it reaches onSelectedMonthChanged through the spinner
        // listener.
        mMonthsSpinner.setSelection(index);
    }

    /**
     * Returns index of provided month in list of available months.
     *
     * @param month month to search in available months
     * @return index of provided month in list of available months
     */
    protected int getMonthPosition(@NonNull Date month) {
        return ((MonthsSpinnerAdapter) mMonthsSpinner.getAdapter()).getMonthPosition(month);
    }

    /**
     * Returns month by index in list of available months.
     *
     * @param index must be at least 0 and less than {@link #getAvailableMonthsCount()}.
     * @return month
     */
    protected Date getMonthAtPosition(int index) {
        checkDatePosition(index);
        return (Date) mMonthsSpinner.getItemAtPosition(index);
    }

    /**
     * Returns all available months
     *
     * @return all available months
     */
    @NonNull
    protected List<Date> getAvailableMonths() {
        return ((MonthsSpinnerAdapter) mMonthsSpinner.getAdapter()).getMonths();
    }


    @Override
    protected final void setupToolbarContent(@NonNull ViewGroup builtInToolbarContentHolder) {
        mMonthsSpinner = (Spinner) LayoutInflater.from(builtInToolbarContentHolder.getContext())
                .inflate(R.layout.dashboard_statistics_months_spinner_view, builtInToolbarContentHolder, false);
        // The month count runs from the first backend date up to now, in the device time zone.
        mMonthsSpinner.setAdapter(MonthsSpinnerAdapter.createForMonths(getDeviceCalendar()
                , getMonthsCount(getDeviceTimeZone()), ContextCompat.getColor(this, R.color.gray_text_color2)));
        mMonthsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onSelectedMonthChanged((Date) mMonthsSpinner.getItemAtPosition(position), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        builtInToolbarContentHolder.addView(mMonthsSpinner);
    }

    protected void onSelectedMonthChanged(Date month, int position) {
        // Default reaction: a toast with the stand-alone month name and year, formatted in the
        // device time zone. IncidentsActivity replaces it without calling super.
        DateFormat dateFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
        dateFormat.setTimeZone(getDeviceTimeZone());
        Toast.makeText(getApplicationContext(), dateFormat.format(month), Toast.LENGTH_SHORT).show();
    }

    private void checkDatePosition(int position) {
        if (position < 0 || position >= mMonthsSpinner.getCount()) {
            throw new ArrayIndexOutOfBoundsException(position);
        }
    }
}
