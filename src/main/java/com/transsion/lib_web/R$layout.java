package com.transsion.lib_web;

/**
 * Layout resource id for the web fragment screen.
 */
public final class R$layout {
  public static int lib_web_web_fragment_layout = 2131558727;

  private R$layout() {
  }
}
