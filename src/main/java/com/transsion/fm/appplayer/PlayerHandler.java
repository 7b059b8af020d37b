/*
 * Handler tied to the given Looper that carries its own lock object.
 */
package com.transsion.fm.appplayer;

import android.os.Handler;
import android.os.Looper;

public final class PlayerHandler extends Handler {
    public final Object lock = new Object();

    public PlayerHandler(Looper looper) {
        super(looper);
    }
}
