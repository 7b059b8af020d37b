package com.transsion.base.deps;

public final class R$string {
  /**
   * These fields are non-final, so they are read at run time and cannot be switch case labels.
   */
  public static int add_up_to;

  public static int cancel_favorite_failed;

  public static int cancel_favorite_pending_failed;

  public static int cancel_favorite_success;

  public static int favorite_failed;

  public static int favorite_success;

  public static int image_select_title;

  public static int no_content;

  public static int select_image_grant_permission;

  public static int select_image_no_permission;

  private R$string() {}

  static {
    // These are assigned on first access to the class. No two strings here share an ID.
    R$string.add_up_to = 0x7f1300fb;
    R$string.cancel_favorite_failed = 0x7f130158;
    R$string.cancel_favorite_pending_failed = 0x7f130159;
    R$string.cancel_favorite_success = 0x7f13015a;
    R$string.favorite_failed = 0x7f130211;
    R$string.favorite_success = 0x7f130212;
    R$string.image_select_title = 0x7f13026d;
    R$string.no_content = 0x7f1303aa;
    R$string.select_image_grant_permission = 0x7f130463;
    R$string.select_image_no_permission = 0x7f130464;
  }
}
