// Stand-in for the XPopup library's part-shadow popup: it drops down below the view set as
// popupInfo.atView, with a shade over the rest of the screen.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {
    public PartShadowPopupView(Context context) {
        super(context);
        popupInfo.hasShadowBg = true;
    }

    /** Called as the popup starts to drop down; subclasses may hook in here. */
    public void onAnimationStart() {
    }
}
