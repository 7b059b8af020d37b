/*
 * Forwards a click to the AdapterView.OnItemClickListener kept in owner.l, if there is one, and
 * does nothing otherwise.
 */
package app.ui.click;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.exoplayer2.ui.PromptItemAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final PromptItemAdapter owner;
    public final View view;
    public final Object item;
    public final int position;

    public ItemClickListener(PromptItemAdapter owner, View view, Object item, int position) {
        this.owner = owner;
        this.view = view;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AdapterView.OnItemClickListener listener = (AdapterView.OnItemClickListener) this.owner.l;
        if (listener != null) {
            // Passes a null parent, the view and position captured at construction rather than the
            // clicked view, and -1 as the row id.
            listener.onItemClick(null, this.view, this.position, -1L);
        }
    }
}
