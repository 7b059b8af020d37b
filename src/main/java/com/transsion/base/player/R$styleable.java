package com.transsion.base.player;

public final class R$styleable {
    public static int PlayerControlViewCard_pausedIcon = 0;
    public static int PlayerControlViewCard_playPauseSize = 1;
    public static int PlayerControlViewCard_playPauseSpacing = 2;
    public static int PlayerControlViewCard_playingIcon = 3;
    public static int TitleViewCard_subtitleTextSize = 0;
    public static int TitleViewCard_titleTextSize = 1;
    /**
     * Entries are the R$attr ids in ascending order. The index constants above give each
     * attribute's position.
     */
    public static int[] PlayerControlViewCard = {2130969990, 2130970004, 2130970005, 2130970009};
    public static int[] TitleViewCard = {2130970265, 2130970429};

    private R$styleable() {}
}
