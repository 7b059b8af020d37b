/*
 * Solid color drawable whose intrinsic width is fixed to CommonUtils.c(12.0f), replacing
 * ColorDrawable's default of -1. Its height behaviour is inherited unchanged.
 */
package com.transsion.fm.ugc.publish.profile;

import android.graphics.drawable.ColorDrawable;

public final class FixedWidthColorDrawable extends ColorDrawable {
    public FixedWidthColorDrawable(int color) {
        super(color);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return com.blankj.utilcode.util.CommonUtils.c(12.0f);
    }
}
