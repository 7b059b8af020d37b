package com.transsion.player;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Color resource IDs; each value must match the packaged resource table.
     */
    public static final class color {
        private color() {
        }

        public static int text01 = 2131101083;
        public static int text02 = 2131101084;
    }

    /**
     * Drawable resource ID; the value must match the packaged resource table.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int player_download_progress_drawable = 2131232089;
    }

    /**
     * View IDs for this module's layouts. Each value must match the packaged resource table, or view
     * lookups find the wrong view or none.
     */
    public static final class id {
        /**
         * Holds constants only and is never instantiated.
         */
        private id() {
        }

        public static int iv = 2131362714;
        public static int ivClose = 2131362733;
        public static int ivCover = 2131362734;
        public static int ivLogo = 2131362738;
        public static int ivPlayPause = 2131362739;
        public static int lineView = 2131362893;
        public static int ll_index = 2131362933;
        public static int progress = 2131363589;
        public static int tv = 2131364077;
        public static int tvDuration = 2131364116;
        public static int tvTimeConsuming = 2131364139;
        public static int tvTitle = 2131364140;
        public static int tv_app_name = 2131364152;
        public static int tv_index = 2131364212;
        public static int tv_seek = 2131364270;
        public static int tv_speed = 2131364290;
    }

    /**
     * Layout resource IDs; each value must match the packaged resource table.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_dash = 2131558463;
        public static int player_music_notification_layout = 2131558973;
        public static int player_music_notification_v12_folded_layout = 2131558974;
        public static int player_music_notification_v12_unfolded_layout = 2131558975;
    }

    /**
     * Icon IDs for player and notification controls. Each value must match the packaged resource
     * table, or a lookup loads another image or fails.
     */
    public static final class mipmap {
        /**
         * Holds constants only and is never instantiated.
         */
        private mipmap() {
        }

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
    }

    /**
     * String resource IDs; each value must match the packaged resource table.
     */
    public static final class string {
        private string() {
        }

        public static int exo_download_notification_channel_name = 2131952112;
        public static int player_notification_name = 2131952639;
    }
}
