package com.transsion.fm.me.feedback;

import android.view.View;

import androidx.recyclerview.widget.a2_2;

/**
 * Plain holder that keeps only the item view.
 */
public final class FeedbackViewHolder extends a2_2 {
    public FeedbackViewHolder(View view) {
        super(view);
    }
}
