/*
 * Action bound to one issue option's index and text. It passes selectedIndex to the Compose
 * state's z, copies the text into the activity's feedbackText, hides the issuesTips view, and asks
 * the activity to recompute the submit state.
 */
package com.transsion.fm.me.feedback;

import androidx.compose.runtime.d2_2;

import core.Unit;

import app.me.binding.ActivityFeedbackBinding;

import kotlin.jvm.functions.Function0;

public final class FeedbackDraftAction implements Function0 {
    public final int selectedIndex;
    public final FeedbackActivity activity;
    public final String text;
    public final d2_2 state;

    public FeedbackDraftAction(int selectedIndex, FeedbackActivity feedbackActivity, String str, d2_2 state) {
        this.selectedIndex = selectedIndex;
        this.activity = feedbackActivity;
        this.text = str;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int stable = FeedbackActivity.$stable;
        this.state.z(this.selectedIndex);
        FeedbackActivity feedbackActivity = this.activity;
        feedbackActivity.feedbackText = this.text;
        ((ActivityFeedbackBinding) feedbackActivity.getBinding()).issuesTips.setVisibility(8);
        // Runs after feedbackText is set, so the submit check sees the chosen text.
        feedbackActivity.updateSubmitState();
        return Unit.a;
    }
}
