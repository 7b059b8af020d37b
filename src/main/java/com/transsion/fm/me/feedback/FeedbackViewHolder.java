/*
 * RecyclerView view holder that only wraps the item view given to it and adds no fields.
 */
package com.transsion.fm.me.feedback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FeedbackViewHolder extends RecyclerView.ViewHolder {
    public FeedbackViewHolder(View view) {
        super(view);
    }
}
