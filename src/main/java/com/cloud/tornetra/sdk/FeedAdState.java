package com.cloud.tornetra.sdk;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The native-ad state of a feed list's ad rows: [a] the page that shows them, [b] the lazy ad
 * helper that loads them, [c] each row's load state and [d] each row's loaded ad id, both keyed
 * by the row's position. [i] shows or collapses an ad row.
 */
public final class FeedAdState {
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    /**
     * Shows the ad row of [holder] at its own height, or collapses it to no height (tagged
     * "Hidden") while it has no ad; the list's decorations are laid out again.
     */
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
        } catch (RuntimeException ignored) {
            // A row not yet laid out has no layout params; it keeps its height.
        }
    }
}
