package com.transsion.ad;

/**
 * Animation ids. They are non-final, so they are read at run time and never inlined.
 */
public final class R$anim {
    public static int no_anim = 2130772031;
    public static int slide_in_from_top = 2130772090;

    private R$anim() {
    }
}
