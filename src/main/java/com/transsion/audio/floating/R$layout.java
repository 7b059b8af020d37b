package com.transsion.audio.floating;

/**
 * Layout id; DataBinderMapperImpl.layoutIds does not list this layout.
 */
public final class R$layout {
    public static int floating_view = 2131558599;

    private R$layout() {
    }
}
