/*
 * Holds a scope row's title and checkbox so recycled rows skip view lookups.
 */
package account.ui;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ItemViewHolder {

    public TextView title;

    public CheckBox checkBox;
}
