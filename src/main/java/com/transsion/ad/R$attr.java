package com.transsion.ad;

/**
 * Attribute ids. Each value reappears in an R$styleable array, e.g. arcHeight 2130968668 as
 * ArcEdgeLayout[0], so both must change together.
 */
public final class R$attr {
    public static int allCornerRadius = 2130968654;
    public static int arcHeight = 2130968668;
    public static int arcPosition = 2130968670;
    public static int bottomLeftRadius = 2130968998;
    public static int bottomRightRadius = 2130969003;
    public static int cornerRadius = 2130969234;
    public static int endColor = 2130969327;
    public static int startColor = 2130970230;
    public static int topLeftRadius = 2130970442;
    public static int topRightRadius = 2130970446;
    public static int xhg_mask_drawable = 2130970519;

    private R$attr() {
    }
}
