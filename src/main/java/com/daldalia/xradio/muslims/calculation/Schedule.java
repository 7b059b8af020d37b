package com.daldalia.xradio.muslims.calculation;

import android.content.Context;

import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Today's prayer times at the saved place: fajr, sunrise, dhuhr, asr, maghrib, ishaa and
 * tomorrow's fajr, from the sun's position with the chosen calculation method (fajr and ishaa
 * sun angles, see CONSTANT) and Asr method (0 shadow factor 1, 1 factor 2).
 */
public class Schedule {
    /** Fajr angle, ishaa angle (a negative value: minutes after maghrib) per method. */
    private static final double[][] METHODS = {
            {18, 17}, {19.5, 17.5}, {18, 18}, {18.5, -90}, {15, 15}
    };
    private static Schedule today;
    private static boolean dirty = true;

    private final GregorianCalendar[] times;
    private final LocalDate date;

    private Schedule(LocalDate date, GregorianCalendar[] times) {
        this.date = date;
        this.times = times;
    }

    public static synchronized Schedule today() {
        LocalDate now = LocalDate.now();
        if (dirty || today == null || !today.date.equals(now)) {
            today = compute(now);
            dirty = false;
        }
        return today;
    }

    /** Settings or place changed: the next today() computes again. */
    public static synchronized void setSettingsDirty() {
        dirty = true;
    }

    /** The device time zone's offset from GMT now, in hours. */
    public static double getGMTOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    /** Null entries when no place has been saved yet. */
    public GregorianCalendar[] getTimes() {
        return times;
    }

    /** Today's Islamic date as {year, month name, day}, in the device language. */
    public String[] hijriDateToString(Context context) {
        HijrahDate hijrah = HijrahDate.from(date);
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String month = DateTimeFormatter.ofPattern("MMMM", locale).format(hijrah);
        return new String[]{
                String.valueOf(hijrah.get(ChronoField.YEAR_OF_ERA)),
                month,
                String.valueOf(hijrah.get(ChronoField.DAY_OF_MONTH))
        };
    }

    private static Schedule compute(LocalDate date) {
        GregorianCalendar[] result = new GregorianCalendar[7];
        MuslimAlarmDataRepository repository = MuslimAlarmDataRepository.getInstance();
        double[] place = repository.getLocation();
        if (place == null) {
            return new Schedule(date, result);
        }
        int method = repository.getCaluculatorMethod();
        double[] angles = METHODS[method >= 0 && method < METHODS.length ? method : 0];
        double asrFactor = repository.getAsrTimeMethod() == 1 ? 2 : 1;
        double[] todayHours = hours(date, place[0], place[1], angles, asrFactor);
        for (int i = 0; i < 6; i++) {
            result[i] = toCalendar(date, todayHours[i]);
        }
        result[6] = toCalendar(date.plusDays(1), hours(date.plusDays(1), place[0], place[1], angles, asrFactor)[0]);
        return new Schedule(date, result);
    }

    /** Local clock hours of the six times of one day. */
    private static double[] hours(LocalDate date, double lat, double lng, double[] angles, double asrFactor) {
        double d = julianDay(date) - 2451545.0;
        double g = fix(357.529 + 0.98560028 * d, 360);
        double q = fix(280.459 + 0.98564736 * d, 360);
        double l = fix(q + 1.915 * sin(g) + 0.020 * sin(2 * g), 360);
        double e = 23.439 - 0.00000036 * d;
        double ra = fix(Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15, 24);
        double decl = Math.toDegrees(Math.asin(sin(e) * sin(l)));
        double eqt = q / 15 - ra;
        double zone = TimeZone.getDefault().getOffset(date.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()) / 3600000.0;
        double dhuhr = 12 + zone - lng / 15 - eqt;
        double sunset = arc(0.833, lat, decl);
        double maghrib = dhuhr + sunset;
        double isha = angles[1] < 0 ? maghrib - angles[1] / 60 : dhuhr + arc(angles[1], lat, decl);
        double asrAngle = -Math.toDegrees(Math.atan(1 / (asrFactor + Math.tan(Math.toRadians(Math.abs(lat - decl))))));
        return new double[]{
                dhuhr - arc(angles[0], lat, decl),
                dhuhr - sunset,
                dhuhr,
                dhuhr + arc(asrAngle, lat, decl),
                maghrib,
                isha
        };
    }

    /** Hours from noon until the sun is the given angle below the horizon. */
    private static double arc(double angle, double lat, double decl) {
        double c = (-sin(angle) - sin(decl) * sin(lat)) / (cos(decl) * cos(lat));
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, c)))) / 15;
    }

    private static double julianDay(LocalDate date) {
        return date.toEpochDay() + 2440587.5;
    }

    private static GregorianCalendar toCalendar(LocalDate date, double hours) {
        GregorianCalendar c = new GregorianCalendar(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        long minutes = Math.round(hours * 60);
        c.add(Calendar.MINUTE, (int) minutes);
        return c;
    }

    private static double fix(double a, double b) {
        a = a - b * Math.floor(a / b);
        return a < 0 ? a + b : a;
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cos(double deg) {
        return Math.cos(Math.toRadians(deg));
    }
}
