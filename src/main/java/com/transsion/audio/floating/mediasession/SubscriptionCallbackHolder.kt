package com.transsion.audio.floating.mediasession

import android.os.Binder
import android.os.Build
import android.support.v4.media.PagedSubscriptionCallback as o_2
import android.support.v4.media.OptionsSubscriptionCallback as p_2
import java.lang.ref.WeakReference

class SubscriptionCallbackHolder(
    val mode: Int
) : android.support.v4.media.MediaBrowserCompat.SubscriptionCallback() {

    val binder = Binder()

    @JvmField
    var ownerRef: WeakReference<*>? = null



    /**
     * Below API 26 (O) the o_2 implementation is used, and from API 26 on p_2 is used.
     */
    val impl: o_2 = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        o_2(this)
    } else {
        p_2(this)
    }

    fun onChildrenLoaded2(parentId: String, children: ArrayList<*>) {
        // The loaded children are not used.
    }
}
