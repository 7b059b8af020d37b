package com.transsion.syvanix;

/**
 * Each int[] lists R$attr ids in ascending order. Each Name_attr int is that attribute's index in
 * its array. Reordering an array without renumbering its indices makes TypedArray reads return the
 * wrong attribute.
 */
public final class R$styleable {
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

  private R$styleable() {}
}
