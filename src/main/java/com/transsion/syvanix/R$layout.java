package com.transsion.syvanix;

/**
 * Layout ids used for inflation. The fields are mutable ints, so assigning one at runtime would
 * change what every later inflate reading it loads.
 */
public final class R$layout {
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

  private R$layout() {}
}
