package com.transsion.syvanix;

/**
 * Attribute ids that the R$styleable arrays list by value. Each entry there must equal the field
 * here. For example, cornerRadius 2130969234 is SyvaNixRoundedConstraintLayout[2].
 */
public final class R$attr {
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

  private R$attr() {}
}
