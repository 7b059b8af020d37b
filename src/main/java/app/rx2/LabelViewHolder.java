/*
 * Holds a single TextView reference for a label row.
 */
package app.rx2;

import android.widget.TextView;

public final class LabelViewHolder {
    public TextView textView;
}
