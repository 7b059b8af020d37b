package com.transsion.xuanniao.account;

/**
 * Holds mipmap resource IDs, all under 0x7f10, with the entry in the low 16 bits.
 */
public final class R$mipmap {
  public static int banner_logo = 0x7f10000c;

  public static int ic_launcher = 0x7f100015;

  public static int xn_empty_country = 0x7f100068;

  public static int xn_launcher = 0x7f100069;

  public static int xn_loading_bg = 0x7f10006a;

  public static int xn_loading_indicate = 0x7f10006b;

  private R$mipmap() {}
}
