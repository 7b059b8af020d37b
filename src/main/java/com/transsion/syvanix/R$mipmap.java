package com.transsion.syvanix;

/**
 * Mipmap ids ascend by name, with a jump from icon_error_no_network (2131755045) to
 * short_tv_ad_ic_video_comment (2131755063). Never compute one id from another.
 */
public final class R$mipmap {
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

  private R$mipmap() {}
}
