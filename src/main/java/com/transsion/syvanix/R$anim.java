package com.transsion.syvanix;

/**
 * Fields are not final, so they cannot be switch case labels.
 */
public final class R$anim {
  public static int short_tv_anim_bottom_in = 2130772088;

  public static int short_tv_anim_bottom_out = 2130772089;

  private R$anim() {}
}
