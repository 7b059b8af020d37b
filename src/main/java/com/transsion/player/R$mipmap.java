package com.transsion.player;

/**
 * Icon IDs for player and notification controls. Each value must match the packaged resource
 * table, or a lookup loads another image or fails.
 */
public final class R$mipmap {
    public static int player_ic_download = 2131755051;
    public static int player_ic_notification_icon = 2131755052;
    public static int player_ic_push_small_logo = 2131755053;
    public static int player_music_notification_close = 2131755054;
    public static int player_music_notification_pause_1 = 2131755055;
    public static int player_music_notification_pause_2 = 2131755056;
    public static int player_music_notification_play_1 = 2131755057;
    public static int player_music_notification_play_2 = 2131755058;
    public static int player_next = 2131755059;
    public static int player_pause = 2131755060;
    public static int player_play = 2131755061;
    public static int prev = 2131755062;

    /**
     * Holds constants only and is never instantiated.
     */
    private R$mipmap() {
    }
}
