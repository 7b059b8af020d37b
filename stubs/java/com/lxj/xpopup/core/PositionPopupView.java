// Stand-in for the XPopup library's popup placed by offsets from the window's top centre.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
        popupInfo.hasShadowBg = false;
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void placeContent(LayoutParams lp) {
        lp.topMargin = Math.max(0, popupInfo.offsetY);
        lp.leftMargin = popupInfo.offsetX;
    }
}
