/*
 * Extends the common base activity with a music audio provider taken from TheRouter. The provider
 * sees each ACTION_DOWN touch before the normal touch dispatch runs.
 */
package com.transsion.syvanix.base.activity

import android.view.MotionEvent
import com.therouter.TheRouter
import com.transsion.fm.syvanix.provider.SyvaNixMusicAudioProvider
import androidx.viewbinding.ViewBinding

abstract class BaseMusicFloatActivity<T : ViewBinding> : BaseCommonActivity<T>() {
    /**
     * Looked up once, on first use; if the router returns null, touch forwarding is skipped.
     */
    val provider: SyvaNixMusicAudioProvider? by lazy {
        TheRouter.get(SyvaNixMusicAudioProvider::class.java)
    }

    companion object {
        @JvmField
        val defaultValue = 0
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            provider?.onTouchEvent(ev)
        }
        // Every event, ACTION_DOWN included, still goes through normal dispatch.
        return super.dispatchTouchEvent(ev)
    }
}
