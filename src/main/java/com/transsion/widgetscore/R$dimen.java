package com.transsion.widgetscore;

/**
 * Dimension resource IDs. Resolve them through Resources to get sizes; the ints themselves are not
 * pixels.
 */
public final class R$dimen {
  public static int os_list_item_bg_inset_padding = 2131166334;
  
  public static int os_list_item_content_min_height = 2131166335;
  
  public static int os_list_item_corners_radius = 2131166336;
  
  public static int os_list_item_corners_radius_inset = 2131166337;
  
  public static int os_list_item_padding = 2131166339;
  
  public static int os_list_item_padding_xos = 2131166340;
  
  public static int os_list_item_title_min_height = 2131166341;

  private R$dimen() {}
}
