package coil.base;

public final class R$layout {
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

        private R$layout() {
        }
    }
