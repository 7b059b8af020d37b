package com.transsion.lib_web;

/**
 * View ids for the web layout. The fields are not final, so read them where used rather than as
 * switch case labels.
 */
public final class R$id {
  public static int ivBack = 2131362722;

  public static int ivClose = 2131362733;

  public static int ivRight = 2131362740;

  public static int llToolBar = 2131362916;

  public static int progressBar = 2131363590;

  public static int subWebHeaderBg = 2131363891;

  public static int tvTitle = 2131364140;

  public static int webContainer = 2131364439;

  private R$id() {
  }
}
