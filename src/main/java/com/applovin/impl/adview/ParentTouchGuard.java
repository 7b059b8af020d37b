package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling by kind: 5 lets touches through a non-interactive overlay; 6 keeps a page's
 * parents (pagers, refresh layouts) from taking a web view's gestures while a finger is down.
 */
public final class ParentTouchGuard implements View.OnTouchListener {
    public final int kind;

    public ParentTouchGuard(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 6 && view.getParent() != null) {
            int action = event.getActionMasked();
            boolean fingerDown = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            view.getParent().requestDisallowInterceptTouchEvent(fingerDown);
        }
        return false;
    }
}
