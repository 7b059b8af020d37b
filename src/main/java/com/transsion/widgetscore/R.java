package com.transsion.widgetscore;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Attribute resource IDs. The values come from the resource build and may change between builds,
     * so code should use the field and never a copied number.
     */
    public static final class attr {
        /**
         * Holds constants only and is never instantiated.
         */
        private attr() {
        }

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
    }

    /**
     * Color resource IDs. Each int is an ID to resolve through Resources, not an ARGB value.
     */
    public static final class color {
        /**
         * Holds constants only and is never instantiated.
         */
        private color() {
        }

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
    }

    /**
     * Dimension resource IDs. Resolve them through Resources to get sizes; the ints themselves are not
     * pixels.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int os_list_item_bg_inset_padding = 2131166334;

        public static int os_list_item_content_min_height = 2131166335;

        public static int os_list_item_corners_radius = 2131166336;

        public static int os_list_item_corners_radius_inset = 2131166337;

        public static int os_list_item_padding = 2131166339;

        public static int os_list_item_padding_xos = 2131166340;

        public static int os_list_item_title_min_height = 2131166341;
    }

    /**
     * List-item background drawable IDs. Each shape (corners, top, bottom, left, right, rectangle) has
     * a base entry plus _normal and _press forms, so adding a shape means adding all three.
     */
    public static final class drawable {
        private drawable() {
        }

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
    }
}
