package com.google.accompanist.drawablepainter

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import ui.geometry.Size

/**
 * What a drawable's painter draws from: the drawable (f), how often it asked to be redrawn (g)
 * and its intrinsic size (h). The drawable's callback (DrawableRedrawCallback) bumps g and updates h, so the
 * composition that reads them draws again.
 */
class DrawableState(@JvmField val f: Drawable) {
    @JvmField
    val g: MutableState<Int> = mutableStateOf(0)

    /** Unspecified until the drawable reports its size. */
    @JvmField
    val h: MutableState<Size> = mutableStateOf(Size(9205357640488583168L))
}
