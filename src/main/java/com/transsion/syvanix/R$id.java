package com.transsion.syvanix;

/**
 * View ids held in mutable ints, so click handling must compare them with if/else rather than
 * switch. findViewById returns null when the inflated tree has no view with the given id.
 */
public final class R$id {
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

  private R$id() {}
}
