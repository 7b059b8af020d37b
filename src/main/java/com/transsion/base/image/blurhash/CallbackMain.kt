package com.transsion.base.image.blurhash

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.RequestBuilder

/**
 * Hands a decoded blur-hash preview to the view callback on the main thread (decoding runs in the
 * background). kind 0: the preview shown while the Glide load (request) is on its way.
 */
class CallbackMain(
    private val kind: Int,
    private val request: RequestBuilder<*>?,
    private val callback: Function1<Any?, Any?>
) : Function1<Any?, Any?> {

    override fun invoke(result: Any?): Any? {
        if (result == null) return Unit
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(result)
        } else {
            Handler(Looper.getMainLooper()).post { deliver(result) }
        }
        return Unit
    }

    private fun deliver(result: Any) {
        callback.invoke(result)
    }
}
