package com.transsion.widgetslib.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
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

    /** The first year of the year wheel (its index 0). */
    public static final int START_YEAR = 1900;

    private final TimePicker timePicker;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeChangedListener listener;

    public OSDateTimePicker(Context context) {
        this(context, null);
    }

    public OSDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        addView(timePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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
        if (listener != null) {
            listener.onTimeChanged(this, getCalendar(), year, month, day, getHour(), getMinute(), 0);
        }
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
