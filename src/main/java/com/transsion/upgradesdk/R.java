package com.transsion.upgradesdk;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        /**
         * This attribute id is also the only entry of R$styleable.UpgradeSdkRoundedImageView.
         */
        public static int cornerRadius = 2130969234;
    }

    /**
     * Color resource ids, not color values. Resolve them through Resources before applying them to a
     * view.
     */
    public static final class color {
        private color() {
        }

        public static int dialog_divider_line_bg = 2131099916;
        public static int upgrade_color_dialog_bg = 2131101127;
        public static int upgrade_color_dialog_icon = 2131101128;
        public static int upgrade_dialog_bg_color = 2131101129;
        public static int upgrade_dialog_cancel = 2131101130;
        public static int upgrade_dialog_content = 2131101131;
        public static int upgrade_dialog_content_15 = 2131101132;
        public static int upgrade_dialog_message = 2131101133;
        public static int upgrade_dialog_name = 2131101134;
        public static int upgrade_dialog_progressr = 2131101135;
        public static int upgrade_dialog_title_color = 2131101136;
    }

    /**
     * Dimension resource ids, not sizes. Resolve them through Resources, for example
     * getDimensionPixelSize, before using them as pixel values.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int upgrade_dialog_radius = 2131166520;
        public static int upgrade_dialog_radius_15 = 2131166521;
        public static int upgrade_dp_12 = 2131166522;
        public static int upgrade_dp_14 = 2131166523;
        public static int upgrade_dp_16 = 2131166524;
        public static int upgrade_dp_18 = 2131166525;
        public static int upgrade_dp_2 = 2131166526;
        public static int upgrade_dp_20 = 2131166527;
        public static int upgrade_dp_24 = 2131166528;
        public static int upgrade_dp_4 = 2131166529;
        public static int upgrade_dp_55 = 2131166530;
        public static int upgrade_dp_56 = 2131166531;
        public static int upgrade_dp_64 = 2131166532;
        public static int upgrade_dp_8 = 2131166533;
        public static int upgrade_dp_9 = 2131166534;
    }

    /**
     * Drawable resource ids for the upgrade dialog icon and its backgrounds.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int icon_update_sdk_default = 2131231583;
        public static int upgrade_dialog_icon_bg = 2131232315;
        public static int upgrade_round_corner_white_20dp = 2131232316;
        public static int upgrade_round_corner_white_24dp = 2131232317;
    }

    /**
     * View ids. iv_icon, layout_bottom and scrollView hold the same values as the same-named ids in
     * the version update R$id.
     */
    public static final class id {
        private id() {
        }

        public static int icon_stub = 2131362649;
        public static int iv_icon = 2131362774;
        public static int layout_bottom = 2131362852;
        public static int scrollView = 2131363778;
        public static int tv_cancel = 2131364166;
        public static int tv_message = 2131364231;
        public static int tv_name = 2131364234;
        public static int tv_ok = 2131364239;
        public static int tv_size = 2131364285;
        public static int tv_version = 2131364322;
    }

    /**
     * Layout resource ids for the upgrade dialogs and their icon views.
     */
    public static final class layout {
        private layout() {
        }

        public static int layout_icon_pm_style = 2131558713;
        public static int layout_icon_sdk_default = 2131558714;
        public static int upgradesdk_layout_dialog_os15 = 2131559145;
        public static int upgradesdk_layout_dialog_os16 = 2131559146;
    }

    /**
     * String resource ids. Each int only identifies an entry, so resolve it with Resources.getString
     * before display.
     */
    public static final class string {
        private string() {
        }

        public static int upgrade_sdk_text_details = 2131953056;
        public static int upgrade_sdk_text_later = 2131953057;
        public static int upgrade_sdk_text_later_force = 2131953058;
        public static int upgrade_sdk_text_new_version = 2131953059;
        public static int upgrade_sdk_text_size = 2131953060;
        public static int upgrade_sdk_text_title = 2131953061;
        public static int upgrade_sdk_text_update = 2131953062;
        public static int upgrade_sdk_text_version = 2131953063;
    }

    public static final class style {
        private style() {
        }

        /**
         * Style resource id; pass it wherever a style or theme id is expected.
         */
        public static int BottomDialogStyle = 2132017454;
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         * Index 0 into the array below, whose only entry is R$attr.cornerRadius.
         */
        public static int UpgradeSdkRoundedImageView_cornerRadius = 0;
        public static int[] UpgradeSdkRoundedImageView = {2130969234};
    }
}
