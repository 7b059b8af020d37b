package com.transsion.lib_web;

/**
 * Mipmap image ids used by the web toolbar icons.
 */
public final class R$mipmap {
  public static int lib_web_ic_back_black = 2131755047;

  public static int lib_web_ic_refresh_black = 2131755048;

  public static int lib_web_web_close = 2131755049;

  private R$mipmap() {
  }
}
