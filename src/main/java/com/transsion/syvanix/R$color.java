package com.transsion.syvanix;

/**
 * Colour ids held in mutable ints, not constants. They cannot be switch case labels or annotation
 * values; compare them at runtime only.
 */
public final class R$color {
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

  private R$color() {}
}
