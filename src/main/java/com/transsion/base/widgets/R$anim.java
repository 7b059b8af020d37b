package com.transsion.base.widgets;

public final class R$anim {
    /**
     * Not contiguous: 2130771985 is followed by 2130772006, so never compute one id from another.
     */
    public static int base_anim_layout_bottom_out = 2130771984;

    public static int base_anim_trans_from_bottom = 2130771985;

    public static int libui_base_dialog_in_vertical = 2130772006;

    public static int libui_base_dialog_out_vertical = 2130772007;

    private R$anim() {
    }
}
