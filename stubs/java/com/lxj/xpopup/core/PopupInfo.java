// Stand-in for the XPopup library's popup settings, filled by the app's popup builder.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public PopupAnimation popupAnimation;
    public View atView;
    public boolean hasShadowBg = true;
    public boolean hasBlurBg;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss;
    public boolean isLightNavigationBar;
    public boolean isLightStatusBar;
    public boolean isDarkTheme;
    public int navigationBarColor;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public int offsetX;
    public int offsetY;
}
