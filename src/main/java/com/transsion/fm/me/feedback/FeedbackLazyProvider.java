/*
 * Builds a new value on each invoke, chosen by $r8$classId. 0 gives a PhotoAdapter bound to the
 * activity. 1 gives the error color and 2 gives the text_02 color, each boxed as Integer because
 * invoke returns Object. Any other id gives a FeedbackTaskRunner with id 0.
 */
package com.transsion.fm.me.feedback;

import com.transsion.baseui.resource.R;

import kotlin.jvm.functions.Function0;

public final class FeedbackLazyProvider implements Function0 {
    public final int $r8$classId;
    public final FeedbackActivity activity;

    public FeedbackLazyProvider(FeedbackActivity feedbackActivity, int classId) {
        this.$r8$classId = classId;
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                int stable = FeedbackActivity.$stable;
                return new PhotoAdapter(new FeedbackActivity$imgAdapter$2$1(this.activity));
            case 1:
                int stable1 = FeedbackActivity.$stable;
                return Integer.valueOf(this.activity.getColor(R.color.error));
            case 2:
                int stable2 = FeedbackActivity.$stable;
                return Integer.valueOf(this.activity.getColor(R.color.text_02));
            default:
                int stable3 = FeedbackActivity.$stable;
                return new FeedbackTaskRunner(this.activity, 0);
        }
    }
}
