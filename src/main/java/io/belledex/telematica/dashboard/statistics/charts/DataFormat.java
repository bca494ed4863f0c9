/*
 * Turns a double into text with a fixed suffix. The resource constructor puts a space before the
 * suffix, and a null suffix becomes empty.
 */
package io.belledex.telematica.dashboard.statistics.charts;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import java.util.Locale;

public class DataFormat {

    @NonNull
    private final String mSuffix;

    public DataFormat() {
        this("");
    }

    public DataFormat(@NonNull Resources resources, @StringRes int suffixRes) {
        this(" " + resources.getString(suffixRes));
    }

    public DataFormat(String suffix) {
        mSuffix = suffix != null ? suffix : "";
    }

    @NonNull
    public String getValueSuffix(double value) {
        return mSuffix;
    }

    @NonNull
    public String format(double value) {
        // %f prints six decimals with the default locale's separator. For example, 3.5 with the
        // suffix " km" gives "3.500000 km" in an English locale.
        return String.format(Locale.getDefault(), "%f%s", value, getValueSuffix(value));
    }
}
