package com.transsion.base.project;

public final class R$mipmap {
  /**
   * Not final, so callers read the value at runtime instead of inlining it.
   */
  public static int ic_launcher = 2131755029;

  private R$mipmap() {
  }
}
