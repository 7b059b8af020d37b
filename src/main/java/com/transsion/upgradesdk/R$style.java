package com.transsion.upgradesdk;

public final class R$style {
    /**
     * Style resource id; pass it wherever a style or theme id is expected.
     */
    public static int BottomDialogStyle = 2132017454;

    private R$style() {
    }
}
