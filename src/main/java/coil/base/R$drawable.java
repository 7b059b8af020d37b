package coil.base;

/**
 * Drawable resource IDs. notification_icon_background is 2131231837 and the next field is
 * 2131231843, so IDs here skip values and must be looked up by name.
 */
public final class R$drawable {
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

        private R$drawable() {
        }
    }
