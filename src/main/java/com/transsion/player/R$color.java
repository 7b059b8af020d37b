package com.transsion.player;

/**
 * Color resource IDs; each value must match the packaged resource table.
 */
public final class R$color {
    public static int text01 = 2131101083;
    public static int text02 = 2131101084;

    private R$color() {
    }
}
