/*
 * Collects popup settings in one PopupInfo and attaches it to a popup view, which the caller then
 * shows. The setters write straight into the PopupInfo. The horizontal offset and its direction
 * are the exception: they are kept apart and only combined in asCustom, so they can be set in any
 * order. Many methods are aliases that forward to another setter.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Builds the app's popups: the Builder gathers the settings (anchor view, shadow, offsets,
 * navigation bar, dismiss rules ...) and hands them to the popup given to asCustom, which is
 * then shown by the caller.
 */
public class PopupBuilder {

    /**
     * Each setter returns this so calls can be chained; asCustom hands out this builder's single
     * PopupInfo object, so using one builder for a second popup makes both popups share the same
     * settings.
     */
    public static class Builder {

        /**
         * Filled step by step by the setters; asCustom assigns this very object to the popup
         * rather than a copy.
         */
        private final PopupInfo info = new PopupInfo();
        /**
         * Kept as given until asCustom, where leftToRight decides its sign.
         */
        private int offsetX;
        private boolean leftToRight = true;

        /** The popup is made for the given screen's context by the caller. */
        public Builder(Context context) {
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder animation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            return animation(animation);
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            // A null Boolean counts as false, so the shadow is turned off rather than left
            // unchanged.
            info.hasShadowBg = hasShadowBg != null && hasShadowBg;
            return this;
        }

        public Builder hasShadow(boolean hasShadow) {
            info.hasShadowBg = hasShadow;
            return this;
        }

        public Builder setShadowBackground(boolean hasShadow) {
            info.hasShadowBg = hasShadow;
            return this;
        }

        public Builder shadowBackground(boolean hasShadow) {
            return setShadowBackground(hasShadow);
        }

        public Builder hasBlur(boolean hasBlur) {
            info.hasBlurBg = hasBlur;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            info.isDestroyOnDismiss = destroy;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismiss) {
            info.isDismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder setDismissOnBackPressed(boolean dismiss) {
            info.isDismissOnBackPressed = dismiss;
            return this;
        }

        /** Whether a tap outside or the back key dismisses the popup. */
        public Builder setDismissible(boolean dismissible) {
            // Both flags get the same value; call the two separate setters afterwards to give them
            // different values.
            setDismissOnTouchOutside(dismissible);
            return setDismissOnBackPressed(dismissible);
        }

        public Builder setAnimation(PopupAnimation animation) {
            return animation(animation);
        }

        /**
         * Goes through the boxed overload, so it behaves exactly like hasShadowBg.
         */
        public Builder setShadowEnabled(boolean enabled) {
            return hasShadowBg(enabled);
        }

        /**
         * Same as asCustom, including the final computation of the horizontal offset.
         */
        public BasePopupView create(BasePopupView popupView) {
            return asCustom(popupView);
        }

        public Builder maxWidth(int maxWidth) {
            info.maxWidth = maxWidth;
            return this;
        }

        public Builder offsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        /** Right to left (false) mirrors the horizontal offset. */
        public Builder isLeftToRight(boolean leftToRight) {
            this.leftToRight = leftToRight;
            return this;
        }

        public Builder offsetY(int offsetY) {
            info.offsetY = offsetY;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            return offsetY(offsetY);
        }

        public Builder navigationBarColor(int color) {
            info.navigationBarColor = color;
            return this;
        }

        public Builder isLightStatusBar(boolean light) {
            info.isLightStatusBar = light;
            return this;
        }

        public Builder isLightNavigationBar(boolean light) {
            info.isLightNavigationBar = light;
            return this;
        }

        /** Light bars and text (true) or dark (false). */
        public Builder setLightMode(boolean light) {
            // Sets all three fields at once; isDarkTheme becomes the opposite of light, and a
            // later darkTheme call can still override it.
            info.isLightNavigationBar = light;
            info.isLightStatusBar = light;
            info.isDarkTheme = !light;
            return this;
        }

        public Builder lightTheme(boolean light) {
            return setLightMode(light);
        }

        /**
         * Touches only isDarkTheme and leaves the status and navigation bar flags as they are.
         */
        public Builder darkTheme(boolean dark) {
            info.isDarkTheme = dark;
            return this;
        }

        public Builder isDarkTheme(boolean dark) {
            return darkTheme(dark);
        }

        /** Gives the settings to the popup; the caller shows it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            // Example: offsetX(12) with isLeftToRight(false) gives info.offsetX = -12, and with
            // the default true it stays 12. The value is recomputed on each call, so calling
            // asCustom again after changing the offset updates the same PopupInfo.
            info.offsetX = leftToRight ? offsetX : -offsetX;
            // Replaces whatever PopupInfo the popup held before.
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
