package com.transsion.widgetscore;

/**
 * List-item background drawable IDs. Each shape (corners, top, bottom, left, right, rectangle) has
 * a base entry plus _normal and _press forms, so adding a shape means adding all three.
 */
public final class R$drawable {
  public static int os_list_item_view_bg_bottom_corners = 2131232008;
  
  public static int os_list_item_view_bg_bottom_corners_normal = 2131232009;
  
  public static int os_list_item_view_bg_bottom_corners_press = 2131232010;
  
  public static int os_list_item_view_bg_corners = 2131232011;
  
  public static int os_list_item_view_bg_corners_normal = 2131232012;
  
  public static int os_list_item_view_bg_corners_press = 2131232013;
  
  public static int os_list_item_view_bg_left_corners = 2131232014;
  
  public static int os_list_item_view_bg_left_corners_normal = 2131232015;
  
  public static int os_list_item_view_bg_left_corners_press = 2131232016;
  
  public static int os_list_item_view_bg_rectangle = 2131232017;
  
  public static int os_list_item_view_bg_rectangle_normal = 2131232018;
  
  public static int os_list_item_view_bg_rectangle_press = 2131232019;
  
  public static int os_list_item_view_bg_right_corners = 2131232020;
  
  public static int os_list_item_view_bg_right_corners_normal = 2131232021;
  
  public static int os_list_item_view_bg_right_corners_press = 2131232022;
  
  public static int os_list_item_view_bg_top_corners = 2131232023;
  
  public static int os_list_item_view_bg_top_corners_normal = 2131232024;
  
  public static int os_list_item_view_bg_top_corners_press = 2131232025;

  private R$drawable() {}
}
