/*
 * Turns raw numbers and strings into display text: time intervals, distances, fuel, score grades
 * and values, phone numbers, equipment codes and car plate numbers. Most methods take their format
 * strings from resources through a Context, while the plate and phone helpers work on string
 * patterns.
 */
package io.belledex.telematica.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import io.belledex.telematica.R;

import java.util.Locale;

public class Formatter {
    /**
     * Lookarounds split at every digit/non-digit boundary without dropping characters; for
     * example, "A123BC77" becomes A, 123, BC, 77.
     */
    private static final String REGEX_SPLIT_NUMBER = "(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)";
    private static final String REGEX_CHECK_NUMBER = "-?\\d+(\\.\\d+)?";
    private static final int MIN_SECTIONS_COUNT = 3;

    public static String formatTimeInterval(Context context, int seconds) {
        // For example, 90061 s gives minutes 1501, hours 25 and days 1, then minutes 1 and hours
        // 1; because days is positive, only days and hours are shown.
        int minutes = seconds / 60;
        int hours = minutes / 60;
        int days = hours / 24;

        minutes = minutes % 60;
        hours = hours % 24;

        if (days > 0) {
            return String.format(context.getString(R.string.d_hr_fmt), days, hours);
        } else if (hours > 0) {
            return String.format(context.getString(R.string.hr_min_fmt), hours, minutes);
        } else {
            // Under an hour, leftover seconds are dropped, so 59 s shows as 0 minutes.
            return String.format(context.getString(R.string.min_fmt), minutes);
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatTime(long seconds) {
        final long MIN_PER_HOUR = 60;
        // Splits the value into two base-60 parts, zero-padded; for example, 125 gives "02:05".
        return String.format("%02d:%02d", seconds / MIN_PER_HOUR, seconds % MIN_PER_HOUR);
    }

    public static String formatDistance(Context context, long meters) {
        final long METERS_PER_KILOMETER = 1000;

        // Below 1000 the meters format gets the whole count; otherwise kilometers are passed as a
        // double, so 1500 gives 1.5.
        if (meters < METERS_PER_KILOMETER) {
            return String.format(context.getString(R.string.meters_fmt), meters);
        } else {
            return String.format(context.getString(R.string.km_fmt), (double) meters / METERS_PER_KILOMETER);
        }
    }

    public static String formatDistanceWithoutFloatingPoint(Context context, long meters) {
        final long METERS_PER_KILOMETER = 1000;
        if (meters < METERS_PER_KILOMETER) {
            return formatDistance(context, meters);
        } else {
            // Integer division truncates: 1999 m becomes 1.
            return String.format(context.getString(R.string.km_fmt_without_floating_point), meters / METERS_PER_KILOMETER);
        }
    }

    public static String formatFuel(Context context, double liters) {
        return context.getString(R.string.l_fmt, liters);
    }

    public static String formatFuelEconomy(Context context, float fuel) {
        return context.getString(R.string.l_100km_fmt, fuel);
    }

    public static String formatQuantity(Context context, int stringRes, int pluralStringRes, int quantity) {
        Resources res = context.getResources();

        // Zero uses a separate non-plural string; otherwise quantity both selects the plural form
        // and fills the format argument.
        if (quantity == 0) {
            return res.getString(stringRes);
        }

        return res.getQuantityString(pluralStringRes, quantity, quantity);
    }

    public static String formatScoreGrade(Context context, int score) {
        int scoreStringRes;
        // 0 is very bad, 1–59 bad, 60–79 normal, 80–89 good, 90–99 very good, and 100 or more
        // excellent; negative scores fall into bad.
        if (score == 0)
            scoreStringRes = R.string.score_grade_very_bad;
        else if (score < 60)
            scoreStringRes = R.string.score_grade_bad;
        else if (score < 80)
            scoreStringRes = R.string.score_grade_normal;
        else if (score < 90)
            scoreStringRes = R.string.score_grade_good;
        else if (score < 100)
            scoreStringRes = R.string.score_grade_very_good;
        else
            scoreStringRes = R.string.score_grade_excellent;

        return context.getString(scoreStringRes);
    }

    public static String formatIfFullPhoneNumber(Context context, final String phone) {
        // Only a pure digit string without a leading zero is reformatted, since Long.valueOf would
        // drop that zero; a digit string too long for a long makes Long.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(phone)) return phone;

        String digits = getDigitsOnly(phone);
        if (!phone.equals(digits)) return phone;

        if (phone.charAt(0) == '0') return phone;

        return formatIfFullPhoneNumber(context, Long.valueOf(phone));
    }

    public static String formatIfFullPhoneNumber(Context context, final long phone) {
        String str = String.valueOf(phone);
        // Only 11-digit numbers starting with 7 or 8 are reformatted; the literal only supplies
        // the length 11.
        if (str.length() != "79261111111".length() ||
                (str.charAt(0) != '7' && str.charAt(0) != '8')) {
            return str;
        }

        StringBuilder builder = new StringBuilder();
        // A leading 7 gets a '+' prefix; a leading 8 does not.
        if (str.charAt(0) == '7') {
            builder.append('+');
        }

        for (int i = 0, n = str.length(); i != n; ++i) {
            builder.append(str.charAt(i));
            // Spaces after indices 0, 3, 6 and 8 give groups of 1-3-3-2-2; for example,
            // 71234567890 becomes "+7 123 456 78 90".
            if (i == 0 || i == 3 || i == 6 || i == 8) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public static String getDigitsOnly(String text) {
        // Removes every non-digit character; null or empty input is returned unchanged.
        return !TextUtils.isEmpty(text) ? text.replaceAll("[^0-9]+", "") : text;
    }

    public static String scoreTextDisplayFormat(int score) {
        // 100 is special-cased to "10". Other scores are divided by 10 and shown with one decimal
        // unless they are a multiple of 10, so 85 gives "8.5" and 70 gives "7". Locale.ENGLISH
        // keeps the period as the decimal separator.
        if (score == 100) {
            return "10";
        }
        return String.format(Locale.ENGLISH, score % 10 == 0 ? "%.0f" : "%.1f",
                (float) score / 10f);
    }


    public static String getComplect(int vehicleId) {
        // Left-pads with zeros to six digits, so 42 gives "LUV-000042"; longer ids are kept in
        // full.
        StringBuilder deviceId = new StringBuilder(Integer.toString(vehicleId));
        while (deviceId.length() < 6) deviceId.insert(0, "0");

        return "LUV-" + deviceId;
    }

    public static String getCarNumber(String carNumber) {
        if (carNumber == null) return null;

        // Spaces are removed before splitting; for example, "A 123 BC 77" gives A, 123, BC, 77,
        // which has four sections with a numeric last one and so renders as "A 123 BC | 77".
        final String[] strings = carNumber.replace(" ", "").split(REGEX_SPLIT_NUMBER);
        final boolean isDrawLine = isDrawLine(strings);

        int carNumberEndIndex = strings.length > 0 ? strings.length - 1 : strings.length;
        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < strings.length; i++) {
            // Every section except the last is followed by a space, so the result has no trailing
            // space.
            if (i == carNumberEndIndex) {
                if (isDrawLine) {
                    sb.append("| ");
                    sb.append(strings[i]);
                } else {
                    sb.append(strings[i]);
                }
            } else {
                sb.append(strings[i]);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    private static boolean isDrawLine(String[] strings) {
        final int length = strings.length;
        // A separator is drawn only for more than three sections whose last section is a number.
        return length > MIN_SECTIONS_COUNT && strings[length - 1].matches(REGEX_CHECK_NUMBER);
    }

    public static String nameOrEmpty(String name) {
        if (name == null) {
            return "";
        }
        // Non-null names get a trailing space so that callers can prepend them directly to other
        // text.
        return name + " ";
    }

}
