package com.transsion.syvanix;

/**
 * String ids. The field holds only the id, so the text must be resolved at runtime, for example
 * through getString.
 */
public final class R$string {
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

  private R$string() {}
}
