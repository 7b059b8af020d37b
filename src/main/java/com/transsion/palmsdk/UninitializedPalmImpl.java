/*
 * An SDK implementation whose two overridden methods only log an error asking the caller to
 * initialize first; nothing else is done.
 */
package com.transsion.palmsdk;

import android.content.Context;

import palmlistener.PalmListener;
import app.support.tasks.PalmIdLoginCallback;
import palmutils.Logger2;

public final class UninitializedPalmImpl extends PalmSdkBase {
    public UninitializedPalmImpl(int mode, boolean fullSdk) {
        super(mode, fullSdk);
    }

    @Override
    public final void requireInit(PalmListener listener) {
        // The listener is never called, so code waiting on it gets no answer.
        Logger2.log.error("Please call the initialization method first");
    }

    @Override
    public final void init(Context context, PalmIdLoginCallback loginCallback) {
        Logger2.log.error("Please call the initialization method first");
    }
}
