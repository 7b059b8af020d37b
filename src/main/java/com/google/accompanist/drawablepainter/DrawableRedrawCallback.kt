/*
 * Connects a drawable's callback to Compose state and to the main thread. invalidateDrawable bumps
 * the redraw counter in DrawableState and refreshes its size. The schedule and unschedule calls
 * post or remove the drawable's frame runnables on the shared main-thread handler.
 */
package com.google.accompanist.drawablepainter

import android.graphics.drawable.Drawable
import android.os.Handler
import com.transsion.subtitle_download.utils.SizeHelper
import ui.geometry.Size
import lazy.LazyValue

class DrawableRedrawCallback(@JvmField val a: DrawableState) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        // Bump the invalidation counter and update the intrinsic size
        a.g.value = (a.g.value as Number).toInt() + 1
        a.h.value = a.f.let {
            // A negative intrinsic dimension means the drawable has none, so both must be
            // non-negative to report a size. For example, 24 by 24 becomes a packed Size, while -1
            // by 24 takes the else branch.
            if (it.intrinsicWidth >= 0 && it.intrinsicHeight >= 0) {
                Size(SizeHelper.packSize(it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat()))
            } else {
                // NaN width and height: unspecified size
                Size(9205357640488583168L)
            }
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        ((MainThreadHandler.a as LazyValue<*>).value as Handler)
            .postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        ((MainThreadHandler.a as LazyValue<*>).value as Handler)
            .removeCallbacks(what)
    }
}
