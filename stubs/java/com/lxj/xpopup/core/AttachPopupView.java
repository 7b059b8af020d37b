// Stand-in for the XPopup library's popup shown next to the view set as popupInfo.atView:
// below it, or above it when there is no room below.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * With no atView the content falls back to the base offsets here, where XPopup throws
 * IllegalArgumentException before showing.
 */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
        popupInfo.hasShadowBg = false;
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void placeContent(LayoutParams lp) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            super.placeContent(lp);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        View content = getPopupContentView();
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int below = location[1] + anchor.getHeight() + popupInfo.offsetY;
        int windowHeight = anchor.getRootView().getHeight();
        int top = below + content.getMeasuredHeight() > windowHeight && windowHeight > 0
                ? location[1] - content.getMeasuredHeight() - popupInfo.offsetY : below;
        lp.topMargin = Math.max(0, top);
        lp.leftMargin = Math.max(0, location[0] + popupInfo.offsetX);
    }
}
