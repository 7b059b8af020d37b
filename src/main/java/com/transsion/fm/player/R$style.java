package com.transsion.fm.player;

/**
 * Holder for style resource ids, never instantiated. The fields are not final.
 */
public final class R$style {
    private R$style() {
    }

    public static int CustomBottomSheetStyle = 2132017461;

    public static int ShapeAppearance_FmPlayer_DialogTopRounded = 2132017679;

    public static int TransParentDialogTheme = 2132018101;
}
