package com.transsion.fm.syvanix;

/**
 * Resource ids are fixed integers that code refers to by field name.
 */
public final class R$id {
    public static int sub_operation_header_bg = 2131363915;
    public static int sub_shor_tv_container = 2131363933;

    private R$id() {
    }
}
