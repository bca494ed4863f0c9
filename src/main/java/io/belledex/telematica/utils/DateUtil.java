package io.belledex.telematica.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Dates as the backend takes and gives them, month bounds, and dates as the user reads them.
 * Backend times are ISO 8601 strings ("2019-08-20T14:30:00+03:00"); the entities hold times as
 * whole seconds since the epoch.
 */
public final class DateUtil {
    private DateUtil() {
    }

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * The earliest date the backend holds data for: 2017-01-01 00:00 UTC. Requests for "all"
     * events start here, and the monthly statistics offer the months since then.
     */
    private static final long FIRST_BACKEND_DATE_MILLIS = 1483228800000L;

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Date, time with optional seconds and fraction, and an optional zone: "Z", "+03:00" or
     * "+0300". Without a zone the time is taken as UTC.
     */
    private static final Pattern ISO_DATE_TIME = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d+))?)?\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?");

    // region Backend strings

    /**
     * The date as a backend time in UTC, e.g. "2019-08-20T11:30:00+00:00".
     */
    @NonNull
    public static String stringFromDate(@NonNull Date date) {
        return stringFromDate(date, UTC);
    }

    /**
     * The date as a backend time on the wall clock of the given zone, with that zone's offset,
     * e.g. "2019-08-20T14:30:00+03:00" for UTC+3. The instant is the same whatever the zone.
     */
    @NonNull
    public static String stringFromDate(@NonNull Date date, @NonNull TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US);
        format.setTimeZone(timeZone);
        int offsetMinutes = timeZone.getOffset(date.getTime()) / 60000;
        int absMinutes = Math.abs(offsetMinutes);
        return format.format(date) + String.format(Locale.US, "%c%02d:%02d",
                offsetMinutes < 0 ? '-' : '+', absMinutes / 60, absMinutes % 60);
    }

    /**
     * Parses a backend time. Returns null when the text is null or not such a time.
     */
    @Nullable
    public static Date dateFromString(@Nullable String text) {
        if (text == null) {
            return null;
        }
        Matcher m = ISO_DATE_TIME.matcher(text.trim());
        if (!m.matches()) {
            return null;
        }
        Calendar calendar = new GregorianCalendar(UTC, Locale.US);
        calendar.clear();
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1,
                Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)),
                Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        long millis = calendar.getTimeInMillis();
        if (m.group(7) != null) {
            // Only the first three fraction digits count: ".5" is 500 ms, ".1234567" is 123 ms.
            String fraction = (m.group(7) + "00").substring(0, 3);
            millis += Integer.parseInt(fraction);
        }
        String zone = m.group(8);
        if (zone != null && !zone.equals("Z")) {
            String digits = zone.substring(1).replace(":", "");
            int minutes = Integer.parseInt(digits.substring(0, 2)) * 60
                    + (digits.length() > 2 ? Integer.parseInt(digits.substring(2)) : 0);
            millis -= (zone.charAt(0) == '-' ? -minutes : minutes) * 60000L;
        }
        return new Date(millis);
    }

    /**
     * The calendar day of the date in the given zone, e.g. "2019-08-20".
     */
    @NonNull
    public static String formatToDayDate(@NonNull Date date, @NonNull TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * Turns a day such as "2019-08-20" (surrounding spaces allowed) into the user's long date
     * format. Returns null when the text is not such a day.
     */
    @Nullable
    public static String parseFromDayDate(@Nullable String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.US);
        format.setLenient(false);
        try {
            return DateFormat.getDateInstance(DateFormat.LONG).format(format.parse(text.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    // endregion

    // region Months

    /**
     * Moves the calendar to the first instant of its month, in the calendar's own zone.
     */
    public static void setBeginOfMonth(@NonNull Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Moves the calendar to the last millisecond of its month, e.g. 29 February 23:59:59.999 in a
     * leap year.
     */
    public static void setEndOfMonth(@NonNull Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    @NonNull
    public static Date getFirstBackendDate() {
        return new Date(FIRST_BACKEND_DATE_MILLIS);
    }

    /**
     * Months from the month of the first backend date to the current month, both counted, in the
     * given zone. E.g. January 2017 to March 2018 gives 15.
     */
    public static int getMonthsCountSinceFirstBackendDate(@NonNull TimeZone timeZone) {
        Calendar first = GregorianCalendar.getInstance(timeZone);
        first.setTime(getFirstBackendDate());
        Calendar now = GregorianCalendar.getInstance(timeZone);
        return (now.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - first.get(Calendar.MONTH) + 1;
    }

    // endregion

    // region Texts for the user

    /**
     * A time in seconds relative to now, in the phone's zone, e.g. "5 minutes ago, 14:30" or
     * "Yesterday, 14:30"; a week and more back, the date and time.
     */
    @NonNull
    public static CharSequence relativeDateTimeString(@NonNull Context context, int timeSecs) {
        return DateUtils.getRelativeDateTimeString(context, timeSecs * 1000L,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0);
    }

    /**
     * The day and the time of a time in seconds, on the given zone's clock: "Today, 14:30",
     * "Yesterday, 14:30", else the date, e.g. "Aug 20, 2019, 14:30".
     */
    @NonNull
    public static CharSequence relativeDayTimeString(@NonNull Context context,
                                                     @NonNull TimeZone timeZone, int timeSecs) {
        long millis = timeSecs * 1000L;
        int days = daysBeforeToday(timeZone, millis);
        CharSequence day;
        if (days == 0 || days == 1) {
            day = dayName(days);
        } else {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            dateFormat.setTimeZone(timeZone);
            day = dateFormat.format(new Date(millis));
        }
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        timeFormat.setTimeZone(timeZone);
        return day + ", " + timeFormat.format(new Date(millis));
    }

    /**
     * How long ago a time in seconds was, e.g. "5 minutes ago", within the last hour; after that
     * the day and time as relativeDayTimeString gives them.
     */
    @NonNull
    public static CharSequence relativeTimeString(@NonNull Context context,
                                                  @NonNull TimeZone timeZone, int timeSecs) {
        long millis = timeSecs * 1000L;
        long now = System.currentTimeMillis();
        if (Math.abs(now - millis) < DateUtils.HOUR_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS);
        }
        return relativeDayTimeString(context, timeZone, timeSecs);
    }

    /**
     * Short "ago" text of a time in seconds, e.g. "5 min. ago" or "3 days ago"; a week and more
     * back, the date on the given zone's calendar.
     */
    @NonNull
    public static String dateAgoTimeString(@NonNull Context context,
                                           @NonNull TimeZone timeZone, int timeSecs) {
        long millis = timeSecs * 1000L;
        long now = System.currentTimeMillis();
        if (Math.abs(now - millis) < DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE).toString();
        }
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(new Date(millis));
    }

    /**
     * Whole calendar days between the day of the time and today, both on the zone's calendar:
     * 0 for today, 1 for yesterday, negative for days to come.
     */
    private static int daysBeforeToday(@NonNull TimeZone timeZone, long millis) {
        Calendar day = GregorianCalendar.getInstance(timeZone);
        day.setTimeInMillis(millis);
        Calendar today = GregorianCalendar.getInstance(timeZone);
        // Compared through UTC days of the same year, month and day, so daylight saving shifts
        // no day.
        return (int) ((utcDay(today) - utcDay(day)) / DateUtils.DAY_IN_MILLIS);
    }

    private static long utcDay(@NonNull Calendar calendar) {
        Calendar utc = new GregorianCalendar(UTC, Locale.US);
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /**
     * The system's localized word for today (0) or yesterday (1). Both instants are taken at noon
     * on the phone's calendar, which is what the system words are counted on.
     */
    @NonNull
    private static CharSequence dayName(int daysBeforeToday) {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        long now = noon.getTimeInMillis();
        noon.add(Calendar.DAY_OF_YEAR, -daysBeforeToday);
        return DateUtils.getRelativeTimeSpanString(noon.getTimeInMillis(), now, DateUtils.DAY_IN_MILLIS);
    }

    // endregion

    /**
     * Shows the system date picker at the given date, or at today when it is null. The picked day
     * goes to onDateSet as a calendar at midnight of that day in the phone's zone.
     */
    public static void showDataPickerDialog(@Nullable Calendar date, @NonNull Context context,
                                            @NonNull Action1<Calendar> onDateSet) {
        Calendar initial = date != null ? date : Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            onDateSet.call(picked);
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH)).show();
    }
}
