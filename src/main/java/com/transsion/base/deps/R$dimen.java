package com.transsion.base.deps;

public final class R$dimen {
  /**
   * This field is non-final, so it is no compile-time constant and cannot be a switch case label.
   */
  public static int home_operate_tab_height;

  private R$dimen() {}

  static {
    R$dimen.home_operate_tab_height = 0x7f07014d;
  }
}
