package com.transsion.ad;

/**
 * Each array holds R$attr ids in ascending order. Each index constant is that attribute's position
 * in the array and in the TypedArray obtained with it.
 */
public final class R$styleable {
    public static int[] ArcEdgeLayout = {2130968668, 2130968670};
    public static int ArcEdgeLayout_arcHeight = 0;
    public static int ArcEdgeLayout_arcPosition = 1;
    public static int[] CustomRoundCornerLayout = {2130968654, 2130968998, 2130969003, 2130970442, 2130970446};
    public static int CustomRoundCornerLayout_allCornerRadius = 0;
    public static int CustomRoundCornerLayout_bottomLeftRadius = 1;
    public static int CustomRoundCornerLayout_bottomRightRadius = 2;
    public static int CustomRoundCornerLayout_topLeftRadius = 3;
    public static int CustomRoundCornerLayout_topRightRadius = 4;
    /**
     * endColor (2130969327) is below startColor (2130970230), so it takes index 0 even though its
     * name sorts later.
     */
    public static int[] GradientTextView = {2130969327, 2130970230};
    public static int GradientTextView_endColor = 0;
    public static int GradientTextView_startColor = 1;
    public static int[] MaskLayout = {2130970519};
    public static int MaskLayout_xhg_mask_drawable = 0;
    public static int[] RoundedCornerLayout = {2130969234};
    public static int RoundedCornerLayout_cornerRadius = 0;

    private R$styleable() {
    }
}
