package com.transsion.xuanniao.account;

/**
 * Holds the menu resource ID. It is non-final, so it is read at runtime and cannot be a switch
 * case label.
 */
public final class R$menu {
  public static int menu_save = 0x7f0f0002;

  private R$menu() {}
}
