package com.transsion.fm.syvanix;

/**
 * Resource ids are fixed integers that code refers to by field name.
 */
public final class R$layout {
    public static int fragment_sub_short_tv = 2131558621;

    private R$layout() {
    }
}
