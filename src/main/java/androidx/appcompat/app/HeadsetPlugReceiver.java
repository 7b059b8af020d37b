/*
 * Reacts only to headset-plug broadcasts. It reads the plug state from the intent and calls
 * onPlugOn or onPlugOff(true) on the FM fragment of each FragmentHolder still referenced by the
 * receiver's callbacks. The switch has only a default branch, so every value of a takes this path.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.transsion.fm.radio.FMRadioFragment;
import com.transsion.fm.radio.FragmentHolder;
import com.transsion.fm.radio.utils.GlobalBroadcastReceiver;

import java.lang.ref.WeakReference;

/**
 * A system broadcast receiver that hands what it hears to b. With kind 0 (the no-argument form),
 * b is a WeakReference to the FM tab's GlobalBroadcastReceiver and headset plugs are passed to the
 * fragments it holds.
 */
public final class HeadsetPlugReceiver extends BroadcastReceiver {

    public final int a;
    /**
     * Not final: with the no-argument constructor b starts null, and every broadcast is ignored
     * until b is set to a WeakReference.
     */
    public Object b;

    public HeadsetPlugReceiver() {
        this(null, 0);
    }

    public HeadsetPlugReceiver(Object b, int a) {
        this.b = b;
        this.a = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.a) {
            default: {
                if (intent == null || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    return;
                }
                GlobalBroadcastReceiver receiver = this.b instanceof WeakReference
                        ? (GlobalBroadcastReceiver) ((WeakReference) this.b).get() : null;
                if (receiver == null) {
                    return;
                }
                // Only state 1 counts as plugged; any other value, including a missing extra read
                // as 0, takes the unplug path.
                boolean plugged = intent.getIntExtra("state", 0) == 1;
                for (Object ref : receiver.callbacks) {
                    // Cleared references give null and, like entries that are not holders, fail
                    // the instanceof test and are skipped.
                    Object callback = ((WeakReference) ref).get();
                    if (callback instanceof FragmentHolder) {
                        FMRadioFragment fragment = ((FragmentHolder) callback).fragment;
                        if (plugged) {
                            fragment.onPlugOn();
                        } else {
                            fragment.onPlugOff(true);
                        }
                    }
                }
            }
        }
    }
}
