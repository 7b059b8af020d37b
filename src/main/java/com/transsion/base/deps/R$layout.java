package com.transsion.base.deps;

public final class R$layout {
  public static int activity_clip_image;

  public static int activity_select_image;

  public static int activity_web_page;

  public static int item_select_image;

  public static int layout_downloading_snackbar;

  private R$layout() {}

  static {
    // These are assigned when the class initializes on first field access, so readers never see
    // the default 0.
    R$layout.activity_clip_image = 0x7f0d003d;
    R$layout.activity_select_image = 0x7f0d0058;
    R$layout.activity_web_page = 0x7f0d007a;
    R$layout.item_select_image = 0x7f0d0123;
    R$layout.layout_downloading_snackbar = 0x7f0d0134;
  }
}
