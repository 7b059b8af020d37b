package common;

import android.view.View;

import overscroll.Transport;

/**
 * Follows a bounce effect's moves of a scroll view: while the bounce has pulled the view away
 * from rest the view's own edge glow is off, and its former over-scroll mode comes back at rest.
 * Views that are not a [targetClass] are left alone.
 */
public final class BounceListener implements Transport {
    private final View view;
    private final Class<?> targetClass;
    private final int restMode;

    public BounceListener(View view, Class<?> targetClass) {
        this.view = view;
        this.targetClass = targetClass;
        this.restMode = view.getOverScrollMode();
    }

    @Override
    public void onTranslationChanged(float translation) {
        if (targetClass == null || !targetClass.isInstance(view)) {
            return;
        }
        view.setOverScrollMode(translation != 0f ? View.OVER_SCROLL_NEVER : restMode);
    }
}
