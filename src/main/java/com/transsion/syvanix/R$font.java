package com.transsion.syvanix;

/**
 * Four consecutive font ids, 2131296262 to 2131296265, in name order.
 */
public final class R$font {
  public static int tos_bold_685 = 2131296262;

  public static int tos_bold_700 = 2131296263;

  public static int tos_medium_465 = 2131296264;

  public static int tos_regular_400 = 2131296265;

  private R$font() {}
}
