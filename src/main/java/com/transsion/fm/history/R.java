package com.transsion.fm.history;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * @noinspection ALL
     */
    public static final class id {
        /**
         * Only static fields, so it is never instantiated.
         */
        private id() {
        }

        /**
         * View ids for this module's layouts. Each value must equal the id in the packaged resource
         * table, so a hand edit would point lookups at the wrong view.
         */
        public static int ad_native_view = 2131361906;
        public static int fragment_container = 2131362554;
        public static int history_fragment = 2131362616;
        public static int history_tab_rv = 2131362625;
        public static int history_view_pager = 2131362628;
        public static int history_tabs = 2131362626;
        public static int tab_divider = 2131363954;
        public static int history_title_layout = 2131362627;
        public static int history_bottom_linear = 2131362613;
        public static int history_edit_confirm = 2131362615;
        public static int history_edit_cancel = 2131362614;
        public static int history_bottom_divider = 2131362612;
        public static int history_item_cover = 2131362619;
        public static int history_item_play = 2131362622;
        public static int history_item_title = 2131362624;
        public static int history_item_album_count = 2131362617;
        public static int history_item_date_title = 2131362620;
        public static int history_item_checkbox = 2131362618;
        public static int history_item_edit_click_area = 2131362621;
        public static int history_item_progress = 2131362623;
    }

    /**
     * @noinspection ALL
     */
    public static final class layout {
        private layout() {
        }

        /**
         * Layout ids written in hex. Each must equal the packaged resource's id.
         */
        public static int activity_history = 0x7f0d0045;
        public static int fragment_history_tab = 0x7f0d00d3;
        public static int item_history_tab = 0x7f0d0108;
        public static int fragment_history = 0x7f0d00d2;
        public static int item_history_ad_tab = 0x7f0d0107;
    }

    /**
     * @noinspection ALL
     */
    public static final class string {
        private string() {
        }

        /**
         * Must equal the packaged string resource's id.
         */
        public static int history_edit_history = 0x7f13025c;
    }
}
