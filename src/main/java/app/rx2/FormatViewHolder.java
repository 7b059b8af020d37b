/*
 * Caches the TextView of a format row for view recycling.
 */
package app.rx2;

import android.widget.TextView;

public final class FormatViewHolder {
    public TextView textView;
}
