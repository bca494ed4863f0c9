/*
 * Adapts a list of month start dates to a Spinner. The closed spinner shows "month year" in the
 * selected color with a drop-down arrow, while list rows show "year month" in the default text
 * color, with extra vertical padding and no arrow. Both forms come from one item layout, and the
 * arrow is added once per inflated view and found again by tag. Dates are formatted and matched in
 * the time zone given at construction.
 */
package io.belledex.telematica.dashboard.statistics;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.utils.DisplayUtil;
import io.belledex.telematica.view.DropDownView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MonthsSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private final DateFormat mMonthYearFormat;
    private final DateFormat mYearMonthFormat;
    /**
     * Captured from the item layout's default text color when a view is first inflated, and used
     * for drop-down rows.
     */
    private int mColor;
    private final int mSelectedColor;
    private final List<Date> mMonths;
    private final TimeZone mTimeZone;

    public MonthsSpinnerAdapter(@NonNull TimeZone timeZone, @NonNull List<Date> months,
                                @ColorInt int selectedColor) {
        mTimeZone = timeZone;
        mYearMonthFormat = new SimpleDateFormat("yyyy LLLL", Locale.getDefault());
        mYearMonthFormat.setTimeZone(timeZone);

        mMonthYearFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
        mMonthYearFormat.setTimeZone(timeZone);

        // Copies the list, so later changes to the caller's list do not affect the adapter.
        mMonths = new ArrayList<>(months.size());
        mMonths.addAll(months);

        mSelectedColor = selectedColor;
    }

    /**
     * Mutates the given calendar: it moves to the start of its month and then steps back one month
     * per item. For example, months=3 from 10 May gives 1 May, 1 April and 1 March, newest first,
     * and leaves the calendar at 1 February.
     */
    public static MonthsSpinnerAdapter createForMonths(@NonNull Calendar calendar,
                                                       int months, @ColorInt int selectedColor) {
        // Zero or negative counts are rejected, so the adapter always holds at least one month.
        if (months <= 0) {
            throw new IllegalArgumentException("Illegal months value: " + months);
        }

        DateUtil.setBeginOfMonth(calendar);

        List<Date> data = new ArrayList<>(months);

        for (int i = 0; i != months; ++i) {
            data.add(calendar.getTime());
            calendar.add(Calendar.MONTH, -1);
        }

        // The calendar's zone is reused so that getMonthPosition normalizes dates the same way the
        // list was built.
        return new MonthsSpinnerAdapter(calendar.getTimeZone(), data, selectedColor);
    }

    @Override
    public int getCount() {
        return mMonths.size();
    }

    @Override
    public Object getItem(int position) {
        return mMonths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent, true);
    }

    /**
     * Returns a copy so that callers cannot change the adapter's list.
     */
    public List<Date> getMonths() {
        if (mMonths == null) {
            return null;
        }

        List<Date> result = new ArrayList<>(mMonths.size());
        result.addAll(mMonths);
        return result;
    }

    /**
     * Rounds the value down to the start of its month in the adapter's zone and then needs an
     * exact match. For example, 17 April 14:00 matches the 1 April entry; a month outside the list
     * returns -1.
     */
    public int getMonthPosition(@NonNull Date value) {
        Calendar calendar = GregorianCalendar.getInstance(mTimeZone);
        calendar.setTime(value);
        DateUtil.setBeginOfMonth(calendar);
        value = calendar.getTime();

        int count = mMonths.size();
        for (int i = 0; i != count; ++i) {
            if (value.compareTo(mMonths.get(i)) == 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * A recycled convertView already has the arrow, so only fresh views get it added; the rest of
     * the setup runs on every call because the same view can serve either role.
     */
    private View getView(int position, View convertView, ViewGroup parent, boolean addDropDownItem) {
        ViewGroup container = (ViewGroup) convertView;

        if (convertView == null) {
            container = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.dashboard_statistics_month_dropdown_item, parent, false);

            TextView textView = (TextView) container.findViewById(R.id.text);
            mColor = textView.getCurrentTextColor();

            DropDownView dropDownView = new DropDownView(parent.getContext());
            dropDownView.setPadding((int) DisplayUtil.dipToPixels(container, 5f), 0, 0, 0);
            dropDownView.setColor(mSelectedColor);
            dropDownView.setTag("DropDownView");

            container.addView(dropDownView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Horizontal padding from the layout is kept, and only the top and bottom are switched
        // between 10dp for drop-down rows and 0 for the closed view.
        int paddingLeft = container.getPaddingLeft();
        int paddingRight = container.getPaddingRight();
        int paddingTopBottom = (int) (addDropDownItem ?
                DisplayUtil.dipToPixels(container, 10f) : 0);
        container.setPadding(paddingLeft, paddingTopBottom, paddingRight, paddingTopBottom);
        container.findViewWithTag("DropDownView")
                .setVisibility(addDropDownItem ? View.GONE : View.VISIBLE);

        TextView textView = (TextView) container.findViewById(R.id.text);
        // Drop-down rows use the year-first format and the captured default color; the closed view
        // uses month-first and the selected color.
        textView.setText((addDropDownItem ?
                        mYearMonthFormat : mMonthYearFormat).format(mMonths.get(position)));
        textView.setTextColor(addDropDownItem ? mColor : mSelectedColor);

        return container;
    }
}
