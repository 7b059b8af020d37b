package com.transsion.fm.ugc.publish;

/**
 * Drawable resource ids. The fields are not final, so callers read them at run time instead of
 * inlining the numbers.
 */
public final class R$drawable {
    public static int album_editor_bg_card = 2131231041;
    public static int album_editor_selector_checkbox = 2131231042;
    public static int album_ic_voice_file = 2131231043;
    public static int bg_ugc_profile = 2131231183;
    public static int bg_ugc_profile_down = 2131231184;
    public static int bg_ugc_profile_up = 2131231185;
    public static int bg_ugc_tab_container = 2131231186;
    public static int bg_ugc_upload_button = 2131231187;
    public static int ic_ugc_back = 2131231563;
    public static int ic_ugc_tuned = 2131231565;
    public static int ic_ugc_upload = 2131231566;
    public static int ugc_bg_option_picker_dialog = 2131232310;
    public static int ugc_bg_option_picker_item = 2131232311;

    /**
     * Private, so the class holds ids only and is never instantiated.
     */
    private R$drawable() {
    }
}
