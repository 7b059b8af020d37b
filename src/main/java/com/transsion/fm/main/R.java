package com.transsion.fm.main;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Drawable IDs are regenerated on every build. Fields are non-final, so read them at run time and
     * never persist the numbers.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int background_launcher = 2131231100;
        public static int bg_bottom_tab_corner = 2131231108;
        public static int bg_fm_tab_guide_tooltip = 2131231128;
        public static int ic_guide_arrow_down = 2131231427;
        public static int ic_splash = 2131231553;
        public static int ic_welcome_branding = 2131231568;
        public static int icon_bottom_fm_default = 2131231570;
        public static int icon_bottom_fm_select = 2131231571;
        public static int icon_bottom_home_default = 2131231572;
        public static int icon_bottom_home_select = 2131231573;
        public static int icon_bottom_me_default = 2131231574;
        public static int icon_bottom_me_select = 2131231575;
    }

    /**
     * View IDs for this module's layouts are regenerated on every build. Reference the fields and
     * never store or compare raw values across builds.
     */
    public static final class id {
        private id() {
        }

        public static int fm_tab_guide_root = 2131362547;
        public static int iv_fm_tab_guide_arrow = 2131362772;
        public static int mWebview = 2131362981;
        public static int main_bottom_tab = 2131362986;
        public static int main_bottom_tab_dot = 2131362987;
        public static int main_bottom_tab_image = 2131362988;
        public static int main_bottom_tab_name = 2131362989;
        public static int main_bottom_view = 2131362990;
        public static int main_fragment = 2131362992;
        public static int main_fragment_container = 2131362993;
        public static int mbtnCancel = 2131363224;
        public static int mbtnOk = 2131363225;
        public static int mtvTitle = 2131363286;
        public static int tv_announcement = 2131364150;
        public static int tv_fm_tab_guide_text = 2131364203;
    }

    /**
     * Layout IDs are regenerated per build, so never persist them.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_main = 2131558471;
        public static int fragment_main = 2131558613;
        public static int item_bottom_tab = 2131558649;
        public static int layout_fm_tab_guide = 2131558710;
        public static int os_gdpr_dialog_fragment_privacy_old = 2131558932;
        public static int splash_ad_app_layout = 2131559129;
    }

    /**
     * String IDs for the tab guide and the consent dialogs are regenerated per build. Persist resource
     * names, not these numbers.
     */
    public static final class string {
        private string() {
        }

        public static int fm_tab_guide_text = 2131952189;
        public static int gdpr_button_agree = 2131952191;
        public static int gdpr_button_cancel = 2131952192;
        public static int gdpr_dialog_announcement = 2131952193;
        public static int gdpr_dialog_content = 2131952194;
        public static int gdpr_dialog_title = 2131952195;
        public static int gdpr_privacy_policy = 2131952196;
        public static int gdpr_update_dialog_announcement = 2131952197;
        public static int gdpr_update_dialog_content = 2131952198;
        public static int gdpr_update_dialog_title = 2131952199;
        public static int gdpr_user_agreement = 2131952200;
    }

    /**
     * Theme and style IDs are regenerated per build.
     */
    public static final class style {
        private style() {
        }

        public static int AppTheme_AppStart_Compat = 2132017169;
        public static int Theme_App_Welcome = 2132017874;
        public static int activityAnimation = 2132018500;
    }
}
