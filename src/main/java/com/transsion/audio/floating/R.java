package com.transsion.audio.floating;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Attribute ids; R$styleable.PlayPauseProgressBar lists these same values in this order.
     */
    public static final class attr {
        private attr() {
        }

        public static int iconPause = 2130969515;
        public static int iconPlay = 2130969516;
        public static int maxProgress = 2130969782;
        public static int progress = 2130970049;
        public static int progressBgColor = 2130970052;
        public static int progressColor = 2130970053;
        public static int progressWidth = 2130970054;
    }

    /**
     * Drawable ids; non-final, so callers read them rather than inlining constants.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int bg_floating_view = 2131231124;
        public static int ic_fm_notify = 2131231424;
        public static int ic_fm_notify_round = 2131231425;
    }

    /**
     * View id constants; the private constructor keeps this class uninstantiated.
     */
    public static final class id {
        private id() {
        }

        public static int bg_iv = 2131362014;
        public static int iv_album_list = 2131362747;
        public static int play_pause_progress_bar = 2131363505;
        public static int sdv_cover = 2131363783;
        public static int tv_album_title = 2131364148;
        public static int view_title_click = 2131364419;
    }

    /**
     * Layout id; DataBinderMapperImpl.layoutIds does not list this layout.
     */
    public static final class layout {
        private layout() {
        }

        public static int floating_view = 2131558599;
    }

    /**
     * Mipmap ids; like the other R holders, never instantiated.
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_album_list = 2131755025;
        public static int ic_cover_round_placeholder = 2131755026;
        public static int ic_floating_pause = 2131755027;
        public static int ic_floating_play = 2131755028;
        public static int ic_notifaction = 2131755031;
    }

    public static final class styleable {
        private styleable() {
        }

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
    }
}
