package com.google.accompanist.drawablepainter

import android.os.Handler
import android.os.Looper
import lazy.LazyValue

/** The main thread's handler, made on first use, on which drawables schedule their frames (DrawableRedrawCallback). */
object MainThreadHandler {
    @JvmField
    val a: LazyValue<Handler> = object : LazyValue<Handler>, Lazy<Handler> by lazy({ Handler(Looper.getMainLooper()) }) {}
}
