package com.transsion.base.player;

/**
 * The same ids appear in the R$styleable arrays, so change both together.
 */
public final class R$attr {
    public static int pausedIcon = 2130969990;
    public static int playPauseSize = 2130970004;
    public static int playPauseSpacing = 2130970005;
    public static int playingIcon = 2130970009;
    public static int subtitleTextSize = 2130970265;
    public static int titleTextSize = 2130970429;

    private R$attr() {}
}
