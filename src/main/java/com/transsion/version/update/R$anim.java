package com.transsion.version.update;

public final class R$anim {
    /**
     * Animation resource ids; pass them to APIs that take an anim id.
     */
    public static int dialog_bottom_in = 2130772002;
    public static int dialog_bottom_out = 2130772003;

    private R$anim() {
    }
}
