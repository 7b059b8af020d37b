/*
 * Holds a static volatile instance slot, a weak activity reference, a headset-plug receiver and a
 * list of weak callback references. unregisterCallback removes every entry whose referent is the
 * given holder.
 */
package com.transsion.fm.radio.utils;

import android.util.Log;

import androidx.appcompat.app.HeadsetPlugReceiver;

import com.transsion.fm.radio.FragmentHolder;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GlobalBroadcastReceiver {

	public static volatile GlobalBroadcastReceiver instance;

	public WeakReference activityRef;
	public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();

	public HeadsetPlugReceiver dialog;

	public final void unregisterCallback(FragmentHolder callback) {
		Log.v("GlobalBroadcastReceiver", "*** unregister callback for " + callback);
		CopyOnWriteArrayList list = this.callbacks;

		// Walking backwards keeps the remaining indices valid as entries are removed, and it
		// removes every duplicate of the same callback.
		for (int i = list.size() - 1; i >= 0; --i) {
			if (((WeakReference) list.get(i)).get() == callback) {
				list.remove(i);
			}
		}

	}
}
