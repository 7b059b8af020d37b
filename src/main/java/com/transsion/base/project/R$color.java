package com.transsion.base.project;

public final class R$color {
  /**
   * Not final, so it cannot be used as a switch case label.
   */
  public static int update_brand = 2131101123;

  private R$color() {
  }
}
