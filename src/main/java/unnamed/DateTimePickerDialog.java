/*
 * Builds a date-and-time picker dialog in two phases: the setters store options and return this
 * for chaining, and create() builds a new picker and AlertDialog from whatever has been stored at
 * that moment. Settings changed after create() do not reach a dialog that was already built. When
 * OK is pressed, the picker's current fields are read and forwarded, with the second always 0.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;

import java.util.Calendar;

/**
 * Builds a dialog with a date-and-time picker preset to the given moment. The positive button
 * hands the picked moment to the time-set listener; the time-changed listener follows the picker.
 */
public class DateTimePickerDialog {

    public interface OnTimeSetListener {
        void onTimeSet(OSDateTimePicker picker, Calendar calendar, int year, int month, int day,
                       int hour, int minute, int second);
    }

    public interface OnTimeChangedListener extends OSDateTimePicker.OnTimeChangedListener {
    }

    private final Context context;
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    /**
     * 0, the default, means no title is set; see the check in create().
     */
    private int titleRes;
    /**
     * Stays null unless setTimeFormat is called, and is passed to the picker unchanged.
     */
    private String timeFormat;
    /**
     * When this is null, create() uses the system cancel string as the button text.
     */
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private OnTimeSetListener timeSetListener;
    private OnTimeChangedListener timeChangedListener;

    /** Month from 0 as in Calendar. */
    public DateTimePickerDialog(Context context, int year, int month, int day, int hour, int minute) {
        this.context = context;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public DateTimePickerDialog setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public DateTimePickerDialog setOnTimeSetListener(OnTimeSetListener listener) {
        this.timeSetListener = listener;
        return this;
    }

    public DateTimePickerDialog setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.timeChangedListener = listener;
        return this;
    }

    public DateTimePickerDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** "HH:mm" gives a 24-hour picker. */
    public void setTimeFormat(String format) {
        // Unlike the other setters this returns nothing, so it cannot be part of a chain and must
        // be called on its own before create().
        this.timeFormat = format;
    }

    public AlertDialog create() {
        // Each call makes a new picker, so every dialog opens at the constructor's moment rather
        // than at the last moment picked.
        OSDateTimePicker picker = new OSDateTimePicker(context);
        picker.setTimeFormat(timeFormat);
        picker.setDateTime(year, month, day, hour, minute);
        picker.setOnTimeChangedListener(timeChangedListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no time-set listener, OK only closes the dialog.
                    if (timeSetListener != null) {
                        // The values are read when OK is pressed, not when the dialog is built, so
                        // they reflect the user's last change.
                        timeSetListener.onTimeSet(picker, picker.getCalendar(), picker.getYear(),
                                picker.getMonth(), picker.getDay(), picker.getHour(), picker.getMinute(), 0);
                    }
                })
                .setNegativeButton(negativeText != null ? negativeText : context.getString(android.R.string.cancel),
                        negativeListener);
        // Skipping the title when titleRes is 0 avoids looking up an invalid resource.
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        return builder.create();
    }
}
