package com.transsion.widgetscore;

/**
 * Attribute resource IDs. The values come from the resource build and may change between builds,
 * so code should use the field and never a copied number.
 */
public final class R$attr {
  public static int OsActionBarPaddingEnd = 2130968576;
  
  public static int OsActionBarPaddingStart = 2130968577;
  
  public static int OsAltitudePrimary = 2130968578;
  
  public static int OsBgPrimary = 2130968579;
  
  public static int OsContentPaddingEnd = 2130968580;
  
  public static int OsContentPaddingStart = 2130968581;
  
  public static int OsListItemBgNormalColor = 2130968585;
  
  public static int OsListItemCornersRadius = 2130968586;
  
  public static int OsListItemCornersRadiusInset = 2130968587;
  
  public static int OsListItemInsetPadding = 2130968588;
  
  public static int OsListItemPaddingLR = 2130968589;
  
  public static int OsWindowBgPaddingEnd = 2130968592;
  
  public static int OsWindowBgPaddingStart = 2130968593;
  
  public static int os_platform_basic_color = 2130969952;
  
  public static int os_platform_clickable_color = 2130969953;
  
  public static int os_platform_disabled_color = 2130969954;
  
  public static int os_platform_disabled_solid_color = 2130969955;
  
  public static int os_platform_ripple_color = 2130969956;

  /**
   * Holds constants only and is never instantiated.
   */
  private R$attr() {}
}
