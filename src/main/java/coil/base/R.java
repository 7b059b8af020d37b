package coil.base;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * These attribute ID fields are non-final, so callers read them at runtime rather than inlining
     * them, and they cannot be switch case labels.
     */
    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130968656;
        public static int font = 2130969448;
        public static int fontProviderAuthority = 2130969451;
        public static int fontProviderCerts = 2130969452;
        public static int fontProviderFetchStrategy = 2130969454;
        public static int fontProviderFetchTimeout = 2130969455;
        public static int fontProviderPackage = 2130969456;
        public static int fontProviderQuery = 2130969457;
        public static int fontProviderSystemFontFamily = 2130969458;
        public static int fontStyle = 2130969459;
        public static int fontVariationSettings = 2130969460;
        public static int fontWeight = 2130969461;
        public static int lStar = 2130969586;
        public static int nestedScrollViewStyle = 2130969873;
        /**
         * This and shortcutMatchRequired are the entries of R$styleable.Capability, at indices 0
         * and 1.
         */
        public static int queryPatterns = 2130970060;
        public static int shortcutMatchRequired = 2130970167;
        public static int ttcIndex = 2130970477;
    }

    /**
     * Color resource IDs. The private constructor means the class is never instantiated; only its
     * fields are read.
     */
    public static final class color {
        private color() {
        }

        public static int androidx_core_ripple_material_light = 2131099733;
        public static int androidx_core_secondary_text_default_material_light = 2131099734;
        public static int notification_action_color_filter = 2131100714;
        public static int notification_icon_bg_color = 2131100716;
        public static int ripple_material_light = 2131100975;
        public static int secondary_text_default_material_light = 2131100977;
    }

    /**
     * Dimension resource IDs. Values are not contiguous across names:
     * compat_notification_large_icon_max_width is 2131165321 yet notification_action_icon_size is
     * 2131166165, so never compute one ID from another.
     */
    public static final class dimen {
        private dimen() {
        }

        /**
         * The fields are non-final, so reassigning one at runtime changes what every later reader
         * gets.
         */
        public static int compat_button_inset_horizontal_material = 2131165315;
        public static int compat_button_inset_vertical_material = 2131165316;
        public static int compat_button_padding_horizontal_material = 2131165317;
        public static int compat_button_padding_vertical_material = 2131165318;
        public static int compat_control_corner_material = 2131165319;
        public static int compat_notification_large_icon_max_height = 2131165320;
        public static int compat_notification_large_icon_max_width = 2131165321;
        public static int notification_action_icon_size = 2131166165;
        public static int notification_action_text_size = 2131166166;
        public static int notification_big_circle_margin = 2131166167;
        public static int notification_content_margin_start = 2131166168;
        public static int notification_large_icon_height = 2131166169;
        public static int notification_large_icon_width = 2131166170;
        public static int notification_main_column_padding_top = 2131166171;
        public static int notification_media_narrow_margin = 2131166172;
        public static int notification_right_icon_size = 2131166173;
        public static int notification_right_side_padding_top = 2131166174;
        public static int notification_small_icon_background_padding = 2131166175;
        public static int notification_small_icon_size_as_large = 2131166176;
        public static int notification_subtext_size = 2131166177;
        public static int notification_top_pad = 2131166178;
        public static int notification_top_pad_large_text = 2131166179;
    }

    /**
     * Drawable resource IDs. notification_icon_background is 2131231837 and the next field is
     * 2131231843, so IDs here skip values and must be looked up by name.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int abc_vector_test = 2131231004;
        public static int ic_100tb = 2131231360;
        public static int notification_action_background = 2131231830;
        public static int notification_bg = 2131231831;
        public static int notification_bg_low = 2131231832;
        public static int notification_bg_low_normal = 2131231833;
        public static int notification_bg_low_pressed = 2131231834;
        public static int notification_bg_normal = 2131231835;
        public static int notification_bg_normal_pressed = 2131231836;
        public static int notification_icon_background = 2131231837;
        public static int notification_template_icon_bg = 2131231843;
        public static int notification_template_icon_low_bg = 2131231844;
        public static int notification_tile_bg = 2131231845;
        public static int notify_panel_notification_icon_bg = 2131231846;
    }

    /**
     * View and tag ID constants, ordered by name rather than by numeric suffix.
     */
    public static final class id {
        /**
         * The class exists only for its static fields, which are non-final and read at runtime.
         */
        private id() {
        }

        public static int accessibility_action_clickable_span = 2131361815;
        /**
         * The numbered actions are sorted as text: after _1 come _10 through _19, then _2, which
         * is 2131361828. So _0 plus n equals _n only for n of 0 and 1; use the named field
         * instead.
         */
        public static int accessibility_custom_action_0 = 2131361816;
        public static int accessibility_custom_action_1 = 2131361817;
        public static int accessibility_custom_action_10 = 2131361818;
        public static int accessibility_custom_action_11 = 2131361819;
        public static int accessibility_custom_action_12 = 2131361820;
        public static int accessibility_custom_action_13 = 2131361821;
        public static int accessibility_custom_action_14 = 2131361822;
        public static int accessibility_custom_action_15 = 2131361823;
        public static int accessibility_custom_action_16 = 2131361824;
        public static int accessibility_custom_action_17 = 2131361825;
        public static int accessibility_custom_action_18 = 2131361826;
        public static int accessibility_custom_action_19 = 2131361827;
        public static int accessibility_custom_action_2 = 2131361828;
        public static int accessibility_custom_action_20 = 2131361829;
        public static int accessibility_custom_action_21 = 2131361830;
        public static int accessibility_custom_action_22 = 2131361831;
        public static int accessibility_custom_action_23 = 2131361832;
        public static int accessibility_custom_action_24 = 2131361833;
        public static int accessibility_custom_action_25 = 2131361834;
        public static int accessibility_custom_action_26 = 2131361835;
        public static int accessibility_custom_action_27 = 2131361836;
        public static int accessibility_custom_action_28 = 2131361837;
        public static int accessibility_custom_action_29 = 2131361838;
        public static int accessibility_custom_action_3 = 2131361839;
        public static int accessibility_custom_action_30 = 2131361840;
        public static int accessibility_custom_action_31 = 2131361841;
        public static int accessibility_custom_action_4 = 2131361842;
        public static int accessibility_custom_action_5 = 2131361843;
        public static int accessibility_custom_action_6 = 2131361844;
        public static int accessibility_custom_action_7 = 2131361845;
        public static int accessibility_custom_action_8 = 2131361846;
        public static int accessibility_custom_action_9 = 2131361847;
        public static int action_container = 2131361864;
        public static int action_divider = 2131361866;
        public static int action_image = 2131361868;
        public static int action_text = 2131361875;
        public static int actions = 2131361876;
        public static int async = 2131361979;
        public static int blocking = 2131362026;
        public static int chronometer = 2131362173;
        public static int coil_request_manager = 2131362208;
        public static int dialog_button = 2131362293;
        public static int forever = 2131362548;
        public static int icon = 2131362639;
        public static int icon_group = 2131362642;
        public static int info = 2131362692;
        public static int italic = 2131362709;
        public static int line1 = 2131362887;
        public static int line3 = 2131362888;
        public static int normal = 2131363344;
        public static int notification_background = 2131363359;
        public static int notification_main_column = 2131363364;
        public static int notification_main_column_container = 2131363365;
        public static int right_icon = 2131363704;
        public static int right_side = 2131363706;
        /**
         * The tag IDs are not contiguous either: tag_accessibility_pane_title is 2131363967, while
         * tag_on_apply_window_listener is 2131363971.
         */
        public static int tag_accessibility_actions = 2131363964;
        public static int tag_accessibility_clickable_spans = 2131363965;
        public static int tag_accessibility_heading = 2131363966;
        public static int tag_accessibility_pane_title = 2131363967;
        public static int tag_on_apply_window_listener = 2131363971;
        public static int tag_on_receive_content_listener = 2131363972;
        public static int tag_on_receive_content_mime_types = 2131363973;
        public static int tag_screen_reader_focusable = 2131363974;
        public static int tag_state_description = 2131363976;
        public static int tag_transition_group = 2131363978;
        public static int tag_unhandled_key_event_manager = 2131363979;
        public static int tag_unhandled_key_listeners = 2131363980;
        public static int tag_window_insets_animation_callback = 2131363981;
        public static int text = 2131363984;
        public static int text2 = 2131363985;
        public static int time = 2131364018;
        public static int title = 2131364025;
        public static int view_tree_lifecycle_owner = 2131364422;
    }

    public static final class integer {
        private integer() {
        }

        /**
         * This is an integer resource ID, not the integer value itself; resolve it through
         * Resources.
         */
        public static int status_bar_notification_info_maxnum = 2131427407;
    }

    public static final class layout {
        private layout() {
        }

        /**
         * These are IDs to pass to an inflater, not layout objects. They are non-final, so they
         * are read at runtime.
         */
        public static int custom_dialog = 2131558546;
        public static int notification_action = 2131558881;
        public static int notification_action_tombstone = 2131558882;
        public static int notification_template_custom_big = 2131558889;
        public static int notification_template_icon_group = 2131558890;
        public static int notification_template_part_chronometer = 2131558894;
        public static int notification_template_part_time = 2131558895;
    }

    public static final class string {
        private string() {
        }

        /**
         * This is a string resource ID; resolve the text through Resources rather than using the
         * number.
         */
        public static int status_bar_notification_info_overflow = 2131952852;
    }

    public static final class style {
        private style() {
        }

        /**
         * Style resource IDs. The values skip numbers: Notification_Info is 2132017796 and Line2
         * is 2132017798.
         */
        public static int TextAppearance_Compat_Notification = 2132017795;
        public static int TextAppearance_Compat_Notification_Info = 2132017796;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017798;
        public static int TextAppearance_Compat_Notification_Time = 2132017801;
        public static int TextAppearance_Compat_Notification_Title = 2132017803;
        public static int Widget_Compat_NotificationActionContainer = 2132018177;
        public static int Widget_Compat_NotificationActionText = 2132018178;
    }

    /**
     * Each int[] lists attribute IDs in ascending order, and each int field is an index into the array
     * named by its prefix. Reordering an array breaks every matching index.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * This has the same IDs and indices as StateListDrawable below, but the two arrays are
         * separate non-final objects, so either can be reassigned alone.
         */
        public static int[] AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static int AnimatedStateListDrawableCompat_android_constantSize = 3;
        public static int AnimatedStateListDrawableCompat_android_dither = 0;
        public static int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4;
        public static int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5;
        public static int AnimatedStateListDrawableCompat_android_variablePadding = 2;
        public static int AnimatedStateListDrawableCompat_android_visible = 1;
        public static int[] AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
        public static int AnimatedStateListDrawableItem_android_drawable = 1;
        public static int AnimatedStateListDrawableItem_android_id = 0;
        /**
         * The same attribute sits at different indices in different arrays: 16843161 is index 0
         * here but index 1 in AnimatedStateListDrawableItem.
         */
        public static int[] AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
        public static int AnimatedStateListDrawableTransition_android_drawable = 0;
        public static int AnimatedStateListDrawableTransition_android_fromId = 2;
        public static int AnimatedStateListDrawableTransition_android_reversible = 3;
        public static int AnimatedStateListDrawableTransition_android_toId = 1;
        public static int[] Capability = new int[]{2130970060, 2130970167};
        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;
        /**
         * ColorStateListItem_alpha is 3, and ColorStateListItem[3] is 2130968656, the value of
         * R$attr.alpha.
         */
        public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968656, 2130969586};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        /**
         * The FontFamily indices run from 0 to 7, one per entry. FontFamily_fontProviderQuery is
         * 6, which gives 2130969457.
         */
        public static int[] FontFamily = new int[]{2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static int[] StateListDrawableItem = new int[]{16843161};
        public static int StateListDrawableItem_android_drawable = 0;
        public static int StateListDrawable_android_constantSize = 3;
        public static int StateListDrawable_android_dither = 0;
        public static int StateListDrawable_android_enterFadeDuration = 4;
        public static int StateListDrawable_android_exitFadeDuration = 5;
        public static int StateListDrawable_android_variablePadding = 2;
        public static int StateListDrawable_android_visible = 1;
        /**
         * GradientColor_android_endX is 10, so it reads GradientColor[10], which is 16844050.
         */
        public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = new int[]{16843173, 16844052};
        /**
         * This array has ten entries. FontFamilyFont_ttcIndex is 9 and reads 2130970477, matching
         * R$attr.ttcIndex.
         */
        public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969448, 2130969459, 2130969460, 2130969461, 2130970477};
    }
}
