package com.transsion.fm.me.feedback;

import app.me.binding.ActivityFeedbackBinding;

/**
 * Holds the activity's view binding in a final field set once.
 */
public final class FeedbackBindingHolder {
    public final ActivityFeedbackBinding binding;

    public FeedbackBindingHolder(ActivityFeedbackBinding activityFeedbackBinding) {
        this.binding = activityFeedbackBinding;
    }
}
