package com.transsion.fm.ugc.publish;

/**
 * Color resource ids; the private constructor keeps the class from being instantiated.
 */
public final class R$color {
    public static int brand_gradient_end_alpha20 = 2131099793;
    public static int brand_gradient_start_alpha20 = 2131099797;

    private R$color() {
    }
}
