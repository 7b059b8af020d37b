package com.transsion.audio.floating;

/**
 * Attribute ids; R$styleable.PlayPauseProgressBar lists these same values in this order.
 */
public final class R$attr {
    public static int iconPause = 2130969515;
    public static int iconPlay = 2130969516;
    public static int maxProgress = 2130969782;
    public static int progress = 2130970049;
    public static int progressBgColor = 2130970052;
    public static int progressColor = 2130970053;
    public static int progressWidth = 2130970054;

    private R$attr() {
    }
}
