package com.transsion.base.player;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * The same ids appear in the R$styleable arrays, so change both together.
     */
    public static final class attr {
        private attr() {
        }

        public static int pausedIcon = 2130969990;
        public static int playPauseSize = 2130970004;
        public static int playPauseSpacing = 2130970005;
        public static int playingIcon = 2130970009;
        public static int subtitleTextSize = 2130970265;
        public static int titleTextSize = 2130970429;
    }

    /**
     * Resource id constant whose value must match the packaged resource table.
     */
    public static final class color {
        private color() {
        }

        public static int player_progress_color = 2131100960;
    }

    /**
     * Drawable ids used from code. Each value must match the packaged resource table, or loading shows
     * the wrong image or throws Resources.NotFoundException.
     */
    public static final class drawable {
        /**
         * The private constructor means only the static fields are used.
         */
        private drawable() {
        }

        public static int ic_player_arrow_right = 2131231497;
        public static int ic_player_bg_view = 2131231498;
        public static int ic_player_loading_bg = 2131231502;
        public static int ic_player_pause = 2131231503;
        public static int ic_player_pause_press = 2131231504;
        public static int ic_player_play = 2131231505;
        public static int ic_player_play_press = 2131231506;
        public static int ic_player_skip_forward = 2131231508;
        public static int ic_player_skip_forward_press = 2131231509;
        public static int ic_player_skip_next = 2131231510;
        public static int ic_player_skip_next_press = 2131231511;
        public static int player_bg_radio_mask = 2131232088;
        public static int player_ic_album_details = 2131232090;
        public static int player_ic_download = 2131232091;
        public static int player_ic_download_gray = 2131232092;
        public static int player_ic_download_suc = 2131232093;
        public static int player_ic_download_suc_dark = 2131232094;
        public static int player_ic_favorite = 2131232095;
        public static int player_ic_favorite_true = 2131232096;
        public static int player_ic_live = 2131232097;
        public static int player_ic_pause = 2131232098;
        public static int player_ic_play = 2131232099;
        public static int player_ic_skip_backward = 2131232100;
        public static int player_ic_skip_forward = 2131232101;
        public static int popup_background = 2131232102;
        public static int selector_player_next = 2131232118;
        public static int selector_player_pause = 2131232119;
        public static int selector_player_play = 2131232120;
        public static int selector_player_prev = 2131232121;
    }

    /**
     * View ids passed to findViewById by the finders in this package. If an id does not match the
     * layouts, those lookups return null.
     */
    public static final class id {
        private id() {
        }

        public static int btn_play_pause = 2131362111;
        public static int btn_skip_backward = 2131362120;
        public static int btn_skip_forward = 2131362121;
        public static int iv_live = 2131362780;
        public static int player_bg = 2131363508;
        public static int player_bg_black = 2131363509;
        public static int player_btn_download = 2131363513;
        public static int player_btn_favorite = 2131363515;
        public static int player_btn_progress = 2131363517;
        public static int player_container_description = 2131363519;
        public static int player_container_radio = 2131363520;
        public static int player_tv_description = 2131363550;
        public static int player_tv_detail = 2131363551;
        public static int player_tv_title = 2131363558;
        public static int tv_data_info = 2131364177;
    }

    /**
     * Layout ids whose values must match the packaged resource table.
     */
    public static final class layout {
        private layout() {
        }

        public static int player_ui_view_control_card = 2131558977;
        public static int player_ui_view_control_card_radio = 2131558978;
        public static int player_ui_view_download_card = 2131558979;
        public static int player_ui_view_favorite_card = 2131558980;
        public static int player_ui_view_title_card = 2131558981;
        public static int player_view_bg = 2131558984;
        public static int player_view_bg_radio = 2131558987;
    }

    /**
     * String ids whose values must match the packaged resource table.
     */
    public static final class string {
        private string() {
        }

        public static int player_downloaded = 2131952634;
        public static int player_downloading = 2131952635;
        public static int player_more = 2131952636;
    }

    public static final class styleable {
        private styleable() {
        }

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
    }
}
