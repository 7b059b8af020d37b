/*
 * Caches the TextView of an email suggestion row for view recycling.
 */
package app.rx2;

import android.widget.TextView;

public final class AssociationViewHolder {
    public TextView textView;
}
