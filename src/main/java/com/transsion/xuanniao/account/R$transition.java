package com.transsion.xuanniao.account;

/**
 * Holds transition resource IDs. Enter and exit are adjacent entries, 0x0000 and 0x0001.
 */
public final class R$transition {
  public static int popup_window_enter = 0x7f160000;

  public static int popup_window_exit = 0x7f160001;

  private R$transition() {}
}
