package coil.base;

public final class R$string {
        /**
         * This is a string resource ID; resolve the text through Resources rather than using the
         * number.
         */
        public static int status_bar_notification_info_overflow = 2131952852;

        private R$string() {
        }
    }
