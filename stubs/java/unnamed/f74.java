// Stand-in for the XPopup library's popup builder, under the short name the app's code imports it
// by: new f74.a(context).k(animation).e(shadow).j(maxWidth).h(navigationBarColor)
// .f(lightNavigationBar).d(blur).a(popup) gives the popup set up, and S() on it shows it.
package unnamed;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;

public class f74 {
    public static class a {
        private final PopupInfo info = new PopupInfo();

        public a(Context context) {
        }

        /** Animation. */
        public a k(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        /** Shadow behind the popup. */
        public a e(boolean hasShadow) {
            info.hasShadowBg = hasShadow;
            return this;
        }

        /** Largest width in px. */
        public a j(int maxWidth) {
            info.maxWidth = maxWidth;
            return this;
        }

        /** Navigation bar colour while shown. */
        public a h(int color) {
            info.navigationBarColor = color;
            return this;
        }

        /** Dark navigation bar icons. */
        public a f(boolean light) {
            info.isLightNavigationBar = light;
            return this;
        }

        /** Blurred background. */
        public a d(Boolean blur) {
            info.hasBlurBg = blur != null && blur;
            return this;
        }

        /** Gives the popup these settings and returns it. */
        public BasePopupView a(BasePopupView popup) {
            PopupInfo target = popup.popupInfo;
            target.popupAnimation = info.popupAnimation;
            target.hasShadowBg = info.hasShadowBg;
            target.maxWidth = info.maxWidth;
            target.navigationBarColor = info.navigationBarColor;
            target.isLightNavigationBar = info.isLightNavigationBar;
            target.hasBlurBg = info.hasBlurBg;
            return popup;
        }
    }
}
