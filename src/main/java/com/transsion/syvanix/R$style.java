package com.transsion.syvanix;

/**
 * Names order by character code. The SyvaNix names come first, then hort_tv_roundStyle_circle,
 * then the short_tv_ and style_ names.
 */
public final class R$style {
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

  private R$style() {}
}
