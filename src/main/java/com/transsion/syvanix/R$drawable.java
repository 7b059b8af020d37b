package com.transsion.syvanix;

/**
 * Drawable ids ascend in declaration order but not always by one. short_tv_ic_share is 2131232178,
 * while the preceding short_tv_ic_language_unable is 2131232176, so no id can be derived from a
 * neighbour's.
 */
public final class R$drawable {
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

  private R$drawable() {}
}
