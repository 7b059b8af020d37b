/*
 * Draws an ImageSpan's drawable vertically centred between the line's ascent and descent instead
 * of on the baseline. Both modes use the same offset; mode 0 restores the canvas in a finally
 * block, and every other mode uses a plain save and restore.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * ImageSpan that draws its drawable vertically centered on the text line.
 * @param drawable the drawable to draw
 * @param mode [TYPE_DRAW_SPAN] restores the canvas with restoreToCount, other values use save/restore
 */
class CenteredImageSpan(
    drawable: Drawable?,
    val mode: Int
) : ImageSpan(
    drawable!!
) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Only TYPE_DRAW_SPAN, which is 0, takes the first branch.
        when (mode) {
            TYPE_DRAW_SPAN -> {
                val drawable: Drawable = drawable
                val save = canvas.save()
                try {
                    val fontMetricsInt = paint.fontMetricsInt
                    // This is the midpoint of y+ascent and y+descent minus half the drawable
                    // height. With ascent −20, descent 5, y 100 and bounds bottom 16: (5+200−20)/2
                    // = 92, and 92−8 = 84, so the drawable covers 84 to 100 with its centre at 92.
                    val dy = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - drawable.bounds.bottom / 2
                    canvas.translate(x, dy.toFloat())
                    drawable.draw(canvas)
                } finally {
                    // Runs even if drawing throws, so the canvas returns to the saved state.
                    canvas.restoreToCount(save)
                }
            }
            else -> {
                val drawable: Drawable = drawable
                val fontMetricsInt = paint.fontMetricsInt

                val dy = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - drawable.bounds.bottom / 2
                canvas.save()
                canvas.translate(x, dy.toFloat())
                drawable.draw(canvas)
                canvas.restore()
            }
        }
    }

    companion object {
        const val TYPE_DRAW_SPAN = 0
    }
}
