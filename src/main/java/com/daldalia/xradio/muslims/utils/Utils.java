package com.daldalia.xradio.muslims.utils;

import android.app.AlarmManager;
import android.content.Context;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /** Midnight at the start of tomorrow. */
    public static Date getNextDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * The number in the locale's digits with at least minDigits digits, with a minus sign when
     * negative is set; e.g. (true, 5, 2) gives "-05".
     */
    public static String getFormattedNumber(boolean negative, int value, int minDigits) {
        NumberFormat format = NumberFormat.getIntegerInstance(Locale.getDefault());
        format.setGroupingUsed(false);
        format.setMinimumIntegerDigits(minDigits);
        String text = format.format(Math.abs(value));
        return negative ? "-" + text : text;
    }
}
