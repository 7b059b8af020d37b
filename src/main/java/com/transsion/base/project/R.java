package com.transsion.base.project;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        /**
         * Not final, so it cannot be used as a switch case label.
         */
        public static int update_brand = 2131101123;
    }

    public static final class mipmap {
        private mipmap() {
        }

        /**
         * Not final, so callers read the value at runtime instead of inlining it.
         */
        public static int ic_launcher = 2131755029;
    }

    /**
     * Holds resource ids only. Read the actual strings through Resources.getString with these ids.
     */
    public static final class string {
        private string() {
        }

        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951970;

        public static int com_google_firebase_crashlytics_version_control_info = 2131951971;

        public static int gcm_defaultSenderId = 2131952190;

        public static int google_api_key = 2131952205;

        public static int google_app_id = 2131952206;

        public static int google_crash_reporting_api_key = 2131952208;

        public static int google_storage_bucket = 2131952209;

        public static int project_id = 2131952663;
    }

    /**
     * Ids are not consecutive here: 2132213761 is followed by 2132213766.
     */
    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213761;
        public static int network_security_config = 2132213766;
    }
}
