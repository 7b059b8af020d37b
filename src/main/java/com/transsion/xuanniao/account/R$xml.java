package com.transsion.xuanniao.account;

/**
 * Holds the XML resource ID. It is non-final, so it is resolved at runtime and is not a
 * compile-time constant.
 */
public final class R$xml {
  public static int xn_file_paths = 0x7f170008;

  private R$xml() {}
}
