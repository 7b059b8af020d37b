package com.transsion.audio.floating.mediasession

import android.os.Binder
import android.os.Build
import android.support.v4.media.PagedSubscriptionCallback
import android.support.v4.media.OptionsSubscriptionCallback
import java.lang.ref.WeakReference

class SubscriptionCallbackHolder(
    val mode: Int
) : android.support.v4.media.MediaBrowserCompat.SubscriptionCallback() {

    val binder = Binder()

    @JvmField
    var ownerRef: WeakReference<*>? = null



    /**
     * Below API 26 (O) the PagedSubscriptionCallback implementation is used, and from API 26 on OptionsSubscriptionCallback is used.
     */
    val impl: PagedSubscriptionCallback = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        PagedSubscriptionCallback(this)
    } else {
        OptionsSubscriptionCallback(this)
    }

    fun onChildrenLoaded2(parentId: String, children: ArrayList<*>) {
        // The loaded children are not used.
    }
}
