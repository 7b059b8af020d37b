package com.transsion.base.widgets;

/**
 * Attribute ids referenced by the R$styleable arrays. For example, cornerRadius 2130969234 sits at
 * index 2 of RoundedConstraintLayout, so a value here must match the arrays.
 */
public final class R$attr {
    public static int backIconRes = 2130968687;

    public static int bottomLeftRadius = 2130968998;

    public static int bottomRightRadius = 2130969003;

    public static int buttonDrawable = 2130969029;

    public static int cornerRadius = 2130969234;

    public static int iconSrc = 2130969518;

    public static int isShowBack = 2130969550;

    public static int menuRes = 2130969797;

    public static int showArrow = 2130970170;

    public static int showLine = 2130970177;

    public static int showUpload = 2130970183;

    public static int tips_textColor = 2130970408;

    public static int tips_textSize = 2130970409;

    public static int tips_textVisibility = 2130970411;

    public static int titleBackgroundColor = 2130970413;

    public static int titleGravity = 2130970417;

    public static int titleText = 2130970425;

    public static int titleTextColor = 2130970427;

    public static int titleTextSize = 2130970429;

    public static int topLeftRadius = 2130970442;

    public static int topRightRadius = 2130970446;

    private R$attr() {
    }
}
