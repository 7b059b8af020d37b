package graphics

import android.graphics.Canvas
import android.os.Build

/** Turns 3D (Z) reordering of child render nodes on or off while drawing a view tree (API 29+). */
object CanvasZOrder {
    @JvmStatic
    fun enableZ(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= 29) canvas.enableZ()
    }

    @JvmStatic
    fun disableZ(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= 29) canvas.disableZ()
    }
}
