package com.transsion.version.update;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        /**
         * Animation resource ids; pass them to APIs that take an anim id.
         */
        public static int dialog_bottom_in = 2130772002;
        public static int dialog_bottom_out = 2130772003;
    }

    public static final class color {
        private color() {
        }

        /**
         * Color resource ids, not ARGB values. Resolve them through Resources first.
         */
        public static int black = 2131099765;
        public static int update_bg_07 = 2131101122;
        public static int update_brand = 2131101123;
        public static int update_dialog_skip_text_color = 2131101124;
        public static int update_module_02 = 2131101125;
        public static int update_text_01 = 2131101126;
    }

    public static final class drawable {
        private drawable() {
        }

        /**
         * Drawable resource ids for the update dialog backgrounds.
         */
        public static int bg_clear_dialog = 2131231111;
        public static int bg_update_dialog_white_round = 2131231189;
        public static int update_bg_scrollview_bottom = 2131232313;
        public static int update_bg_scrollview_top = 2131232314;
    }

    /**
     * View ids for the update dialog. iv_icon, layout_bottom and scrollView equal the upgradesdk ids
     * of the same names.
     */
    public static final class id {
        private id() {
        }

        public static int btSkip = 2131362047;
        public static int btUpdate = 2131362048;
        public static int iv_icon = 2131362774;
        public static int layout_bottom = 2131362852;
        public static int scrollView = 2131363778;
        public static int tvDetails = 2131364112;
        public static int tvName = 2131364126;
        public static int tvSize = 2131364134;
        public static int tvTitle = 2131364140;
        public static int tvVersion = 2131364143;
    }

    public static final class layout {
        private layout() {
        }

        /**
         * Layout resource ids for the two update dialog variants.
         */
        public static int dialog_update_layout = 2131558582;
        public static int dialog_update_layout_white_theme = 2131558583;
    }

    public static final class mipmap {
        private mipmap() {
        }

        /**
         * Same launcher icon id as in the sunflower R$mipmap.
         */
        public static int ic_launcher = 2131755029;
    }

    /**
     * String resource ids, each resolved with Resources.getString before display. The ints are handles
     * rather than text, and names such as size_52_4mb describe no check in this code on the string's
     * content.
     */
    public static final class string {
        private string() {
        }

        public static int base_app_name = 2131951925;
        public static int details = 2131952033;
        public static int new_version = 2131952552;
        public static int size_52_4mb = 2131952827;
        public static int str_skip = 2131952858;
        public static int text_diff_update_button = 2131952864;
        public static int text_diff_update_cancel = 2131952865;
        public static int text_diff_update_content = 2131952866;
        public static int text_diff_update_current_version = 2131952867;
        public static int text_diff_update_dialog_title = 2131952868;
        public static int text_diff_update_download = 2131952869;
        public static int text_diff_update_ignore = 2131952870;
        public static int text_diff_update_jump_fail = 2131952871;
        public static int text_diff_update_md5_fail = 2131952872;
        public static int text_diff_update_new_task = 2131952873;
        public static int text_diff_update_score_button = 2131952874;
        public static int text_diff_update_score_content = 2131952875;
        public static int text_diff_update_version = 2131952876;
        public static int update = 2131953055;
        public static int version = 2131953066;
    }

    public static final class style {
        private style() {
        }

        /**
         * Style resource ids; pass them where a style, theme or window animation id is expected.
         */
        public static int BaseBottomDialogAnimation = 2132017453;
        public static int BottomDialogTheme = 2132017455;
        public static int update_style_extra_import_text = 2132018664;
        public static int update_style_medium_small_text = 2132018665;
        public static int update_style_regular_text = 2132018666;
    }
}
