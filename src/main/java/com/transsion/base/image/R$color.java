package com.transsion.base.image;

/**
 * Resource id constant whose value must match the packaged resource table.
 */
public final class R$color {
    public static int image_default = 2131099983;

    private R$color() {}
}
