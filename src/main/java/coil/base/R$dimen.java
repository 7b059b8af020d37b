package coil.base;

/**
 * Dimension resource IDs. Values are not contiguous across names:
 * compat_notification_large_icon_max_width is 2131165321 yet notification_action_icon_size is
 * 2131166165, so never compute one ID from another.
 */
public final class R$dimen {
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

        private R$dimen() {
        }
    }
