package com.transsion.fm.syvanix;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Resource ids are fixed integers that code refers to by field name.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int short_tv_ic_player_download_suc_dark = 2131232177;
    }

    /**
     * Resource ids are fixed integers that code refers to by field name.
     */
    public static final class id {
        private id() {
        }

        public static int sub_operation_header_bg = 2131363915;
        public static int sub_shor_tv_container = 2131363933;
    }

    /**
     * Resource ids are fixed integers that code refers to by field name.
     */
    public static final class layout {
        private layout() {
        }

        public static int fragment_sub_short_tv = 2131558621;
    }

    /**
     * Resource ids are fixed integers that code refers to by field name.
     */
    public static final class string {
        private string() {
        }

        public static int short_tv_insufficient_storage_available = 2131952775;
        public static int short_tv_snacker_bar_download_more = 2131952800;
        public static int short_tv_snacker_bar_downloaded = 2131952801;
        public static int short_tv_snacker_bar_downloading = 2131952802;
    }
}
