package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.text.format.DateUtils;

import app.deferred.MultiListener;
import app.ui2.MultiStateHolder;
import com.transsion.core.pool.MultiTypeHolder;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;

import java.util.Calendar;

public final class DateTimePickerState {
    public OSDateTimePicker dateTimePicker;
    public MultiStateHolder dateHandler;
    public PromptDialog dialog;
    public Calendar calendar;
    public Context context;
    public MultiTypeHolder threadPool;
    public MultiListener pickerCallback;
    public int pickerMode;
    public int pickerStyle;
    public String pattern;

    /**
     * Sets the dialog title from the calendar time. "yyyy-MM-dd" shows date, year and weekday, and
     * "HH:mm" shows time only. Any other pattern, including null, shows all four. Does nothing
     * without a dialog.
     */
    public final void updateTitle() {
        PromptDialog dialog = this.dialog;
        if (dialog != null) {
            int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY;
            if ("yyyy-MM-dd".equals(this.pattern)) {
                flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY;
            } else if ("HH:mm".equals(this.pattern)) {
                flags = DateUtils.FORMAT_SHOW_TIME;
            }
            // Calendar and context must be set whenever dialog is set, or this throws
            // NullPointerException.
            long millis = this.calendar.getTimeInMillis();
            String pickertitle = DateUtils.formatDateTime(this.context, millis, flags);
            dialog.setTitle(pickertitle);
        }
    }

    public DateTimePickerState() {
    }
}
