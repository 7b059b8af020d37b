package com.transsion.baseui.resource;

/**
 * Drawable resource references.
 */
public final class R$drawable {
    /**
     * The private constructor keeps this holder of static ids from being created.
     */
    private R$drawable() {}

    /**
     * These are drawable ids; load them with ContextCompat.getDrawable or setImageResource. They
     * are plain ints like the color ids, so mixing the two kinds still compiles but loads the
     * wrong resource.
     */
    public static int app_icon = 2131231044;
    public static int bg_album_count = 2131231102;
    public static int bg_common_button = 2131231113;
    public static int bg_common_button_brand = 2131231114;
    public static int bg_common_category = 2131231115;
    public static int bg_common_circle_button = 2131231116;
    public static int bg_home_album_big_cover = 2131231129;
    public static int bg_home_album_big_play_btn = 2131231130;
    public static int bg_radius_4_color_white = 2131231162;
    /**
     * The ids rise in name order but with gaps. For example, ic_add is 199 above
     * bg_radius_4_color_white, so neighbouring names need not have neighbouring ids.
     */
    public static int ic_add = 2131231361;
    public static int ic_album_count_icon = 2131231362;
    public static int ic_arrow_down = 2131231370;
    public static int ic_arrow_right = 2131231371;
    public static int ic_back = 2131231377;
    public static int ic_check_checked = 2131231386;
    public static int ic_check_checked_disable = 2131231387;
    public static int ic_check_selector = 2131231388;
    public static int ic_check_unchecked = 2131231389;
    public static int ic_check_unchecked_theme = 2131231390;
    public static int ic_close = 2131231393;
    public static int ic_common_playing = 2131231394;
    public static int ic_cover_placeholder = 2131231397;
    public static int ic_delete = 2131231398;
    public static int ic_download_red = 2131231408;
    public static int ic_edit = 2131231412;
    public static int ic_edit_disable = 2131231413;
    public static int ic_edit_text_clear = 2131231414;
    public static int ic_favorite_select = 2131231416;
    public static int ic_favorite_select_with_text = 2131231418;
    public static int ic_favorite_unselect = 2131231419;
    public static int ic_favorite_unselect_with_text = 2131231421;
    public static int ic_fm_cover_default = 2131231422;
    public static int ic_home_play_module_05 = 2131231429;
    public static int ic_me_default_avatar = 2131231466;
    public static int ic_media_playing = 2131231476;
    public static int ic_only_play = 2131231486;
    public static int ic_pause_theme = 2131231490;
    public static int ic_play_home = 2131231493;
    public static int ic_play_home_audio = 2131231494;
    public static int ic_play_home_radio = 2131231495;
    public static int ic_play_theme = 2131231496;
    public static int ic_radio_default_cover = 2131231518;
    public static int ic_top = 2131231561;
    public static int ic_ugc_more = 2131231564;
    public static int shape_cursor = 2131232128;
}
