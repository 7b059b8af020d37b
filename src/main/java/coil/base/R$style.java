package coil.base;

public final class R$style {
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

        private R$style() {
        }
    }
