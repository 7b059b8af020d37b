package com.transsion.sunflower;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    public static final class mipmap {
        private mipmap() {
        }

        /**
         * Launcher icon resource id, used as the default icon in SunflowerAppState.
         */
        public static int ic_launcher = 2131755029;
    }
}
