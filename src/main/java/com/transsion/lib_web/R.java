package com.transsion.lib_web;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Color resource ids. The fields are not final, so they cannot be switch labels.
     */
    public static final class color {
        private color() {
        }

        public static int lib_web_brand_start = 2131099986;

        public static int lib_web_gray_00 = 2131099987;

        public static int lib_web_title_btn = 2131099988;

        public static int lib_web_whit = 2131099989;
    }

    /**
     * View ids for the web layout. The fields are not final, so read them where used rather than as
     * switch case labels.
     */
    public static final class id {
        private id() {
        }

        public static int ivBack = 2131362722;

        public static int ivClose = 2131362733;

        public static int ivRight = 2131362740;

        public static int llToolBar = 2131362916;

        public static int progressBar = 2131363590;

        public static int subWebHeaderBg = 2131363891;

        public static int tvTitle = 2131364140;

        public static int webContainer = 2131364439;
    }

    /**
     * Layout resource id for the web fragment screen.
     */
    public static final class layout {
        private layout() {
        }

        public static int lib_web_web_fragment_layout = 2131558727;
    }

    /**
     * Mipmap image ids used by the web toolbar icons.
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static int lib_web_ic_back_black = 2131755047;

        public static int lib_web_ic_refresh_black = 2131755048;

        public static int lib_web_web_close = 2131755049;
    }

    /**
     * Style resource ids. The private constructor blocks instances, and non-final fields cannot serve
     * as switch labels or annotation constants.
     */
    public static final class style {
        private style() {
        }

        public static int AdTransparentActivityTheme = 2132017154;

        public static int CircularImageView = 2132017460;

        public static int ad_center_DialogStyle = 2132018501;

        public static int center_DialogStyle = 2132018503;

        public static int corner_style_16 = 2132018534;

        public static int corner_style_2 = 2132018535;

        public static int corner_style_20 = 2132018536;

        public static int corner_style_4 = 2132018537;

        public static int corner_style_6 = 2132018538;

        public static int corner_style_8 = 2132018539;

        public static int style_text_400 = 2132018638;

        public static int style_text_600 = 2132018639;

        public static int style_text_700 = 2132018640;

        public static int style_text_900 = 2132018641;
    }
}
