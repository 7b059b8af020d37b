// Stand-in for the XPopup library's popup animation kinds (the library is not on Maven Central).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateAlphaFromBottom,
    TranslateFromTop,
    TranslateFromBottom,
    TranslateFromLeft,
    TranslateFromRight,
    NoAnimation
}
