package com.transsion.fm.me.feedback;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

import app.me.binding.ActivityFeedbackBinding;

/**
 * Holds the activity's view binding in a final field set once. It hears the keyboard: the page's
 * content is lifted by the keyboard's height while it shows, so the fields stay above it.
 */
public final class FeedbackBindingHolder implements KeyboardUtils.OnSoftInputChangedListener {
    public final ActivityFeedbackBinding binding;

    public FeedbackBindingHolder(ActivityFeedbackBinding activityFeedbackBinding) {
        this.binding = activityFeedbackBinding;
    }

    @Override
    public void onSoftInputChanged(int height) {
        View root = binding.getRoot();
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), Math.max(height, 0));
    }
}
