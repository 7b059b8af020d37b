package com.transsion.audio.floating;

public final class R$styleable {
    /**
     * Keep the order of R$attr; each index constant below is a position here, e.g. progress is
     * index 3.
     */
    public static int[] PlayPauseProgressBar = {2130969515, 2130969516, 2130969782, 2130970049, 2130970052, 2130970053, 2130970054};
    public static int PlayPauseProgressBar_iconPause = 0;
    public static int PlayPauseProgressBar_iconPlay = 1;
    public static int PlayPauseProgressBar_maxProgress = 2;
    public static int PlayPauseProgressBar_progress = 3;
    public static int PlayPauseProgressBar_progressBgColor = 4;
    public static int PlayPauseProgressBar_progressColor = 5;
    public static int PlayPauseProgressBar_progressWidth = 6;

    private R$styleable() {
    }
}
