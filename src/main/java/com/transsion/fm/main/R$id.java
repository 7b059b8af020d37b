package com.transsion.fm.main;

/**
 * View IDs for this module's layouts are regenerated on every build. Reference the fields and
 * never store or compare raw values across builds.
 */
public final class R$id {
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

    private R$id() {
    }
}
