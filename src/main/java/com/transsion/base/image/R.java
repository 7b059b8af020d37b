package com.transsion.base.image;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Resource id constant whose value must match the packaged resource table.
     */
    public static final class color {
        private color() {
        }

        public static int image_default = 2131099983;
    }
}
