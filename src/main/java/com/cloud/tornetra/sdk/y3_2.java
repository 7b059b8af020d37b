package com.cloud.tornetra.sdk;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The discover feed's ad rows: a the fragment that shows them, b the lazy native ad helper, c each
 * row's load state and d each row's loaded ad id, both keyed by the row's adapter position.
 */
public final class y3_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    /** Shows an ad row at its own height, or folds it to nothing while it has no ad. */
    public static void i(BaseViewHolder holder, boolean visible) {
        try {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (visible) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setTag("");
            } else {
                params.height = 0;
                holder.itemView.setTag("Hidden");
            }
            holder.itemView.setLayoutParams(params);
            holder.itemView.requestLayout();
            if (holder.itemView.getParent() instanceof RecyclerView) {
                ((RecyclerView) holder.itemView.getParent()).invalidateItemDecorations();
            }
        } catch (RuntimeException e) {
            // A row without layout params yet keeps its height.
        }
    }
}
