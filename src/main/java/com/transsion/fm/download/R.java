package com.transsion.fm.download;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Fields are not final, so callers read them at run time rather than inlining the numbers.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int bg_progress_bar_pause = 2131231158;

        public static int ic_download_downloading = 2131231405;

        public static int ic_download_pause = 2131231407;
    }

    /**
     * View ids for the download screens. Fields are not final, so they are not compile-time constants
     * and cannot be used as switch case labels; compare them with if/else instead.
     */
    public static final class id {
        /**
         * Private constructor: the class only holds static ids and is never instantiated.
         */
        private id() {
        }

        public static int ad_native_view = 2131361906;

        public static int download_bottom_divider = 2131362313;

        public static int download_bottom_linear = 2131362314;

        public static int download_edit_cancel = 2131362315;

        public static int download_edit_confirm = 2131362316;

        public static int download_episode_bottom_divider = 2131362317;

        public static int download_episode_bottom_linear = 2131362318;

        public static int download_episode_edit_cancel = 2131362319;

        public static int download_episode_edit_confirm = 2131362320;

        public static int download_episode_recycler = 2131362321;

        public static int download_episode_title_layout = 2131362322;

        public static int download_tab_rv = 2131362327;

        public static int download_tabs = 2131362328;

        public static int download_title_layout = 2131362330;

        public static int download_view_pager = 2131362331;

        public static int fragment_container = 2131362554;

        public static int history_fragment = 2131362616;

        public static int iv_cover = 2131362760;

        public static int iv_play = 2131362789;

        public static int iv_state_bg = 2131362827;

        public static int pb_download = 2131363480;

        public static int provider_downloaded_album_count = 2131363613;

        public static int provider_downloaded_cover = 2131363614;

        public static int provider_downloaded_description = 2131363615;

        public static int provider_downloaded_edit_click_area = 2131363616;

        public static int provider_downloaded_listen_progress = 2131363617;

        public static int provider_downloaded_play_icon = 2131363618;

        public static int provider_downloaded_select_checkbox = 2131363619;

        public static int provider_downloaded_title = 2131363620;

        public static int provider_downloading_edit_click_area = 2131363621;

        public static int provider_downloading_select_checkbox = 2131363622;

        public static int tab_divider = 2131363954;

        public static int tv_download_time = 2131364190;

        public static int tv_speed = 2131364290;

        public static int tv_state_progress = 2131364291;
    }

    /**
     * Layout ids for the download screens. They are not final, so they cannot serve as switch case
     * labels.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_download_episode_manager = 2131558464;

        public static int activity_download_manager = 2131558465;

        public static int fragment_download_episode_manager = 2131558604;

        public static int fragment_download_manager = 2131558605;

        public static int fragment_download_tab = 2131558606;

        public static int provider_download_list_ad = 2131559010;

        public static int provider_voice_downloaded = 2131559016;

        public static int provider_voice_downloading = 2131559017;
    }

    /**
     * String resource ids, not the text itself; resolve them through a Context. They are not final, so
     * they are read at run time.
     */
    public static final class string {
        private string() {
        }

        public static int download_downloaded = 2131952044;

        public static int download_downloading = 2131952045;

        public static int download_edit_download = 2131952046;

        public static int download_episodes = 2131952047;

        public static int download_listened = 2131952048;

        public static int download_series_title = 2131952050;

        public static int download_status_failed = 2131952054;

        public static int download_status_no_net = 2131952055;

        public static int download_status_paused = 2131952056;

        public static int download_status_waiting = 2131952057;

        public static int downloading_time_left = 2131952058;

        public static int insufficient_storage_available = 2131952244;
    }
}
