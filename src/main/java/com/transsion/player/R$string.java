package com.transsion.player;

/**
 * String resource IDs; each value must match the packaged resource table.
 */
public final class R$string {
    public static int exo_download_notification_channel_name = 2131952112;
    public static int player_notification_name = 2131952639;

    private R$string() {
    }
}
