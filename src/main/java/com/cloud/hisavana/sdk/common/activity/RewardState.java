package com.cloud.hisavana.sdk.common.activity;

/**
 * What a rewarded ad page has reached: whether its impression was measured, how much of the reward
 * countdown is left, whether the reward was earned and the video played to its end, and whether the
 * leave-early dialog is up.
 */
public final class RewardState {
    private boolean alreadyMeasure;
    private long countdownRemainDuration;
    private boolean rewarded;
    private boolean playComplete;
    private boolean showRetainDialog;

    public void setAlreadyMeasure(boolean alreadyMeasure) {
        this.alreadyMeasure = alreadyMeasure;
    }

    public long getCountdownRemainDuration() {
        return countdownRemainDuration;
    }

    public void setCountdownRemainDuration(long countdownRemainDuration) {
        this.countdownRemainDuration = countdownRemainDuration;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public boolean isPlayComplete() {
        return playComplete;
    }

    public void setPlayComplete(boolean playComplete) {
        this.playComplete = playComplete;
    }

    public boolean isShowRetainDialog() {
        return showRetainDialog;
    }

    public void setShowRetainDialog(boolean showRetainDialog) {
        this.showRetainDialog = showRetainDialog;
    }
}
