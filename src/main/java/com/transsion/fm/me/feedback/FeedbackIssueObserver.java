/*
 * Observer for the feedback issue list. When a non-null FeedbackIssueList arrives, it shows
 * feedbackIssueLinear and sets the feedbackIssueCompose view's content to the composable that
 * VoiceUploadContent builds from the list with id 0. A null value changes nothing, so the section
 * keeps its previous visibility and content.
 */
package com.transsion.fm.me.feedback;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ValueObserver;

import com.transsion.base.BasePageActivity;
import com.transsion.fm.me.feedback.model.FeedbackIssueList;

import app.me.binding.ActivityFeedbackBinding;

public final class FeedbackIssueObserver implements ValueObserver {
    public final FeedbackActivity activity;

    public FeedbackIssueObserver(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // androidx.lifecycle.ValueObserver
    public final void a(Object obj) {
        FeedbackIssueList feedbackIssueList = (FeedbackIssueList) obj;
        int stable = FeedbackActivity.$stable;
        if (feedbackIssueList != null) {
            BasePageActivity pageActivity = this.activity;
            ((ActivityFeedbackBinding) pageActivity.getBinding()).feedbackIssueLinear.setVisibility(0);
            ComposeView composeView = ((ActivityFeedbackBinding) pageActivity.getBinding()).feedbackIssueCompose;
            VoiceUploadContent issueContent = new VoiceUploadContent(0, pageActivity, feedbackIssueList);
            // setContent replaces any earlier content, so each new list redraws the section.
            composeView.setContent(new androidx.compose.runtime.internal.KeyedComposableLambda(107042126, true, issueContent.getContent()));
        }
    }
}
