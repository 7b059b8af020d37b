package coil.base;

/**
 * Color resource IDs. The private constructor means the class is never instantiated; only its
 * fields are read.
 */
public final class R$color {
        public static int androidx_core_ripple_material_light = 2131099733;
        public static int androidx_core_secondary_text_default_material_light = 2131099734;
        public static int notification_action_color_filter = 2131100714;
        public static int notification_icon_bg_color = 2131100716;
        public static int ripple_material_light = 2131100975;
        public static int secondary_text_default_material_light = 2131100977;

        private R$color() {
        }
    }
