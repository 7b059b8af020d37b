package com.transsion.baseui.resource;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Animation resource references.
     */
    public static final class anim {
        private anim() {
        }

        /**
         * Not final, so these are not compile-time constants and cannot serve as switch case labels.
         */
        public static int login_bottom_screen_enter = 2130772012;
        public static int login_bottom_screen_exit = 2130772013;
    }

    /**
     * Color resource references.
     */
    public static final class color {
        /**
         * Holds only static ids; the private constructor blocks instantiation.
         */
        private color() {
        }

        /**
         * Each value is a resource id, not an ARGB color; resolve it through Resources or
         * ContextCompat.getColor before painting. Both are plain ints, so passing the id itself
         * compiles but shows an arbitrary color.
         */
        public static int bg_01 = 2131099762;
        public static int bg_02 = 2131099763;
        public static int bg_03 = 2131099764;
        public static int black = 2131099765;
        public static int black_0 = 2131099766;
        public static int black_10 = 2131099767;
        public static int black_20 = 2131099768;
        public static int black_25 = 2131099769;
        public static int black_30 = 2131099770;
        public static int black_40 = 2131099771;
        public static int black_50 = 2131099772;
        public static int black_60 = 2131099773;
        public static int black_70 = 2131099774;
        public static int black_75 = 2131099775;
        public static int black_80 = 2131099776;
        public static int black_90 = 2131099777;
        /**
         * The ids are not dense. For example, 2131099778 is skipped between black_90 and border, so
         * never compute one id from another by arithmetic.
         */
        public static int border = 2131099779;
        public static int brand = 2131099780;
        public static int brand_dark_00 = 2131099781;
        public static int brand_dark_10 = 2131099782;
        public static int brand_dark_20 = 2131099783;
        public static int brand_dark_30 = 2131099784;
        public static int brand_dark_40 = 2131099785;
        public static int brand_dark_50 = 2131099786;
        public static int brand_dark_60 = 2131099787;
        public static int brand_dark_70 = 2131099788;
        public static int brand_dark_80 = 2131099789;
        public static int brand_dark_90 = 2131099790;
        public static int brand_gradient_end = 2131099791;
        public static int brand_gradient_end_50 = 2131099792;
        public static int brand_gradient_start = 2131099794;
        public static int brand_gradient_start_08 = 2131099795;
        public static int brand_gradient_start_50 = 2131099796;
        public static int brand_light_00 = 2131099798;
        public static int brand_light_10 = 2131099799;
        public static int brand_light_20 = 2131099800;
        public static int brand_light_30 = 2131099801;
        public static int brand_light_40 = 2131099802;
        public static int brand_light_50 = 2131099803;
        public static int brand_light_60 = 2131099804;
        public static int brand_light_70 = 2131099805;
        public static int brand_light_80 = 2131099806;
        public static int brand_light_90 = 2131099807;
        public static int button_bg_01 = 2131099818;
        public static int button_text_color = 2131099821;
        public static int cover_fallback_01 = 2131099877;
        public static int error = 2131099922;
        public static int gray_00 = 2131099941;
        public static int gray_10 = 2131099942;
        public static int gray_20 = 2131099943;
        public static int gray_30 = 2131099944;
        public static int gray_40 = 2131099945;
        public static int gray_50 = 2131099946;
        public static int gray_60 = 2131099947;
        public static int gray_70 = 2131099948;
        public static int gray_80 = 2131099949;
        public static int gray_90 = 2131099950;
        public static int gray_dark_00 = 2131099951;
        public static int gray_dark_10 = 2131099952;
        public static int gray_dark_20 = 2131099953;
        public static int gray_dark_30 = 2131099954;
        public static int gray_dark_40 = 2131099955;
        public static int gray_dark_50 = 2131099956;
        public static int gray_dark_60 = 2131099957;
        public static int gray_dark_70 = 2131099958;
        public static int gray_dark_80 = 2131099959;
        public static int gray_dark_90 = 2131099960;
        public static int gray_light_00 = 2131099961;
        public static int gray_light_10 = 2131099962;
        public static int gray_light_20 = 2131099963;
        public static int gray_light_30 = 2131099964;
        public static int gray_light_40 = 2131099965;
        public static int gray_light_50 = 2131099966;
        public static int gray_light_60 = 2131099967;
        public static int gray_light_70 = 2131099968;
        public static int gray_light_80 = 2131099970;
        public static int gray_light_90 = 2131099971;
        public static int icon_01 = 2131099978;
        public static int icon_01_50 = 2131099979;
        public static int icon_02 = 2131099980;
        public static int icon_03 = 2131099981;
        public static int icon_04 = 2131099982;
        public static int line_01 = 2131099990;
        /**
         * The ids jump by 660 from line_01, another gap, which shows that ids are assigned
         * independently of neighbouring names.
         */
        public static int module_01 = 2131100650;
        public static int module_02 = 2131100651;
        public static int module_03 = 2131100652;
        public static int module_04 = 2131100653;
        public static int module_05 = 2131100654;
        public static int module_06 = 2131100655;
        public static int notice = 2131100713;
        public static int selector_button_text_color = 2131100980;
        public static int selector_text01_enable = 2131100981;
        public static int skeleton = 2131101069;
        public static int success = 2131101074;
        public static int text_01 = 2131101085;
        public static int text_02 = 2131101086;
        public static int text_03 = 2131101087;
        public static int text_04 = 2131101088;
        public static int text_05 = 2131101089;
        public static int transparent = 2131101105;
        public static int transparent_10 = 2131101106;
        public static int warning = 2131101140;
        /**
         * Because the fields are not final, any code may reassign them. A value that no longer matches
         * a packaged resource makes lookups throw Resources.NotFoundException or return a different
         * entry.
         */
        public static int white = 2131101142;
        public static int white_0 = 2131101143;
        /**
         * Entries are sorted by name as text, not by number: white_0, white_06, white_10, white_100,
         * then white_16.
         */
        public static int white_06 = 2131101144;
        public static int white_10 = 2131101145;
        public static int white_100 = 2131101146;
        public static int white_16 = 2131101147;
        public static int white_20 = 2131101148;
        public static int white_30 = 2131101149;
        public static int white_40 = 2131101150;
        public static int white_50 = 2131101151;
        public static int white_60 = 2131101152;
        public static int white_70 = 2131101153;
        public static int white_80 = 2131101154;
        public static int white_90 = 2131101155;
        public static int yellow_dark_00 = 2131101182;
        public static int yellow_dark_10 = 2131101183;
        public static int yellow_dark_20 = 2131101184;
        public static int yellow_dark_30 = 2131101185;
        public static int yellow_dark_40 = 2131101186;
        public static int yellow_dark_50 = 2131101187;
        public static int yellow_dark_60 = 2131101188;
        public static int yellow_dark_70 = 2131101189;
        public static int yellow_dark_80 = 2131101190;
        public static int yellow_dark_90 = 2131101191;
        public static int yellow_light_00 = 2131101192;
        public static int yellow_light_10 = 2131101193;
        public static int yellow_light_20 = 2131101194;
        public static int yellow_light_30 = 2131101195;
        public static int yellow_light_40 = 2131101196;
        public static int yellow_light_50 = 2131101197;
        /**
         * By the same text ordering, yellow_light_50_00 to yellow_light_50_50 sit between
         * yellow_light_50 and yellow_light_60.
         */
        public static int yellow_light_50_00 = 2131101198;
        public static int yellow_light_50_15 = 2131101199;
        public static int yellow_light_50_50 = 2131101200;
        public static int yellow_light_60 = 2131101201;
        public static int yellow_light_70 = 2131101202;
        public static int yellow_light_80 = 2131101203;
        public static int yellow_light_90 = 2131101204;
    }

    /**
     * Dimension resource references.
     */
    public static final class dimen {
        private dimen() {
        }

        /**
         * This is an id, not a size. Resolve it with getDimension or getDimensionPixelSize, because
         * dp_20 itself does not equal 20.
         */
        public static int default_status_bar_height = 2131165324;
        public static int dp_20 = 2131165423;
        public static int dp_30 = 2131165430;
        public static int main_btn_radius = 2131165918;
        public static int page_margin = 2131166436;
        public static int radio_detail_header_bottom_padding = 2131166464;
        public static int radio_detail_tab_corner = 2131166465;
        public static int radio_detail_tab_height = 2131166466;
        public static int tab_bottom_show_height = 2131166480;
        public static int text_size_10 = 2131166487;
        public static int text_size_11 = 2131166488;
        public static int text_size_12 = 2131166489;
        public static int text_size_13 = 2131166490;
        public static int text_size_14 = 2131166491;
        public static int text_size_16 = 2131166492;
        public static int text_size_18 = 2131166493;
        public static int text_size_24 = 2131166494;
        /**
         * text_size_9 comes after text_size_24 because names sort as text.
         */
        public static int text_size_9 = 2131166495;
        public static int toolbar_height = 2131166497;
    }

    /**
     * Drawable resource references.
     */
    public static final class drawable {
        /**
         * The private constructor keeps this holder of static ids from being created.
         */
        private drawable() {
        }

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

    /**
     * Font resource references.
     */
    public static final class font {
        private font() {
        }

        /**
         * These are the same kind of id as the decimal ones, only written in hex. The four run
         * consecutively from 0x7f090000.
         */
        public static int mulish_bold = 0x7f090000;
        public static int mulish_extra_bold = 0x7f090001;
        public static int mulish_regular = 0x7f090002;
        public static int mulish_semi_bold = 0x7f090003;
    }

    /**
     * String resource references.
     */
    public static final class string {
        private string() {
        }

        /**
         * These are string ids. TextView.setText(int) takes one directly, while CharSequence APIs need
         * getString first.
         */
        public static int app_display_name = 2131951901;
        public static int app_name = 2131951902;
        public static int base_app_name = 2131951925;
        public static int common_all = 2131951972;
        public static int common_cancel = 2131951973;
        public static int common_category = 2131951974;
        public static int common_collection = 2131951975;
        public static int common_confirm = 2131951976;
        public static int common_delete = 2131951977;
        public static int common_delete_confirm = 2131951978;
        public static int common_downloads = 2131951979;
        public static int common_email = 2131951980;
        public static int common_episodes = 2131951981;
        public static int common_favorites = 2131951982;
        /**
         * The numbering jumps 16 from common_favorites, so ids here are not contiguous either.
         */
        public static int common_history = 2131951998;
        public static int common_history_listened = 2131951999;
        public static int common_history_watched = 2131952000;
        public static int common_loading = 2131952001;
        public static int common_more = 2131952002;
        public static int common_online_radio = 2131952003;
        /**
         * Id 2131952004 is skipped between common_online_radio and common_pause.
         */
        public static int common_pause = 2131952005;
        public static int common_play = 2131952006;
        public static int common_processing = 2131952007;
        public static int common_remove = 2131952008;
        public static int common_save = 2131952009;
        public static int common_short_tv = 2131952010;
        public static int common_submit = 2131952013;
        public static int common_uploading = 2131952014;
        public static int common_uploading_failed = 2131952015;
    }

    /**
     * Style resource references.
     */
    public static final class style {
        private style() {
        }

        /**
         * These are style ids for setTheme or defStyleRes. setTheme changes views only if it runs
         * before the content view is inflated.
         */
        public static int BottomOptionsPanel = 2132017456;
        public static int LeftRoundedCornersOnly = 2132017506;
        public static int Theme_App = 2132017873;
        public static int Theme_BaseProject = 2132017897;
        public static int TranslucentActivityStyle = 2132018102;
        /**
         * Uppercase names sort before lowercase ones, so circle_style follows
         * TranslucentActivityStyle.
         */
        public static int circle_style = 2132018504;
        public static int corner_style_10 = 2132018532;
        public static int corner_style_12 = 2132018533;
        public static int corner_style_16 = 2132018534;
        /**
         * corner_style_2 sorts after corner_style_16 because the comparison is by text.
         */
        public static int corner_style_2 = 2132018535;
        public static int corner_style_20 = 2132018536;
        public static int corner_style_4 = 2132018537;
        public static int corner_style_8 = 2132018539;
        public static int style_bold_text = 2132018627;
        public static int style_common_button = 2132018628;
        public static int style_common_button_brand = 2132018629;
        public static int style_extra_bold_text = 2132018630;
        public static int style_regular_text = 2132018635;
        public static int style_semibold_text = 2132018636;
    }
}
