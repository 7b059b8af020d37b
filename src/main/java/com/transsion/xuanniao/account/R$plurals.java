package com.transsion.xuanniao.account;

/**
 * Holds the plurals resource ID. Read it through a quantity-aware lookup such as
 * getQuantityString.
 */
public final class R$plurals {
  public static int mtrl_badge_content_description = 0x7f110002;

  private R$plurals() {}
}
