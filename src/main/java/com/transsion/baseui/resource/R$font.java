package com.transsion.baseui.resource;

/**
 * Font resource references.
 */
public final class R$font {
    private R$font() {}

    /**
     * These are the same kind of id as the decimal ones, only written in hex. The four run
     * consecutively from 0x7f090000.
     */
    public static int mulish_bold = 0x7f090000;
    public static int mulish_extra_bold = 0x7f090001;
    public static int mulish_regular = 0x7f090002;
    public static int mulish_semi_bold = 0x7f090003;
}
