/*
 * Base activity that, on every touch-down, resolves a lazily built helper before normal touch
 * dispatch goes on; the helper value is created once and then reused.
 */
package com.transsion.syvanix_pugc.base.activity;

import android.view.MotionEvent;

import com.transsion.syvanix.ui.fragment.ObjectFactory;

import lang.LazyValue;

import viewbinding.LayoutBinding;

public abstract class BaseMusicFloatActivity<T extends LayoutBinding> extends BaseCommonActivity<T> {
    public static final int ACTION_DOWN = 0;
    /**
     * Built from ObjectFactory(15) on the first getValue call and cached after that; ensureHelper
     * is the only reader in this class.
     */
    public final kotlin.Lazy lazyHelper = kotlin.LazyKt.lazy(new ObjectFactory(15));

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Integer action = null;
        if (ev != null) {
            action = Integer.valueOf(ev.getAction());
        }
        // Only ACTION_DOWN (0) runs the check; a null event or any other action goes straight to
        // super, which is called in every case unless ensureHelper throws.
        if (action != null && action == ACTION_DOWN) {
            ensureHelper();
        }
        return super.dispatchTouchEvent(ev);
    }

    // The lazy value is expected to be absent; a present value cannot be used as the expected type.
    public final void ensureHelper() {
        if (this.lazyHelper.getValue() != null) {
            throw new ClassCastException();
        }
    }
}
