package com.transsion.syvanix;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Fields are not final, so they cannot be switch case labels.
     */
    public static final class anim {
        private anim() {
        }

        public static int short_tv_anim_bottom_in = 2130772088;

        public static int short_tv_anim_bottom_out = 2130772089;
    }

    /**
     * Attribute ids that the R$styleable arrays list by value. Each entry there must equal the field
     * here. For example, cornerRadius 2130969234 is SyvaNixRoundedConstraintLayout[2].
     */
    public static final class attr {
        private attr() {
        }

        public static int backIconRes = 2130968687;

        public static int bottomLeftRadius = 2130968998;

        public static int bottomRightRadius = 2130969003;

        public static int cornerRadius = 2130969234;

        /**
         * The three gradient ids ascend as center, end, start. So start comes last (index 2) in
         * SyvaNixGradientTextView, not first.
         */
        public static int gradientTvCenterColor = 2130969480;

        public static int gradientTvEndColor = 2130969481;

        public static int gradientTvStartColor = 2130969482;

        public static int iconSrc = 2130969518;

        public static int icon_tint = 2130969522;

        public static int isShowBack = 2130969550;

        public static int menuRes = 2130969797;

        public static int playIconSrc = 2130970003;

        /**
         * pop_Init_state sorts before pop_collapse_gap because uppercase letters order before lowercase
         * ones. That puts it at styleable index 0.
         */
        public static int pop_Init_state = 2130970016;

        public static int pop_collapse_gap = 2130970017;

        public static int pop_ellipsis = 2130970018;

        public static int pop_expand_bg_Color = 2130970019;

        public static int pop_expand_gap = 2130970020;

        public static int pop_expand_hint = 2130970021;

        public static int pop_expand_hint_color = 2130970022;

        public static int pop_hash_tag_color = 2130970023;

        public static int pop_hint_text_size = 2130970024;

        public static int pop_reverse_Lines = 2130970025;

        public static int pop_show_expand_hint = 2130970026;

        public static int pop_show_hint_icon = 2130970027;

        public static int pop_show_shrink_hint = 2130970028;

        public static int pop_shrink_bg_color = 2130970029;

        public static int pop_shrink_hint = 2130970030;

        public static int pop_shrink_hint_color = 2130970031;

        public static int pop_toggle_enabled = 2130970032;

        public static int rectangleShape = 2130970071;

        public static int screen_type = 2130970094;

        /**
         * The twenty short_tv_shimmer ids run without gaps from 2130970147 to 2130970166. So width_ratio
         * is 2130970147 + 19, and all three shimmer arrays list this same run.
         */
        public static int short_tv_shimmer_auto_start = 2130970147;

        public static int short_tv_shimmer_base_alpha = 2130970148;

        public static int short_tv_shimmer_base_color = 2130970149;

        public static int short_tv_shimmer_clip_to_children = 2130970150;

        public static int short_tv_shimmer_colored = 2130970151;

        public static int short_tv_shimmer_direction = 2130970152;

        public static int short_tv_shimmer_dropoff = 2130970153;

        public static int short_tv_shimmer_duration = 2130970154;

        public static int short_tv_shimmer_fixed_height = 2130970155;

        public static int short_tv_shimmer_fixed_width = 2130970156;

        public static int short_tv_shimmer_height_ratio = 2130970157;

        public static int short_tv_shimmer_highlight_alpha = 2130970158;

        public static int short_tv_shimmer_highlight_color = 2130970159;

        public static int short_tv_shimmer_intensity = 2130970160;

        public static int short_tv_shimmer_repeat_count = 2130970161;

        public static int short_tv_shimmer_repeat_delay = 2130970162;

        public static int short_tv_shimmer_repeat_mode = 2130970163;

        public static int short_tv_shimmer_shape = 2130970164;

        public static int short_tv_shimmer_tilt = 2130970165;

        public static int short_tv_shimmer_width_ratio = 2130970166;

        public static int showLine = 2130970177;

        public static int tips_textColor = 2130970408;

        public static int tips_textSize = 2130970409;

        public static int tips_textStyle = 2130970410;

        public static int tips_textVisibility = 2130970411;

        public static int titleBackgroundColor = 2130970413;

        public static int titleGravity = 2130970417;

        public static int titleText = 2130970425;

        public static int titleTextColor = 2130970427;

        public static int titleTextSize = 2130970429;

        public static int topLeftRadius = 2130970442;

        public static int topRightRadius = 2130970446;
    }

    /**
     * Colour ids held in mutable ints, not constants. They cannot be switch case labels or annotation
     * values; compare them at runtime only.
     */
    public static final class color {
        private color() {
        }

        public static int base_color_20_eeeeee = 2131099761;

        public static int brand = 2131099780;

        public static int cl38 = 2131099851;

        public static int cl38_30_p = 2131099852;

        public static int image_skeleton = 2131099984;

        /**
         * short_tv_bg, short_tv_bg_01 and short_tv_bg_02 are three separate ids, 2131100982 to
         * 2131100984. Pointing code at one does not affect the other two.
         */
        public static int short_tv_bg = 2131100982;

        public static int short_tv_bg_01 = 2131100983;

        public static int short_tv_bg_02 = 2131100984;

        public static int short_tv_black = 2131100985;

        public static int short_tv_black_0 = 2131100986;

        public static int short_tv_black_10 = 2131100987;

        public static int short_tv_black_20 = 2131100988;

        public static int short_tv_black_25 = 2131100989;

        public static int short_tv_black_30 = 2131100990;

        public static int short_tv_black_40 = 2131100991;

        public static int short_tv_black_50 = 2131100992;

        public static int short_tv_black_60 = 2131100993;

        public static int short_tv_black_70 = 2131100994;

        public static int short_tv_black_75 = 2131100995;

        public static int short_tv_black_80 = 2131100996;

        public static int short_tv_black_90 = 2131100997;

        /**
         * short_tv_brand_dark_50 follows short_tv_black_90 because "bl" sorts before "br". Ids follow
         * declaration order throughout: 2131100997, then 2131100998.
         */
        public static int short_tv_brand_dark_50 = 2131100998;

        public static int short_tv_category_gradient_end = 2131100999;

        public static int short_tv_category_gradient_start = 2131101000;

        public static int short_tv_cl34 = 2131101001;

        public static int short_tv_cl37 = 2131101002;

        public static int short_tv_color_00101114 = 2131101003;

        public static int short_tv_color_171F2C = 2131101004;

        public static int short_tv_color_d6101114 = 2131101005;

        public static int short_tv_color_score = 2131101006;

        public static int short_tv_download_tag_bg = 2131101007;

        public static int short_tv_download_tag_text = 2131101008;

        public static int short_tv_error_red = 2131101009;

        public static int short_tv_fm_brand_gradient_end = 2131101010;

        public static int short_tv_fm_brand_gradient_end_50 = 2131101011;

        public static int short_tv_fm_brand_gradient_start = 2131101012;

        public static int short_tv_fm_brand_gradient_start_50 = 2131101013;

        public static int short_tv_gray_0 = 2131101014;

        public static int short_tv_gray_10 = 2131101015;

        public static int short_tv_gray_20 = 2131101016;

        public static int short_tv_gray_30 = 2131101017;

        public static int short_tv_gray_40 = 2131101018;

        public static int short_tv_gray_50 = 2131101019;

        public static int short_tv_gray_60 = 2131101020;

        public static int short_tv_gray_70 = 2131101021;

        public static int short_tv_gray_80 = 2131101022;

        public static int short_tv_gray_90 = 2131101023;

        public static int short_tv_gray_light_00 = 2131101024;

        public static int short_tv_gray_light_40 = 2131101025;

        public static int short_tv_gray_light_60 = 2131101026;

        public static int short_tv_gray_light_80 = 2131101027;

        public static int short_tv_guide_bg = 2131101028;

        public static int short_tv_line_01 = 2131101029;

        public static int short_tv_main = 2131101030;

        public static int short_tv_main_gradient_center = 2131101031;

        public static int short_tv_main_gradient_center_20 = 2131101032;

        public static int short_tv_main_gradient_center_40 = 2131101033;

        public static int short_tv_main_gradient_end = 2131101034;

        public static int short_tv_main_gradient_end_20 = 2131101035;

        public static int short_tv_main_gradient_end_40 = 2131101036;

        public static int short_tv_main_gradient_start = 2131101037;

        public static int short_tv_main_gradient_start_20 = 2131101038;

        public static int short_tv_main_gradient_start_40 = 2131101039;

        public static int short_tv_module_01 = 2131101040;

        public static int short_tv_module_02 = 2131101041;

        public static int short_tv_module_04 = 2131101042;

        public static int short_tv_module_05 = 2131101043;

        public static int short_tv_op_tag_text = 2131101044;

        public static int short_tv_selector_download_ep_text = 2131101045;

        public static int short_tv_selector_language_text = 2131101046;

        public static int short_tv_text_01 = 2131101047;

        public static int short_tv_text_02 = 2131101048;

        public static int short_tv_text_03 = 2131101049;

        public static int short_tv_text_04 = 2131101050;

        public static int short_tv_transparent = 2131101051;

        public static int short_tv_warn_yellow = 2131101052;

        public static int short_tv_white = 2131101053;

        public static int short_tv_white_0 = 2131101054;

        public static int short_tv_white_10 = 2131101055;

        public static int short_tv_white_100 = 2131101056;

        /**
         * Names sort as text, not by the trailing number. white_100 (2131101056) falls between white_10
         * (2131101055) and white_16 (2131101057), and white_6 (2131101062) follows white_50
         * (2131101061).
         */
        public static int short_tv_white_16 = 2131101057;

        public static int short_tv_white_20 = 2131101058;

        public static int short_tv_white_30 = 2131101059;

        public static int short_tv_white_40 = 2131101060;

        public static int short_tv_white_50 = 2131101061;

        public static int short_tv_white_6 = 2131101062;

        public static int short_tv_white_60 = 2131101063;

        public static int short_tv_white_70 = 2131101064;

        public static int short_tv_white_80 = 2131101065;

        public static int short_tv_white_90 = 2131101066;

        public static int short_tv_yellow_dark_70 = 2131101067;

        public static int short_tv_yellow_light_60 = 2131101068;
    }

    /**
     * Drawable ids ascend in declaration order but not always by one. short_tv_ic_share is 2131232178,
     * while the preceding short_tv_ic_language_unable is 2131232176, so no id can be derived from a
     * neighbour's.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int bg_common_button = 2131231113;

        public static int btn_gray = 2131231194;

        public static int home_mask_movie = 2131231335;

        public static int music_iv_close = 2131231824;

        public static int short_tv_ad_bg_shape_play_list = 2131232135;

        public static int short_tv_ad_btn_bg = 2131232136;

        public static int short_tv_ad_shape_bg_bg_ad = 2131232137;

        public static int short_tv_ad_shape_btn_11_bg = 2131232138;

        public static int short_tv_ad_shape_btn_14_bg = 2131232139;

        public static int short_tv_ad_shape_btn_15_bg = 2131232140;

        public static int short_tv_ad_shape_dp_4 = 2131232141;

        public static int short_tv_ad_shape_imm_video_subject_bg = 2131232142;

        public static int short_tv_ad_shape_store_mark_bg = 2131232143;

        public static int short_tv_base_ic_ugc_new_success_toast = 2131232144;

        public static int short_tv_bg_appointment_booked = 2131232145;

        public static int short_tv_bg_brand_corner_4 = 2131232146;

        public static int short_tv_bg_btn_01 = 2131232147;

        public static int short_tv_bg_btn_01_radius_4 = 2131232148;

        public static int short_tv_bg_category_cover_gradient = 2131232149;

        public static int short_tv_bg_category_first_item = 2131232150;

        public static int short_tv_bg_category_gradient = 2131232151;

        public static int short_tv_bg_corner_tips_4 = 2131232152;

        public static int short_tv_bg_corner_tips_rectangle_2 = 2131232153;

        public static int short_tv_bg_music_corner_tips_4 = 2131232154;

        public static int short_tv_bg_radius_4_color_black_80 = 2131232155;

        public static int short_tv_bg_radius_8_color_white = 2131232156;

        public static int short_tv_bg_rank_title = 2131232157;

        public static int short_tv_bg_shape_play_list_ad = 2131232158;

        public static int short_tv_bg_video_list_tab_seleted = 2131232159;

        public static int short_tv_black_gradient_up = 2131232160;

        public static int short_tv_btn_disable = 2131232161;

        public static int short_tv_btn_normal = 2131232162;

        public static int short_tv_btn_selector = 2131232163;

        public static int short_tv_download_empty_btn_bg = 2131232164;

        public static int short_tv_ep_bg = 2131232165;

        public static int short_tv_ep_text_bg = 2131232166;

        public static int short_tv_filter_title_gradient_bg = 2131232167;

        public static int short_tv_ic_arrow_down = 2131232168;

        public static int short_tv_ic_arrow_up = 2131232169;

        public static int short_tv_ic_category_star = 2131232170;

        public static int short_tv_ic_comment = 2131232171;

        public static int short_tv_ic_download = 2131232172;

        public static int short_tv_ic_download_group_unselected = 2131232173;

        public static int short_tv_ic_hot_white = 2131232174;

        public static int short_tv_ic_language = 2131232175;

        public static int short_tv_ic_language_unable = 2131232176;

        public static int short_tv_ic_share = 2131232178;

        public static int short_tv_ic_speed = 2131232179;

        public static int short_tv_ic_tv = 2131232180;

        public static int short_tv_layer_seekbar = 2131232181;

        public static int short_tv_progress = 2131232182;

        public static int short_tv_progress_bg = 2131232183;

        public static int short_tv_scrollbar_thumb = 2131232184;

        public static int short_tv_selector_download_favorite = 2131232185;

        public static int short_tv_selector_download_group_check = 2131232186;

        public static int short_tv_selector_ic_favorite = 2131232187;

        public static int short_tv_selector_ic_like = 2131232188;

        public static int short_tv_selector_language = 2131232189;

        public static int short_tv_selector_language_select_bg = 2131232190;

        public static int short_tv_selector_short_tv_favorite_big = 2131232191;

        public static int short_tv_shape_banner_bottom_bg = 2131232192;

        public static int short_tv_shape_seekbar_bar = 2131232193;

        public static int short_tv_shape_short_tv_dialog_bottom_bg = 2131232194;

        public static int short_tv_space_tag_decoration = 2131232195;

        public static int short_tv_tag_bg = 2131232196;

        public static int short_tv_tag_text_bg = 2131232197;

        /**
         * shott_tv_bg_video_list_tab_unseleted (2131232198) and short_tv_bg_video_list_tab_seleted
         * (2131232159) are unrelated fields. Code that switches between them must name each one exactly
         * as declared.
         */
        public static int shott_tv_bg_video_list_tab_unseleted = 2131232198;

        /**
         * view_ad_short_tv_bg sits at 2131232320, well past the run that ends at 2131232198. Distance
         * between ids carries no meaning.
         */
        public static int view_ad_short_tv_bg = 2131232320;
    }

    /**
     * Four consecutive font ids, 2131296262 to 2131296265, in name order.
     */
    public static final class font {
        private font() {
        }

        public static int tos_bold_685 = 2131296262;

        public static int tos_bold_700 = 2131296263;

        public static int tos_medium_465 = 2131296264;

        public static int tos_regular_400 = 2131296265;
    }

    /**
     * View ids held in mutable ints, so click handling must compare them with if/else rather than
     * switch. findViewById returns null when the inflated tree has no view with the given id.
     */
    public static final class id {
        private id() {
        }

        /**
         * Names order by character code: uppercase before underscore, underscore before lowercase. Hence
         * adChoicesView, adIcon, then ad_container.
         */
        public static int adChoicesView = 2131361879;

        public static int adChoicesViewCard = 2131361880;

        public static int adIcon = 2131361881;

        public static int ad_container = 2131361892;

        public static int app_bar = 2131361951;

        public static int app_bar_layout = 2131361952;

        public static int banner = 2131362000;

        public static int bg_gradient = 2131362013;

        public static int bottom_background = 2131362033;

        public static int bottom_line = 2131362035;

        public static int bottom_to_top = 2131362036;

        public static int btn_download = 2131362093;

        public static int btn_group = 2131362101;

        public static int btn_left = 2131362102;

        public static int btn_right = 2131362118;

        public static int call_to_action = 2131362134;

        public static int cardView = 2131362144;

        public static int center = 2131362159;

        public static int clRoot = 2131362183;

        public static int cl_discover_loading = 2131362188;

        public static int cl_root = 2131362192;

        public static int cl_subject_res = 2131362193;

        public static int cl_titleBar = 2131362194;

        public static int container = 2131362236;

        public static int content_container = 2131362241;

        public static int content_layout = 2131362242;

        public static int coverview = 2131362254;

        /**
         * coverview and coverviewMask are different ids, 2131362254 and 2131362255. A lookup with one
         * never returns the other view.
         */
        public static int coverviewMask = 2131362255;

        public static int divider = 2131362310;

        public static int ev_post_des = 2131362400;

        public static int expand = 2131362451;

        public static int extra_900 = 2131362454;

        public static int flAdContainer = 2131362504;

        public static int flContent = 2131362514;

        public static int flRoot = 2131362516;

        public static int flStateView = 2131362517;

        /**
         * flSubtitle (2131362518) and vSubtitle (2131364363) are unrelated ids despite the shared word.
         */
        public static int flSubtitle = 2131362518;

        public static int fl_auto = 2131362521;

        public static int fl_container = 2131362522;

        public static int fl_download_loading = 2131362524;

        public static int fl_root = 2131362529;

        public static int fl_select_all_bg = 2131362530;

        public static int fl_state = 2131362531;

        public static int go_to_setting = 2131362574;

        public static int group = 2131362584;

        public static int group_content = 2131362585;

        public static int group_content_bg = 2131362586;

        public static int guideline = 2131362590;

        public static int header_d = 2131362594;

        public static int iev_info = 2131362651;

        public static int import_700 = 2131362685;

        public static int item_root = 2131362711;

        public static int iv = 2131362714;

        public static int ivAdAvatar = 2131362715;

        /**
         * ivBack (2131362722) and iv_back (2131362751) are separate ids. So are tvTitle and tv_title,
         * tvDesc and tv_desc, tvLike and tv_like, tvName and tv_name, tvComment and tv_comment, ivShare
         * and iv_share, clRoot and cl_root, and flRoot and fl_root. A lookup with one spelling never
         * finds a view tagged with the other.
         */
        public static int ivBack = 2131362722;

        public static int ivDefaultImage = 2131362735;

        public static int ivShare = 2131362741;

        public static int iv_ad = 2131362744;

        public static int iv_all = 2131362748;

        public static int iv_arrow = 2131362749;

        public static int iv_back = 2131362751;

        public static int iv_bg = 2131362752;

        public static int iv_btn_download_icon = 2131362753;

        public static int iv_cast = 2131362754;

        public static int iv_check = 2131362755;

        public static int iv_close = 2131362758;

        public static int iv_cover = 2131362760;

        public static int iv_default_image = 2131362762;

        public static int iv_download = 2131362764;

        public static int iv_favorite = 2131362770;

        public static int iv_hottest = 2131362773;

        public static int iv_icon = 2131362774;

        public static int iv_latest = 2131362776;

        public static int iv_menu = 2131362782;

        public static int iv_no_connection = 2131362786;

        public static int iv_play = 2131362789;

        public static int iv_play_status = 2131362794;

        public static int iv_playlist_page_corner = 2131362798;

        public static int iv_share = 2131362813;

        public static int iv_short_cover = 2131362814;

        public static int iv_subscribe = 2131362831;

        public static int iv_tag = 2131362834;

        /**
         * layout_history_2_1 to layout_history_2_5 sit between layout_history_2 and layout_history_3,
         * with ids 2131362858 to 2131362862. Each is distinct from layout_history_2 itself.
         */
        public static int layout_history_1 = 2131362856;

        public static int layout_history_2 = 2131362857;

        public static int layout_history_2_1 = 2131362858;

        public static int layout_history_2_2 = 2131362859;

        public static int layout_history_2_3 = 2131362860;

        public static int layout_history_2_4 = 2131362861;

        public static int layout_history_2_5 = 2131362862;

        public static int layout_history_3 = 2131362863;

        public static int layout_history_4 = 2131362864;

        public static int layout_history_5 = 2131362865;

        public static int layout_trending_1 = 2131362873;

        public static int layout_trending_2 = 2131362874;

        public static int layout_tv_episode = 2131362876;

        public static int left_to_right = 2131362883;

        public static int linear = 2131362896;

        public static int llRootView = 2131362915;

        public static int ll_btn = 2131362920;

        public static int ll_ctr = 2131362925;

        public static int ll_download = 2131362928;

        public static int ll_download_inner = 2131362929;

        public static int ll_tab_movie = 2131362944;

        public static int ll_tip = 2131362945;

        public static int load_view = 2131362954;

        public static int loading = 2131362955;

        public static int loading_stub = 2131362960;

        public static int mRefreshLayout = 2131362979;

        public static int mRv = 2131362980;

        public static int main_op_movie_rank_corner = 2131362996;

        public static int main_op_movie_rank_image = 2131362997;

        public static int main_op_movie_rank_more_mask = 2131362998;

        public static int main_op_movie_rank_title = 2131363001;

        public static int main_operation_movie_more_text = 2131363007;

        public static int main_operation_movie_rank_recycler = 2131363008;

        public static int main_operation_movie_rank_title = 2131363009;

        public static int maskLayoutIcon = 2131363011;

        public static int maskView = 2131363012;

        public static int medium_600 = 2131363237;

        public static int movie_list = 2131363259;

        public static int nativeView = 2131363293;

        public static int native_ad_body = 2131363298;

        public static int native_ad_icon = 2131363301;

        public static int native_ad_title = 2131363304;

        public static int no_connection_title = 2131363340;

        public static int no_network_stub = 2131363341;

        public static int no_result_stub = 2131363342;

        public static int ns_post_des = 2131363370;

        public static int pb_loading = 2131363481;

        public static int popup_filter_view = 2131363567;

        public static int popup_filter_view_linear = 2131363568;

        public static int post_detail_loading = 2131363574;

        public static int progressBar = 2131363590;

        /**
         * progressBar (2131363590) and progress_bar (2131363591) are different ids, as are
         * progress_bar_btn_download and progress_bar_select_all.
         */
        public static int progress_bar = 2131363591;

        public static int progress_bar_btn_download = 2131363592;

        public static int progress_bar_select_all = 2131363593;

        public static int progress_guideline = 2131363595;

        public static int radial = 2131363667;

        public static int recycler_view = 2131363678;

        public static int recycler_view_tags = 2131363679;

        public static int regula_400 = 2131363688;

        public static int restart = 2131363695;

        public static int retry = 2131363696;

        public static int reverse = 2131363697;

        public static int right_to_left = 2131363707;

        public static int root = 2131363724;

        public static int rv = 2131363732;

        public static int rv_list = 2131363739;

        public static int rv_tags = 2131363745;

        public static int seek_bar = 2131363795;

        public static int syvaNixAdView = 2131363813;

        public static int short_tv_tips = 2131363814;

        public static int shrink = 2131363824;

        public static int start = 2131363872;

        public static int stateRoot = 2131363877;

        public static int state_view = 2131363878;

        public static int store_mark_container = 2131363887;

        public static int store_mark_view = 2131363888;

        public static int sub_movie_header_bg = 2131363892;

        public static int sub_operation_appointment_booked = 2131363893;

        public static int sub_operation_appointment_booked_hot = 2131363894;

        public static int sub_operation_appointment_booked_layout = 2131363895;

        public static int sub_operation_appointment_checked = 2131363896;

        public static int sub_operation_appointment_checked_icon = 2131363897;

        public static int sub_operation_appointment_corner = 2131363898;

        public static int sub_operation_appointment_image = 2131363899;

        public static int sub_operation_appointment_item_title = 2131363900;

        public static int sub_operation_appointment_recycle = 2131363901;

        public static int sub_operation_appointment_title = 2131363902;

        public static int sub_operation_appointment_unchecked = 2131363903;

        public static int sub_operation_appointment_unchecked_icon = 2131363904;

        public static int sub_operation_appointment_unchecked_text = 2131363905;

        public static int sub_operation_title_text = 2131363925;

        public static int sub_operation_variable_image = 2131363926;

        public static int sub_operation_variable_item_title = 2131363927;

        public static int sub_operation_variable_recycle = 2131363928;

        public static int sub_operation_variable_title = 2131363929;

        public static int swipe_refresh = 2131363947;

        public static int tab = 2131363949;

        public static int tab_ep_title = 2131363955;

        public static int tab_movie = 2131363957;

        public static int tab_root = 2131363958;

        public static int tab_text = 2131363959;

        public static int tabs_rv = 2131363963;

        public static int title_line = 2131364036;

        /**
         * tool_bar (2131364048), toolbar (2131364049) and toolbar_d (2131364050) are three distinct ids.
         */
        public static int tool_bar = 2131364048;

        public static int toolbar = 2131364049;

        public static int toolbar_d = 2131364050;

        public static int top_bg = 2131364054;

        public static int top_guideline = 2131364055;

        public static int top_to_bottom = 2131364056;

        public static int tvBtn = 2131364094;

        public static int tvComment = 2131364103;

        public static int tvDes = 2131364109;

        public static int tvDesc = 2131364110;

        public static int tvHideTxt = 2131364117;

        public static int tvInfoContent = 2131364119;

        public static int tvInfoTitle = 2131364120;

        public static int tvLike = 2131364123;

        public static int tvName = 2131364126;

        public static int tvNameSelected = 2131364127;

        public static int tvTitle = 2131364140;

        public static int tvTitle_expand = 2131364141;

        public static int tv_auto_unlock = 2131364159;

        public static int tv_btn_download = 2131364164;

        public static int tv_comment = 2131364170;

        public static int tv_complete = 2131364171;

        public static int tv_default_title = 2131364178;

        public static int tv_desc = 2131364180;

        public static int tv_download_ep_count = 2131364187;

        public static int tv_download_title = 2131364191;

        public static int tv_duration = 2131364194;

        public static int tv_ep = 2131364196;

        public static int tv_episode = 2131364197;

        public static int tv_err = 2131364199;

        public static int tv_favorite = 2131364200;

        public static int tv_genre = 2131364206;

        public static int tv_info = 2131364213;

        public static int tv_language = 2131364222;

        public static int tv_like = 2131364226;

        public static int tv_menu = 2131364230;

        public static int tv_msg = 2131364233;

        public static int tv_name = 2131364234;

        public static int tv_no_more = 2131364236;

        public static int tv_no_result = 2131364237;

        public static int tv_play_title = 2131364244;

        public static int tv_progress_des = 2131364251;

        public static int tv_rank = 2131364254;

        public static int tv_reset = 2131364261;

        public static int tv_resolution = 2131364262;

        public static int tv_retry = 2131364263;

        public static int tv_score = 2131364269;

        public static int tv_select_all = 2131364272;

        public static int tv_setting = 2131364274;

        public static int tv_speed = 2131364290;

        public static int tv_subject_num = 2131364297;

        public static int tv_tabs = 2131364300;

        public static int tv_tag = 2131364301;

        public static int tv_tip_icon = 2131364306;

        public static int tv_tip_operation = 2131364307;

        public static int tv_tips = 2131364308;

        public static int tv_title = 2131364309;

        public static int tv_titleText = 2131364310;

        public static int tv_title_2 = 2131364311;

        public static int tv_title_trending = 2131364312;

        public static int tv_type = 2131364317;

        public static int tv_unlock = 2131364318;

        public static int tv_view_all = 2131364323;

        public static int tv_watch = 2131364324;

        public static int up_background = 2131364339;

        public static int vSubtitle = 2131364363;

        public static int v_banner_1 = 2131364364;

        public static int v_banner_2 = 2131364365;

        public static int v_banner_3 = 2131364366;

        public static int v_banner_bg = 2131364367;

        public static int v_bar_space = 2131364368;

        public static int v_bg = 2131364369;

        public static int v_bottom = 2131364370;

        public static int v_content_gap = 2131364371;

        public static int v_corner = 2131364372;

        public static int v_cover_1 = 2131364373;

        public static int v_des_1 = 2131364374;

        public static int v_des_2 = 2131364375;

        public static int v_des_3 = 2131364376;

        public static int v_des_4 = 2131364377;

        public static int v_des_5 = 2131364378;

        public static int v_ep = 2131364379;

        public static int v_filter_1 = 2131364380;

        public static int v_filter_2 = 2131364381;

        public static int v_filter_3 = 2131364382;

        public static int v_play = 2131364385;

        public static int v_progress_gesture = 2131364386;

        public static int v_subject_res_line = 2131364387;

        public static int v_title = 2131364388;

        public static int v_title_1 = 2131364389;

        public static int v_title_2 = 2131364390;

        public static int v_title_trending = 2131364391;

        public static int v_top_bg = 2131364392;

        public static int v_top_space = 2131364393;

        public static int view = 2131364400;

        public static int view_line = 2131364410;

        public static int view_load = 2131364411;

        public static int view_red = 2131364416;

        public static int view_video_item = 2131364426;

        /**
         * Ids skip values: v_play is 2131364385 right after v_filter_3 at 2131364382. The number of
         * fields does not give the id range.
         */
        public static int vs_unlock = 2131364436;
    }

    /**
     * Layout ids used for inflation. The fields are mutable ints, so assigning one at runtime would
     * change what every later inflate reading it loads.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_common_fragment = 2131558462;

        public static int activity_movie_filter = 2131558475;

        public static int activity_play_list = 2131558476;

        public static int adapter_play_list = 2131558527;

        public static int fragment_category = 2131558601;

        public static int fragment_movie = 2131558615;

        public static int fragment_play_list = 2131558617;

        public static int header_movie = 2131558625;

        public static int home_adapter_movie = 2131558626;

        /**
         * home_empty_no_network, home_empty_no_result and home_empty_view_loading are three consecutive
         * ids, 2131558630 to 2131558632. Each picks a different layout.
         */
        public static int home_empty_no_network = 2131558630;

        public static int home_empty_no_result = 2131558631;

        public static int home_empty_view_loading = 2131558632;

        public static int home_layout_movie_tabs = 2131558634;

        public static int item_ad = 2131558644;

        public static int layout_view_container = 2131558726;

        /**
         * native_home_video_tab_page_layout (2131558863) and short_tv_native_home_video_tab_page_layout
         * (2131559112) are distinct. The same holds for native_trending_native_layout and its short_tv_
         * counterpart.
         */
        public static int native_home_video_tab_page_layout = 2131558863;

        public static int native_trending_native_layout = 2131558879;

        /**
         * Each pugc_short_tv_ layout has a separate short_tv_ id with the same ending. For example,
         * pugc_short_tv_item_episode is 2131559022 and short_tv_item_episode is 2131559092. Inflating
         * one never yields the other, so a change must target the field the screen actually uses.
         */
        public static int pugc_short_tv_base_layout_default_view = 2131559018;

        public static int pugc_short_tv_base_list_fragment_layout = 2131559019;

        public static int pugc_short_tv_dialog_episode_list = 2131559020;

        public static int pugc_short_tv_fragment_download_res = 2131559021;

        public static int pugc_short_tv_item_episode = 2131559022;

        public static int pugc_short_tv_item_language_select = 2131559023;

        public static int pugc_short_tv_item_trending = 2131559024;

        public static int pugc_short_tv_item_video = 2131559025;

        public static int pugc_short_tv_item_video_pop = 2131559026;

        public static int pugc_short_tv_layout_category = 2131559027;

        public static int pugc_short_tv_layout_discover_header = 2131559028;

        public static int pugc_short_tv_layout_favorite = 2131559029;

        public static int pugc_short_tv_layout_skeleton_drawing_discover = 2131559030;

        public static int pugc_short_tv_op_appointment = 2131559031;

        public static int pugc_short_tv_op_appointment_item = 2131559032;

        public static int pugc_short_tv_op_custom = 2131559033;

        public static int pugc_short_tv_op_custom_item = 2131559034;

        public static int pugc_short_tv_op_item_movie_rank = 2131559035;

        public static int pugc_short_tv_op_item_movie_rank_more = 2131559036;

        public static int pugc_short_tv_op_ranking = 2131559037;

        public static int pugc_short_tv_view_banner = 2131559038;

        public static int pugc_short_tv_view_content_no_connection = 2131559039;

        public static int short_tv_activity_comm = 2131559066;

        public static int short_tv_base_common_toast_layout = 2131559067;

        public static int short_tv_base_item_load_more = 2131559068;

        public static int short_tv_base_layout_default_view = 2131559069;

        public static int short_tv_base_layout_new_success_toast = 2131559070;

        public static int short_tv_base_layout_with_no_network = 2131559071;

        public static int short_tv_base_list_fragment_layout = 2131559072;

        public static int short_tv_cover_duartion = 2131559073;

        public static int short_tv_cover_language = 2131559074;

        public static int short_tv_default_base_layout = 2131559075;

        public static int short_tv_default_base_loading_layout = 2131559076;

        public static int short_tv_default_state_view_layout = 2131559077;

        public static int short_tv_dialog_download_res_main = 2131559078;

        public static int short_tv_dialog_episode_list = 2131559079;

        public static int short_tv_dialog_language_list = 2131559080;

        public static int short_tv_dialog_unlock_tips = 2131559081;

        public static int short_tv_download_view_type_list = 2131559082;

        public static int short_tv_fragment_default_base_layout = 2131559083;

        public static int short_tv_fragment_dialog_list = 2131559084;

        public static int short_tv_fragment_discover = 2131559085;

        public static int short_tv_fragment_download_res = 2131559086;

        public static int short_tv_fragment_download_res_ad = 2131559087;

        public static int short_tv_fragment_short_tv_detail = 2131559088;

        public static int short_tv_item_banner = 2131559089;

        public static int short_tv_item_cast = 2131559090;

        public static int short_tv_item_download_tag = 2131559091;

        public static int short_tv_item_episode = 2131559092;

        public static int short_tv_item_history = 2131559093;

        public static int short_tv_item_immersion_ad = 2131559094;

        public static int short_tv_item_language_select = 2131559095;

        public static int short_tv_item_trending = 2131559096;

        public static int short_tv_item_trending_title = 2131559097;

        public static int short_tv_item_video = 2131559098;

        public static int short_tv_item_video_pop = 2131559099;

        public static int short_tv_layout_category = 2131559100;

        public static int short_tv_layout_discover_header = 2131559101;

        public static int short_tv_layout_download_loading = 2131559102;

        public static int short_tv_layout_episode_list_net_err = 2131559103;

        public static int short_tv_layout_favorite = 2131559104;

        public static int short_tv_layout_play_detail = 2131559105;

        public static int short_tv_layout_skeleton_drawing_discover = 2131559106;

        public static int short_tv_layout_skeleton_drawing_item_history = 2131559107;

        public static int short_tv_layout_skeleton_drawing_item_trending = 2131559108;

        public static int short_tv_layout_video_item_view = 2131559109;

        public static int short_tv_layout_video_pop = 2131559110;

        public static int short_tv_libui_layout_title = 2131559111;

        public static int short_tv_native_home_video_tab_page_layout = 2131559112;

        public static int short_tv_native_trending_native_layout = 2131559113;

        public static int short_tv_op_appointment = 2131559114;

        public static int short_tv_op_appointment_item = 2131559115;

        public static int short_tv_op_custom = 2131559116;

        public static int short_tv_op_custom_item = 2131559117;

        public static int short_tv_op_item_movie_rank = 2131559118;

        public static int short_tv_op_item_movie_rank_more = 2131559119;

        public static int short_tv_op_ranking = 2131559120;

        public static int short_tv_tab_list_item = 2131559121;

        public static int short_tv_tag_item = 2131559122;

        public static int short_tv_view_ad_layout = 2131559123;

        public static int short_tv_view_banner = 2131559124;

        public static int short_tv_view_content_no_connection = 2131559125;

        public static int short_tv_view_download_info_extend_layout = 2131559126;

        public static int short_tv_view_load_more = 2131559127;

        /**
         * syvanix_ has no underscore before "tv", and "t" sorts after "_". So this name follows every
         * short_tv_ name and takes the last id, 2131559128.
         */
        public static int syvanix_view_ugc_video_item_load_more_hor = 2131559128;
    }

    /**
     * Mipmap ids ascend by name, with a jump from icon_error_no_network (2131755045) to
     * short_tv_ad_ic_video_comment (2131755063). Never compute one id from another.
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_rank_01 = 2131755040;

        public static int ic_rank_02 = 2131755041;

        public static int ic_rank_03 = 2131755042;

        /**
         * ic_rank_defalut (2131755043) and short_tv_ic_rank_defalut (2131755100) are separate ids and
         * must be referenced exactly as declared.
         */
        public static int ic_rank_defalut = 2131755043;

        public static int ic_sub_operation_filter = 2131755044;

        public static int icon_error_no_network = 2131755045;

        public static int short_tv_ad_ic_video_comment = 2131755063;

        public static int short_tv_ad_ic_video_like = 2131755064;

        public static int short_tv_ad_ic_video_share = 2131755065;

        public static int short_tv_add_subscribe = 2131755066;

        public static int short_tv_bg_appointment_corner = 2131755067;

        public static int short_tv_download = 2131755068;

        public static int short_tv_ic_appointment_hot = 2131755069;

        public static int short_tv_ic_arrow_right = 2131755070;

        public static int short_tv_ic_banner_play = 2131755071;

        public static int short_tv_ic_cast = 2131755072;

        public static int short_tv_ic_close = 2131755073;

        public static int short_tv_ic_default_video = 2131755074;

        public static int short_tv_ic_down_more = 2131755075;

        public static int short_tv_ic_download_ad = 2131755076;

        public static int short_tv_ic_download_favorite = 2131755077;

        public static int short_tv_ic_download_favorite_select = 2131755078;

        public static int short_tv_ic_download_group_selected = 2131755079;

        public static int short_tv_ic_download_red = 2131755080;

        public static int short_tv_ic_download_share = 2131755081;

        public static int short_tv_ic_download_sub = 2131755082;

        public static int short_tv_ic_download_white = 2131755083;

        public static int short_tv_ic_episode = 2131755084;

        /**
         * short_tv_ic_favorite, short_tv_ic_favorite_selected, short_tv_ic_favorite_white and
         * short_tv_ic_favorited are four different ids, 2131755085 to 2131755088.
         */
        public static int short_tv_ic_favorite = 2131755085;

        public static int short_tv_ic_favorite_selected = 2131755086;

        public static int short_tv_ic_favorite_white = 2131755087;

        public static int short_tv_ic_favorited = 2131755088;

        public static int short_tv_ic_hottest = 2131755089;

        public static int short_tv_ic_latest = 2131755090;

        public static int short_tv_ic_like = 2131755091;

        public static int short_tv_ic_like_selected = 2131755092;

        public static int short_tv_ic_lock = 2131755093;

        public static int short_tv_ic_no_content = 2131755094;

        public static int short_tv_ic_no_error = 2131755095;

        public static int short_tv_ic_no_network = 2131755096;

        public static int short_tv_ic_play_dark = 2131755097;

        public static int short_tv_ic_play_white_trending = 2131755098;

        public static int short_tv_ic_playing = 2131755099;

        public static int short_tv_ic_rank_defalut = 2131755100;

        public static int short_tv_ic_short_tv = 2131755101;

        public static int short_tv_ic_split = 2131755102;

        public static int short_tv_ic_sub_op_appointment = 2131755103;

        public static int short_tv_ic_sub_op_appointment_checked = 2131755104;

        public static int short_tv_ic_up_hide = 2131755105;

        public static int short_tv_ic_video_share = 2131755106;

        public static int short_tv_icon_play_white = 2131755107;

        public static int short_tv_icon_white_back = 2131755108;

        public static int short_tv_libui_ic_back_black = 2131755109;

        public static int short_tv_movie_staff_default_avatar = 2131755110;

        public static int short_tv_pause = 2131755111;
    }

    /**
     * String ids. The field holds only the id, so the text must be resolved at runtime, for example
     * through getString.
     */
    public static final class string {
        private string() {
        }

        public static int download_short_tv_unlock_success_toast = 2131952051;

        public static int download_short_tv_unselected_toast = 2131952052;

        public static int download_short_tv_watch_ad_all = 2131952053;

        public static int filter_confirm = 2131952167;

        public static int filter_more_title = 2131952168;

        public static int filter_reset = 2131952169;

        public static int home_reset_text = 2131952227;

        public static int no_filter_result = 2131952555;

        /**
         * short_tv_Continue_Watching sorts first because uppercase C and R precede lowercase a. It is a
         * different id from short_tv_continue_watch (2131952760).
         */
        public static int short_tv_Continue_Watching = 2131952743;

        public static int short_tv_Retry = 2131952744;

        public static int short_tv_all = 2131952745;

        public static int short_tv_all_short_tv = 2131952746;

        public static int short_tv_appointment_add_success = 2131952747;

        public static int short_tv_appointment_delete_success = 2131952748;

        public static int short_tv_appointment_episode_alert_title = 2131952749;

        public static int short_tv_appointment_movie_alert_description = 2131952750;

        public static int short_tv_appointment_movie_alert_title = 2131952751;

        public static int short_tv_appointment_series_alert_description = 2131952752;

        public static int short_tv_auto_unlock = 2131952753;

        public static int short_tv_auto_unlock_off = 2131952754;

        public static int short_tv_auto_unlock_on = 2131952755;

        public static int short_tv_category_all = 2131952756;

        public static int short_tv_category_hottest = 2131952757;

        public static int short_tv_category_latest = 2131952758;

        public static int short_tv_category_view_all = 2131952759;

        public static int short_tv_continue_watch = 2131952760;

        public static int short_tv_download = 2131952761;

        public static int short_tv_download_ep_selected_count = 2131952762;

        public static int short_tv_download_movie = 2131952763;

        public static int short_tv_download_no_options_toast = 2131952764;

        public static int short_tv_download_select_all = 2131952765;

        public static int short_tv_download_watch_ad_ep = 2131952766;

        public static int short_tv_download_watch_ad_tips = 2131952767;

        public static int short_tv_error_load_failed = 2131952768;

        public static int short_tv_favorite = 2131952769;

        public static int short_tv_favorite_remove_toast = 2131952770;

        public static int short_tv_favorite_removed = 2131952771;

        public static int short_tv_favorite_toast = 2131952772;

        public static int short_tv_filter = 2131952773;

        public static int short_tv_go_to_setting = 2131952774;

        /**
         * Ids here are not contiguous. short_tv_language is 2131952776 after short_tv_go_to_setting at
         * 2131952774, and 2131952790 and 2131952800 to 2131952802 are also skipped.
         */
        public static int short_tv_language = 2131952776;

        public static int short_tv_liked = 2131952777;

        public static int short_tv_liked_removed = 2131952778;

        /**
         * short_tv_load_Load_failed (2131952779) and short_tv_error_load_failed (2131952768) are
         * distinct strings.
         */
        public static int short_tv_load_Load_failed = 2131952779;

        public static int short_tv_load_no_more = 2131952780;

        public static int short_tv_loadinging = 2131952781;

        public static int short_tv_most_trending = 2131952782;

        public static int short_tv_movie_title = 2131952783;

        public static int short_tv_my_list = 2131952784;

        public static int short_tv_net_err = 2131952785;

        public static int short_tv_no_calender_permission = 2131952786;

        public static int short_tv_no_connection = 2131952787;

        public static int short_tv_no_content = 2131952788;

        public static int short_tv_no_error_content = 2131952789;

        public static int short_tv_no_language_toast = 2131952791;

        /**
         * short_tv_no_network, short_tv_no_network_title and short_tv_no_network_toast are three ids,
         * 2131952792 to 2131952794. short_tv_net_err is a fourth.
         */
        public static int short_tv_no_network = 2131952792;

        public static int short_tv_no_network_title = 2131952793;

        public static int short_tv_no_network_toast = 2131952794;

        public static int short_tv_play = 2131952795;

        public static int short_tv_remind_me = 2131952796;

        public static int short_tv_reminder_set = 2131952797;

        public static int short_tv_save = 2131952798;

        public static int short_tv_share = 2131952799;

        public static int short_tv_str_hide = 2131952803;

        public static int short_tv_str_info = 2131952804;

        public static int short_tv_str_more = 2131952805;

        public static int short_tv_subject_num = 2131952806;

        public static int short_tv_subscribe = 2131952807;

        public static int short_tv_subtitle_download_failed = 2131952808;

        public static int short_tv_subtitle_enable_toast = 2131952809;

        public static int short_tv_subtitle_is_downloading = 2131952810;

        public static int short_tv_subtitle_switch_toast = 2131952811;

        public static int short_tv_subtitle_turn_off_toast = 2131952812;

        public static int short_tv_subtitle_turn_on_toast = 2131952813;

        public static int short_tv_trailer = 2131952814;

        public static int short_tv_unlock = 2131952815;

        public static int short_tv_unlock_in_order = 2131952816;

        public static int short_tv_unlock_success = 2131952817;

        public static int short_tv_unsubscribe = 2131952818;

        public static int short_tv_up_next = 2131952819;

        public static int short_tv_watch_ad_tips = 2131952820;

        public static int short_tv_watching_online = 2131952821;

        public static int str_ad_video_error_tips = 2131952855;
    }

    /**
     * Names order by character code. The SyvaNix names come first, then hort_tv_roundStyle_circle,
     * then the short_tv_ and style_ names.
     */
    public static final class style {
        private style() {
        }

        public static int SyvaNixBottomDialogAnimation = 2132017742;

        public static int SyvaNixBottomDialogTheme = 2132017743;

        /**
         * hort_tv_roundStyle_circle is 2132018585, thirty below short_tv_roundStyle_2 at 2132018615.
         */
        public static int hort_tv_roundStyle_circle = 2132018585;

        public static int short_tv_roundStyle_2 = 2132018615;

        public static int short_tv_roundStyle_4 = 2132018616;

        public static int short_tv_roundStyle_8 = 2132018617;

        public static int short_tv_roundStyle_top_4 = 2132018618;

        public static int short_tv_style_extra_import_text = 2132018619;

        public static int short_tv_style_import_text = 2132018620;

        public static int short_tv_style_medium_small_text = 2132018621;

        public static int short_tv_style_medium_text = 2132018622;

        public static int short_tv_style_regula_bigger_text = 2132018623;

        public static int short_tv_style_regular_text = 2132018624;

        public static int short_tv_style_tip_text = 2132018625;

        public static int short_tv_style_title_text = 2132018626;

        public static int style_bold_text = 2132018627;

        public static int style_common_button = 2132018628;

        public static int style_regular_text = 2132018635;

        public static int style_semibold_text = 2132018636;

        public static int style_tab_layout = 2132018637;
    }

    /**
     * Each int[] lists R$attr ids in ascending order. Each Name_attr int is that attribute's index in
     * its array. Reordering an array without renumbering its indices makes TypedArray reads return the
     * wrong attribute.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Index 0 of CornerTextView, whose only entry, 2130970071, is R$attr.rectangleShape.
         */
        public static int CornerTextView_rectangleShape = 0;

        public static int ExpandView_pop_Init_state = 0;

        public static int ExpandView_pop_collapse_gap = 1;

        public static int ExpandView_pop_ellipsis = 2;

        public static int ExpandView_pop_expand_bg_Color = 3;

        public static int ExpandView_pop_expand_gap = 4;

        public static int ExpandView_pop_expand_hint = 5;

        public static int ExpandView_pop_expand_hint_color = 6;

        public static int ExpandView_pop_hash_tag_color = 7;

        public static int ExpandView_pop_hint_text_size = 8;

        public static int ExpandView_pop_reverse_Lines = 9;

        public static int ExpandView_pop_show_expand_hint = 10;

        public static int ExpandView_pop_show_hint_icon = 11;

        public static int ExpandView_pop_show_shrink_hint = 12;

        public static int ExpandView_pop_shrink_bg_color = 13;

        public static int ExpandView_pop_shrink_hint = 14;

        public static int ExpandView_pop_shrink_hint_color = 15;

        /**
         * The last of ExpandView's seventeen entries: index 16 is 2130970032, which is
         * R$attr.pop_toggle_enabled.
         */
        public static int ExpandView_pop_toggle_enabled = 16;

        /**
         * Indices follow id order, not start/centre/end. Center is 0 (2130969480), end is 1, and start
         * is 2 (2130969482).
         */
        public static int SyvaNixGradientTextView_gradientTvCenterColor = 0;

        public static int SyvaNixGradientTextView_gradientTvEndColor = 1;

        public static int SyvaNixGradientTextView_gradientTvStartColor = 2;

        public static int SyvaNixRoundedConstraintLayout_bottomLeftRadius = 0;

        public static int SyvaNixRoundedConstraintLayout_bottomRightRadius = 1;

        /**
         * cornerRadius is index 2 (2130969234), between the bottom and top radii, because that is where
         * its id falls.
         */
        public static int SyvaNixRoundedConstraintLayout_cornerRadius = 2;

        public static int SyvaNixRoundedConstraintLayout_topLeftRadius = 3;

        public static int SyvaNixRoundedConstraintLayout_topRightRadius = 4;

        /**
         * The three shimmer layouts use the same indices 0 to 19 over identical attribute lists. For
         * example, duration is index 7 (2130970154) in each.
         */
        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_auto_start = 0;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_base_alpha = 1;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_base_color = 2;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_clip_to_children = 3;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_colored = 4;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_direction = 5;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_dropoff = 6;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_duration = 7;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_fixed_height = 8;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_fixed_width = 9;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_height_ratio = 10;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_highlight_alpha = 11;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_highlight_color = 12;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_intensity = 13;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_repeat_count = 14;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_repeat_delay = 15;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_repeat_mode = 16;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_shape = 17;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_tilt = 18;

        public static int SyvaNixShimmerConstraintLayout_short_tv_shimmer_width_ratio = 19;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_auto_start = 0;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_base_alpha = 1;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_base_color = 2;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_clip_to_children = 3;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_colored = 4;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_direction = 5;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_dropoff = 6;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_duration = 7;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_height = 8;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_width = 9;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_height_ratio = 10;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_highlight_alpha = 11;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_highlight_color = 12;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_intensity = 13;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_count = 14;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_delay = 15;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_mode = 16;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_shape = 17;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_tilt = 18;

        public static int SyvaNixShimmerFrameLayout_short_tv_shimmer_width_ratio = 19;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_auto_start = 0;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_base_alpha = 1;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_base_color = 2;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_clip_to_children = 3;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_colored = 4;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_direction = 5;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_dropoff = 6;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_duration = 7;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_fixed_height = 8;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_fixed_width = 9;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_height_ratio = 10;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_highlight_alpha = 11;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_highlight_color = 12;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_intensity = 13;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_repeat_count = 14;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_repeat_delay = 15;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_repeat_mode = 16;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_shape = 17;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_tilt = 18;

        public static int SyvaNixShimmerLinearLayout_short_tv_shimmer_width_ratio = 19;

        public static int StateView_screen_type = 0;

        public static int TitleLayout_backIconRes = 0;

        public static int TitleLayout_isShowBack = 1;

        public static int TitleLayout_menuRes = 2;

        public static int TitleLayout_showLine = 3;

        public static int TitleLayout_titleBackgroundColor = 4;

        /**
         * Index 5 of TitleLayout is 2130970417, which is R$attr.titleGravity. titleBackgroundColor
         * (2130970413) sits at index 4 just before it.
         */
        public static int TitleLayout_titleGravity = 5;

        public static int TitleLayout_titleText = 6;

        public static int TitleLayout_titleTextColor = 7;

        public static int TitleLayout_titleTextSize = 8;

        public static int download_view_iconSrc = 0;

        public static int download_view_icon_tint = 1;

        public static int download_view_playIconSrc = 2;

        public static int download_view_tips_textColor = 3;

        public static int download_view_tips_textSize = 4;

        public static int download_view_tips_textStyle = 5;

        public static int download_view_tips_textVisibility = 6;

        public static int[] CornerTextView;

        public static int[] ExpandView;

        public static int[] SyvaNixGradientTextView;

        public static int[] SyvaNixRoundedConstraintLayout;

        /**
         * The three shimmer arrays hold the same twenty ids but are separate array objects. Writing into
         * one leaves the other two unchanged.
         */
        public static int[] SyvaNixShimmerConstraintLayout;

        public static int[] SyvaNixShimmerFrameLayout;

        public static int[] SyvaNixShimmerLinearLayout;

        public static int[] StateView;

        public static int[] TitleLayout;

        public static int[] download_view;

        static {
            CornerTextView = new int[] {
                2130970071
            };
            // Each array's length must exceed its highest index. ExpandView needs 17 entries for index 16.
            ExpandView = new int[] {
                2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032
            };
            SyvaNixGradientTextView = new int[] {
                2130969480, 2130969481, 2130969482
            };
            SyvaNixRoundedConstraintLayout = new int[] {
                2130968998, 2130969003, 2130969234, 2130970442, 2130970446
            };
            SyvaNixShimmerConstraintLayout = new int[] {
                2130970147, 2130970148, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166
            };
            SyvaNixShimmerFrameLayout = new int[] {
                2130970147, 2130970148, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166
            };
            SyvaNixShimmerLinearLayout = new int[] {
                2130970147, 2130970148, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166
            };
            StateView = new int[] {
                2130970094
            };
            TitleLayout = new int[] {
                2130968687, 2130969550, 2130969797, 2130970177, 2130970413, 2130970417, 2130970425, 2130970427, 2130970429
            };
            // iconSrc (2130969518) is at index 0 through tips_textVisibility (2130970411) at index 6.
            download_view = new int[] {
                2130969518, 2130969522, 2130970003, 2130970408, 2130970409, 2130970410, 2130970411
            };
        }
    }
}
