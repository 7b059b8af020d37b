package account.ui2;

import android.widget.CheckBox;
import android.widget.TextView;

/** The views of a clear-data row with a check box. */
public final class CheckedRowHolder {
    public CheckBox checkBox;
    public TextView label;
}
