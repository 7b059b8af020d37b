package com.transsion.lib_web;

/**
 * Color resource ids. The fields are not final, so they cannot be switch labels.
 */
public final class R$color {
  public static int lib_web_brand_start = 2131099986;

  public static int lib_web_gray_00 = 2131099987;

  public static int lib_web_title_btn = 2131099988;

  public static int lib_web_whit = 2131099989;

  private R$color() {
  }
}
