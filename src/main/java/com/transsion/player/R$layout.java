package com.transsion.player;

/**
 * Layout resource IDs; each value must match the packaged resource table.
 */
public final class R$layout {
    public static int activity_dash = 2131558463;
    public static int player_music_notification_layout = 2131558973;
    public static int player_music_notification_v12_folded_layout = 2131558974;
    public static int player_music_notification_v12_unfolded_layout = 2131558975;

    private R$layout() {
    }
}
