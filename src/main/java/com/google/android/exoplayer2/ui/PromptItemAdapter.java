/*
 * Builds one row per list item from the prompt dialog's list: the choice mode picks the row
 * layout, each bind sets the item's text from toString and attaches a fresh click listener
 * carrying the item and its position. In single-choice mode the row whose position equals the
 * controller's checkedItem is shown checked.
 */
package com.google.android.exoplayer2.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.widgetslib.R;
import com.transsion.widgetslib.dialog.PromptController;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ui.click.ItemClickListener;

/**
 * The prompt dialog's item list. j is the choice mode (0 plain items, 1 single choice, with the
 * controller's checkedItem shown checked), l the item click listener
 * (AdapterView.OnItemClickListener) and m a WeakReference to the PromptController.
 */
public final class PromptItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<?> items;
    public final int j;
    public Object l;
    public Object m;

    public PromptItemAdapter(List<?> items, int choiceMode) {
        this.items = items;
        this.j = choiceMode;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so items is never read at bind time.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any mode other than 1 falls back to the plain layout.
        int layout = j == 1 ? R.layout.os_prompt_dialog_list_singlechoice_item : R.layout.os_prompt_dialog_list_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is needed.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        TextView text = holder.itemView.findViewById(android.R.id.text1);
        // A null item sets null text rather than the string "null".
        text.setText(item == null ? null : item.toString());
        if (j == 1 && text instanceof Checkable) {
            // Once the controller has been collected, every row is shown unchecked.
            PromptController controller = m instanceof WeakReference ? (PromptController) ((WeakReference<?>) m).get() : null;
            ((Checkable) text).setChecked(controller != null && controller.checkedItem == position);
        }
        // The listener is rebuilt on each bind so that a recycled row reports its current item and
        // position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder.itemView, item, position));
    }
}
