/*
 * ImageButton that draws a stroked arc over its image while animating. The arc's length comes from
 * progress and its start angle comes from angle. A self-reposting runnable moves the start angle 5
 * degrees per tick while animating is true. Nothing is drawn over the icon once animation stops.
 */
package com.transsion.fm.player.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageButton
import com.transsion.fm.player.R

class ProgressRingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageButton(context, attrs, defStyleAttr) {

    /**
     * Fraction of a full turn. The default 0.3 draws a 108 degree arc until setProgress is called.
     */
    private var progress: Float = 0.3f
        private set

    private var animating: Boolean = false
    /**
     * On Canvas, 0 degrees points to 3 o'clock and angles run clockwise, so -90 starts the arc at
     * 12 o'clock.
     */
    private var angle: Float = -90f
    private val ringPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.progress_color)
        style = Paint.Style.STROKE
        strokeWidth = 8f
    }

    init {
        setImageResource(R.drawable.ic_pause)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!animating) return

        val centerX = width / 2f
        val centerY = height / 2f
        // The radius uses width only. Example: width 100 and stroke 8 give radius 46, so the
        // stroke stays inside the bounds.
        val radius = width / 2f - (ringPaint.strokeWidth / 2f) // Substract half of stroke width to avoid clipping

        val sweepAngle = progress * 360
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            angle,
            sweepAngle,
            false,
            ringPaint
        )
    }

    fun setProgress(percentage: Float) {
        progress = percentage
        invalidate()
    }

    fun startAnimation() {
        animating = true
        // Clearing first keeps repeated starts from running two loops, which would double the spin
        // speed.
        removeCallbacks(animationRunnable) // Remove old callbacks to avoid multiple
        post(animationRunnable)
    }

    fun stopAnimation() {
        animating = false
        removeCallbacks(animationRunnable)
        // Redraws so the ring is erased right away.
        invalidate()
    }

    private val animationRunnable: Runnable = object : Runnable {
        override fun run() {
            // Stops a callback already queued when stopAnimation ran.
            if (!animating) return
            angle += 5f
            // Wraps the angle back into 0 to 360: from 355, the next step gives 360, which becomes
            // 0.
            if (angle >= 360f) {
                angle -= 360f
            }
            invalidate()
            // Reposts every 8 ms, so a full turn takes about 72 ticks.
            postDelayed(this, 8)
        }
    }
}
