package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date and duration texts shown in lists, players and request parameters. */
public class DateFormatter {

    private static String pattern(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Compact timestamp for request parameters, e.g. 20240131235959. */
    public static String format(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
    }

    /** The time in the given pattern, e.g. "yyyy-MM-dd" gives 2024-01-31. */
    public static String format(long time, String pattern) {
        return pattern(pattern, time);
    }

    /** The date as yyyy-MM-dd, e.g. 2024-01-31. */
    public static String formatDate(long time) {
        return pattern("yyyy-MM-dd", time);
    }

    /** The date in the given pattern, e.g. "yyyy-MM-dd" gives 2024-01-31. */
    public static String formatDate(long time, String pattern) {
        return pattern(pattern, time);
    }

    /** Date in the user's locale, e.g. 31/01/2024. */
    public static String formatDate(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /** A history date header: "Today", "Yesterday", or the date in the user's locale. */
    public static String formatDateHeader(Context context, long time) {
        if (DateUtils.isToday(time)) {
            return context.getString(com.daldalia.xradio.R.string.today);
        }
        if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            return context.getString(com.daldalia.xradio.R.string.yesterday);
        }
        return formatDate(context, time);
    }

    /** Milliseconds as 01:05, or 1:01:05 from an hour on. */
    public static String formatDuration(long millis) {
        return formatSeconds(Math.max(millis, 0) / 1000);
    }

    /** Seconds as 00:00, 01:05, or 1:01:05 from an hour on. */
    public static String formatSeconds(long seconds) {
        long s = Math.max(seconds, 0);
        long h = s / 3600;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Time of day for today's items, e.g. 14:05. */
    public static String formatHourDate(long time) {
        return pattern("HH:mm", time);
    }

    /** Month and day for this year's items, e.g. 01-31. */
    public static String formatThisYear(long time) {
        return pattern("MM-dd", time);
    }

    /** Full date for older items, e.g. 2023-01-31. */
    public static String formatOtherYear(long time) {
        return pattern("yyyy-MM-dd", time);
    }

    /** Comment time: hour and minute today, month and day this year, else the full date. */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatOtherYear(time);
        }
        if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return formatHourDate(time);
        }
        return formatThisYear(time);
    }

    /** Short month name of today, e.g. Jan. */
    public static String getMonthText() {
        return new SimpleDateFormat("MMM", Locale.getDefault()).format(new Date());
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
