package coil.base;

public final class R$integer {
        /**
         * This is an integer resource ID, not the integer value itself; resolve it through
         * Resources.
         */
        public static int status_bar_notification_info_maxnum = 2131427407;

        private R$integer() {
        }
    }
