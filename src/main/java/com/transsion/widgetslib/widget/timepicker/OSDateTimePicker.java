package com.transsion.widgetslib.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a time of day (on a given date) with spinners; 24-hour unless the time format has an
 * "h"/"a" 12-hour pattern. Changes go to the listener with the whole date and time.
 */
public class OSDateTimePicker extends FrameLayout {
    public interface OnTimeChangedListener {
        void onTimeChanged(OSDateTimePicker picker, Calendar calendar, int year, int month, int day,
                           int hour, int minute, int second);
    }

    /** Told of each date change made on the date spinners, with the whole date and time. */
    public interface OnDateChangeListener {
        void onDateChanged(OSDateTimePicker picker, Calendar calendar);
    }

    /** The first year of the year wheel (its index 0). */
    public static final int START_YEAR = 1900;

    private final TimePicker timePicker;
    private final DatePicker datePicker;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeChangedListener listener;
    private OnDateChangeListener dateListener;

    public OSDateTimePicker(Context context) {
        this(context, null);
    }

    public OSDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // The date spinners show only after init with a date format (see init).
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.setVisibility(GONE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(timePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            if (listener != null) {
                listener.onTimeChanged(this, (Calendar) calendar.clone(), getYear(), getMonth(), getDay(),
                        hour, minute, 0);
            }
        });
    }

    /** Month from 0 as in Calendar. */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        calendar.set(year, month, day, hour, minute, 0);
        datePicker.updateDate(year, month, day);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    /** "HH:mm" and the like give a 24-hour picker, "hh:mm a" a 12-hour one. */
    public void setTimeFormat(String format) {
        timePicker.setIs24HourView(format == null || !(format.contains("h") || format.contains("a")));
    }

    /** Month from 0; keeps the time of day and tells the listener. */
    public void setDate(int year, int month, int day) {
        calendar.set(year, month, day);
        datePicker.updateDate(year, month, day);
        if (listener != null) {
            listener.onTimeChanged(this, getCalendar(), year, month, day, getHour(), getMinute(), 0);
        }
    }

    /**
     * Starts at [calendar]'s date and time; the format decides which spinners show: "yyyy-MM-dd"
     * only the date, "HH:mm" only the time, "yyyy-MM-dd HH:mm" both.
     */
    public void init(Calendar start, String format) {
        calendar.setTimeInMillis(start.getTimeInMillis());
        boolean hasDate = format == null || format.contains("d") || format.contains("y");
        boolean hasTime = format == null || format.contains("H") || format.contains("h") || format.contains("m");
        datePicker.setVisibility(hasDate ? VISIBLE : GONE);
        timePicker.setVisibility(hasTime ? VISIBLE : GONE);
        setTimeFormat(format);
        timePicker.setHour(getHour());
        timePicker.setMinute(getMinute());
        datePicker.init(getYear(), getMonth(), getDay(), (view, year, month, day) -> {
            calendar.set(year, month, day);
            if (dateListener != null) {
                dateListener.onDateChanged(this, getCalendar());
            }
        });
    }

    /** Limits the date spinners to 1 January of [minYear] .. 31 December of [maxYear]. */
    public void setYearDuration(int minYear, int maxYear) {
        Calendar bound = Calendar.getInstance();
        bound.clear();
        bound.set(minYear, Calendar.JANUARY, 1);
        datePicker.setMinDate(bound.getTimeInMillis());
        bound.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        datePicker.setMaxDate(bound.getTimeInMillis());
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.dateListener = listener;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }
}
