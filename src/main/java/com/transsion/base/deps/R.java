package com.transsion.base.deps;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        /**
         * This field is non-final, so it is no compile-time constant and cannot be a switch case label.
         */
        public static int home_operate_tab_height;

        static {
            R.dimen.home_operate_tab_height = 0x7f07014d;
        }
    }

    public static final class id {
        /**
         * The private constructor means the class only holds static IDs.
         */
        private id() {
        }

        /**
         * These fields are non-final, so they are read at run time and cannot be used as case labels in
         * a switch.
         */
        public static int btn_back;

        public static int clTitle;

        public static int clip_loading;

        public static int clipview;

        public static int iv_downloading_icon;

        public static int line;

        public static int pb_snack_downloading;

        public static int rl_select;

        public static int select_video_loading;

        public static int select_video_recycler;

        public static int src_pic;

        public static int sv_item_cover;

        public static int sv_item_duration;

        public static int sv_lock_view;

        public static int sv_no_content_view;

        public static int sv_tv_grant;

        public static int tvDone;

        public static int tv_downloading_count;

        public static int tv_downloading_stop;

        public static int tv_select;

        public static int view_masking;

        public static int web_page_fragment;

        static {
            // Every ID is set when the class initializes on first access, so readers never see the default
            // 0. No two entries here share a value.
            R.id.btn_back = 0x7f0a0120;
            R.id.clTitle = 0x7f0a0188;
            R.id.clip_loading = 0x7f0a0195;
            R.id.clipview = 0x7f0a0197;
            R.id.iv_downloading_icon = 0x7f0a03cf;
            R.id.line = 0x7f0a0446;
            R.id.pb_snack_downloading = 0x7f0a069b;
            R.id.rl_select = 0x7f0a078a;
            R.id.select_video_loading = 0x7f0a07d9;
            R.id.select_video_recycler = 0x7f0a07da;
            R.id.src_pic = 0x7f0a081e;
            R.id.sv_item_cover = 0x7f0a0865;
            R.id.sv_item_duration = 0x7f0a0866;
            R.id.sv_lock_view = 0x7f0a0867;
            R.id.sv_no_content_view = 0x7f0a0868;
            R.id.sv_tv_grant = 0x7f0a0869;
            R.id.tvDone = 0x7f0a0913;
            R.id.tv_downloading_count = 0x7f0a0960;
            R.id.tv_downloading_stop = 0x7f0a0961;
            R.id.tv_select = 0x7f0a09af;
            R.id.view_masking = 0x7f0a0a3c;
            R.id.web_page_fragment = 0x7f0a0a59;
        }
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_clip_image;

        public static int activity_select_image;

        public static int activity_web_page;

        public static int item_select_image;

        public static int layout_downloading_snackbar;

        static {
            // These are assigned when the class initializes on first field access, so readers never see
            // the default 0.
            R.layout.activity_clip_image = 0x7f0d003d;
            R.layout.activity_select_image = 0x7f0d0058;
            R.layout.activity_web_page = 0x7f0d007a;
            R.layout.item_select_image = 0x7f0d0123;
            R.layout.layout_downloading_snackbar = 0x7f0d0134;
        }
    }

    public static final class string {
        private string() {
        }

        /**
         * These fields are non-final, so they are read at run time and cannot be switch case labels.
         */
        public static int add_up_to;

        public static int cancel_favorite_failed;

        public static int cancel_favorite_pending_failed;

        public static int cancel_favorite_success;

        public static int favorite_failed;

        public static int favorite_success;

        public static int image_select_title;

        public static int no_content;

        public static int select_image_grant_permission;

        public static int select_image_no_permission;

        static {
            // These are assigned on first access to the class. No two strings here share an ID.
            R.string.add_up_to = 0x7f1300fb;
            R.string.cancel_favorite_failed = 0x7f130158;
            R.string.cancel_favorite_pending_failed = 0x7f130159;
            R.string.cancel_favorite_success = 0x7f13015a;
            R.string.favorite_failed = 0x7f130211;
            R.string.favorite_success = 0x7f130212;
            R.string.image_select_title = 0x7f13026d;
            R.string.no_content = 0x7f1303aa;
            R.string.select_image_grant_permission = 0x7f130463;
            R.string.select_image_no_permission = 0x7f130464;
        }
    }
}
