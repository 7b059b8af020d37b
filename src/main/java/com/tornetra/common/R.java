package com.tornetra.common;

public final class R {
    private R() {
    }

    public final static class string {
        private string() {
        }

        public static int app_name = 2131951902;
    }

    public static final class drawable {
        private drawable() {}

        public static int ad_choice = 2131231007;
    }

    public final static class layout {
        private layout() {
        }

        public static int fb_native_ad_view = 2131558597;
        public static int google_native_app_unified_ad_view = 2131558624;
    }

    public final static class id {
        private id() {
        }

        public static int icon_image_view = 2131362643;
    }

}
