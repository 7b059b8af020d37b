// Stand-in for the XPopup library's popup that rises from the bottom edge, full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void placeContent(LayoutParams lp) {
        if (getPopupWidth() <= 0) {
            lp.width = LayoutParams.MATCH_PARENT;
        }
    }
}
