package picker;

import com.transsion.widgetslib.dialog.DateTimePickerState;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;

import java.util.Calendar;

/**
 * Follows the date picker of a DateTimePickerState dialog: each change becomes the state's
 * calendar (read when the dialog is confirmed) and the dialog title is refreshed to it. [kind] is
 * the number its creator registers it under.
 */
public final class DateChangeListener implements OSDateTimePicker.OnDateChangeListener {
    private final DateTimePickerState state;
    private final int kind;

    public DateChangeListener(DateTimePickerState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void onDateChanged(OSDateTimePicker picker, Calendar calendar) {
        state.calendar = calendar;
        state.refreshTitle();
    }
}
