package com.transsion.widgetscore;

/**
 * Color resource IDs. Each int is an ID to resolve through Resources, not an ARGB value.
 */
public final class R$color {
  public static int os_altitude_primary_color = 2131100721;
  
  public static int os_altitude_primary_ims_color = 2131100722;
  
  public static int os_altitude_primary_oled_color = 2131100723;
  
  public static int os_altitude_quaternary_color = 2131100724;
  
  public static int os_altitude_secondary_color = 2131100725;
  
  public static int os_altitude_tertiary_color = 2131100726;
  
  public static int os_gray_fifth_color = 2131100845;
  
  public static int os_gray_primary_color = 2131100846;
  
  public static int os_gray_quaternary_color = 2131100847;
  
  public static int os_gray_quinary_color = 2131100848;
  
  public static int os_gray_secondary_color = 2131100849;
  
  public static int os_gray_solid_primary_color = 2131100850;
  
  public static int os_gray_solid_secondary_color = 2131100854;
  
  public static int os_gray_solid_tertiary_color = 2131100855;
  
  public static int os_gray_tertiary_color = 2131100856;
  
  public static int os_liv_hios_normal = 2131100863;
  
  /**
   * Platform colors come in _hios, _itel and _xos variants per role. Not every role has all three:
   * the ims forms have no itel entry, so any lookup by suffix has to handle a missing variant.
   */
  public static int os_platform_basic_color_hios = 2131100868;
  
  public static int os_platform_basic_color_itel = 2131100869;
  
  public static int os_platform_basic_color_xos = 2131100872;
  
  public static int os_platform_basic_ims_color_hios = 2131100873;
  
  public static int os_platform_basic_ims_color_xos = 2131100874;
  
  public static int os_platform_clickable_color_hios = 2131100876;
  
  public static int os_platform_clickable_color_itel = 2131100877;
  
  public static int os_platform_clickable_color_xos = 2131100878;
  
  public static int os_platform_disabled_color_hios = 2131100879;
  
  public static int os_platform_disabled_color_itel = 2131100880;
  
  public static int os_platform_disabled_color_xos = 2131100881;
  
  public static int os_platform_disabled_ims_color_hios = 2131100882;
  
  public static int os_platform_disabled_ims_color_xos = 2131100883;
  
  /**
   * The word order differs between entries: this one is disabled_ims_solid, while the xos entry
   * below is disabled_solid_ims. Names built by concatenation must match each one exactly.
   */
  public static int os_platform_disabled_ims_solid_color_hios = 2131100884;
  
  public static int os_platform_disabled_solid_color_hios = 2131100885;
  
  public static int os_platform_disabled_solid_color_itel = 2131100886;
  
  public static int os_platform_disabled_solid_color_xos = 2131100887;
  
  public static int os_platform_disabled_solid_ims_color_xos = 2131100888;
  
  public static int os_platform_ripple_color_hios = 2131100890;
  
  public static int os_platform_ripple_color_itel = 2131100891;
  
  public static int os_platform_ripple_color_xos = 2131100892;
  
  /**
   * These are single entries with no platform variants.
   */
  public static int os_press_primary_color = 2131100895;
  
  public static int os_red_basic_color = 2131100910;
  
  public static int os_red_disabled_color = 2131100911;
  
  public static int os_searchbar_input_area_color = 2131100922;
  
  public static int os_text_primary_color = 2131100941;
  
  public static int os_text_primary_ims_color = 2131100942;
  
  public static int os_text_quaternary_color = 2131100943;
  
  public static int os_text_quaternary_ims_color = 2131100944;
  
  public static int os_text_quinary_color = 2131100945;
  
  public static int os_text_secondary_color = 2131100946;
  
  public static int os_text_secondary_ims_color = 2131100947;
  
  public static int os_text_tertiary_color = 2131100948;
  
  public static int os_text_tertiary_ims_color = 2131100949;

  /**
   * Holds constants only and is never instantiated.
   */
  private R$color() {}
}
