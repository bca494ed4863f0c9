/*
 * Holds the DataFormat implementations the statistics cards use to turn chart values into text:
 * fuel, time interval and distance delegate to Formatter, while the cost formats build currency
 * text from a grouped DecimalFormat or a two-decimal pattern.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.charts.DataFormat;
import io.belledex.telematica.utils.Formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class DataFormats {
    private DataFormats() {}

    /**
     * Shared placeholder shown wherever a value is not yet known, for example the day-report tab
     * in ReportsView.
     */
    public static String getNullValueText() {
        return "...";
    }

    /**
     * Each format keeps the Context it was given and uses it on every call, so its lifetime ties
     * that Context to the view holding it.
     */
    public static class FuelFormat extends DataFormat {
        private final Context mContext;

        public FuelFormat(@NonNull Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public String format(double value) {
            return Formatter.formatFuel(mContext, value);
        }
    }

    public static class TimeIntervalFormat extends DataFormat {
        private final Context mContext;

        public TimeIntervalFormat(@NonNull Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public String format(double value) {
            // The cast truncates toward zero, so 59.9 is formatted as 59; values beyond the int
            // range are clamped by the cast.
            return Formatter.formatTimeInterval(mContext, (int) value);
        }
    }

    public static class DistanceFormat extends DataFormat {
        private final Context mContext;

        public DistanceFormat(@NonNull Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public String format(double value) {
            return Formatter.formatDistance(mContext, (int) value);
        }
    }

    public static class CostFormat extends DataFormat {
        private final NumberFormat mFormat;

        public CostFormat(@NonNull Resources resources) {
            // Passes the currency string resource to DataFormat; getValueSuffix, inherited from
            // it, supplies the text placed before the amount.
            super(resources, R.string.currency_rub);

            DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();

            // getDecimalFormatSymbols returns a copy, so the space separator only takes effect
            // once the copy is set back on the format.
            DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
            symbols.setGroupingSeparator(' ');
            format.setDecimalFormatSymbols(symbols);

            mFormat = format;
            // No fraction digits and grouping on, so the amount is shown as a whole grouped
            // number.
            mFormat.setMaximumFractionDigits(0);
            mFormat.setGroupingUsed(true);
        }

        @NonNull
        @Override
        public String format(double value) {
            // The suffix comes first and the amount is truncated toward zero and grouped, e.g.
            // 1234.9 gives "<suffix> 1 234".
            return String.format(Locale.getDefault(), "%s %s", getValueSuffix(value), mFormat.format((int) value));
        }
    }

    /**
     * Keeps the suffix from CostFormat but replaces the amount with two decimals and no grouping,
     * for example 1234.5 gives "<suffix> 1234.50" where the default locale uses a dot.
     */
    public static class DecimalCostFormat extends CostFormat {
        public DecimalCostFormat(@NonNull Resources resources) {
            super(resources);
        }

        public DecimalCostFormat(@NonNull Context context) {
            this(context.getResources());
        }

        @NonNull
        @Override
        public String format(double value) {
            return String.format(Locale.getDefault(), "%s %.2f", getValueSuffix(value), value);
        }
    }
}
