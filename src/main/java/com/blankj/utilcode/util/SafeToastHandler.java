package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Wraps a system toast's own handler (Android 7.1) so that a toast whose window token is gone
 * no longer crashes the app: the message is handled by the wrapped handler and a bad token is
 * dropped. The kind only tells the two toast families apart.
 */
public final class SafeToastHandler extends Handler {
    private final Handler delegate;
    public final int kind;

    public SafeToastHandler(Handler delegate, int kind) {
        super(delegate.getLooper());
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException ignored) {
            // The toast's window went away before it showed.
        }
    }

    @Override
    public void handleMessage(Message msg) {
        delegate.handleMessage(msg);
    }
}
