package com.transsion.base.widgets;

public final class R$style {
    /**
     * Style ids for dialog themes and animations. The values are not consecutive across names.
     */
    public static int BaseBottomDialogAnimation = 2132017453;

    public static int BottomDialogTheme = 2132017455;

    public static int TNDialog = 2132017745;

    public static int TNDialogAnimation = 2132017746;

    private R$style() {
    }
}
