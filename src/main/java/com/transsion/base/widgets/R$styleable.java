package com.transsion.base.widgets;

/**
 * Each int[] lists attribute ids in ascending order, and each Name_attr constant is that
 * attribute's position in the array, used as the index for TypedArray getters.
 */
public final class R$styleable {
    public static int[] ButtonBrandTextView = new int[]{
      2130969029
    };

    public static int ButtonBrandTextView_buttonDrawable = 0;

    public static int[] RoundedConstraintLayout = new int[]{
      2130968998,
      2130969003,
      2130969234,
      2130970442,
      2130970446
    };

    public static int RoundedConstraintLayout_bottomLeftRadius = 0;

    public static int RoundedConstraintLayout_bottomRightRadius = 1;

    public static int RoundedConstraintLayout_cornerRadius = 2;

    public static int RoundedConstraintLayout_topLeftRadius = 3;

    public static int RoundedConstraintLayout_topRightRadius = 4;

    /**
     * Worked example: TitleLayout_showLine = 3 selects 2130970177, which is R$attr.showLine.
     */
    public static int[] TitleLayout = new int[]{
      2130968687,
      2130969550,
      2130969797,
      2130970177,
      2130970413,
      2130970417,
      2130970425,
      2130970427,
      2130970429
    };

    public static int TitleLayout_backIconRes = 0;

    public static int TitleLayout_isShowBack = 1;

    public static int TitleLayout_menuRes = 2;

    public static int TitleLayout_showLine = 3;

    public static int TitleLayout_titleBackgroundColor = 4;

    public static int TitleLayout_titleGravity = 5;

    public static int TitleLayout_titleText = 6;

    public static int TitleLayout_titleTextColor = 7;

    public static int TitleLayout_titleTextSize = 8;

    public static int[] UploaderProfileView = new int[]{
      2130970170,
      2130970183
    };

    public static int UploaderProfileView_showArrow = 0;

    public static int UploaderProfileView_showUpload = 1;

    /**
     * download_view_tips_textSize = 4 reads 2130970409, matching R$attr.tips_textSize. Inserting
     * an id into the array shifts every later index constant.
     */
    public static int[] download_view = new int[]{
      2130969518,
      2130969522,
      2130970003,
      2130970408,
      2130970409,
      2130970410,
      2130970411
    };

    public static int download_view_iconSrc = 0;

    public static int download_view_icon_tint = 1;

    public static int download_view_playIconSrc = 2;

    public static int download_view_tips_textColor = 3;

    public static int download_view_tips_textSize = 4;

    public static int download_view_tips_textStyle = 5;

    public static int download_view_tips_textVisibility = 6;

    private R$styleable() {
    }
}
