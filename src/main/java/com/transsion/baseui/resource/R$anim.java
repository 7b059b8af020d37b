package com.transsion.baseui.resource;

/**
 * Animation resource references.
 */
public final class R$anim {
    private R$anim() {}

    /**
     * Not final, so these are not compile-time constants and cannot serve as switch case labels.
     */
    public static int login_bottom_screen_enter = 2130772012;
    public static int login_bottom_screen_exit = 2130772013;
}
