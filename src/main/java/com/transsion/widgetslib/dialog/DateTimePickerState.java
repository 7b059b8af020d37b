/*
 * Holds the state of a date/time picker dialog: the picker, its dialog, a Calendar with the chosen
 * moment, year bounds and a format string. refreshTitle formats that Calendar as the dialog's
 * localized title.
 */
package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.text.format.DateUtils;

import app.ui2.MultiStateHolder;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;

import java.util.Calendar;

public final class DateTimePickerState {
    public OSDateTimePicker picker;
    public MultiStateHolder builder;
    public PromptDialog dialog;
    public Calendar calendar;
    public Context context;
    public Object onDateSelectedListener;
    public OSDateTimePicker.OnDateChangeListener dateChangeListener;
    public int minYear;
    public int maxYear;
    public String dateFormat;

    /**
     * Does nothing until dialog is set; once it is, calendar and context must be non-null.
     */
    public final void refreshTitle() {
        PromptDialog dialog = this.dialog;
        if (dialog != null) {
            // The default shows weekday, date, year and time; "yyyy-MM-dd" drops the time and
            // "HH:mm" keeps only the time, so a null format gives the full form.
            int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY;
            if ("yyyy-MM-dd".equals(this.dateFormat)) {
                flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY;
            } else if ("HH:mm".equals(this.dateFormat)) {
                flags = DateUtils.FORMAT_SHOW_TIME;
            }
            long millis = this.calendar.getTimeInMillis();
            String pickertitle = DateUtils.formatDateTime(this.context, millis, flags);
            dialog.setTitle(pickertitle);
        }
    }

    public DateTimePickerState() {
    }
}
