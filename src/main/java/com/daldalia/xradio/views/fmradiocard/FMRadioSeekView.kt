/*
 * A horizontal ruler of short tick marks along the view's bottom edge that the user drags
 * sideways. The ticks wrap around at the edges and snap to a whole step when the finger lifts.
 * onSizeChanged sets up the sizes, paint, gesture detector and vibrator, so drawing and touch
 * handling depend on it having run first. Drags go through the gesture listener's onScroll into
 * scrollOffset, which also triggers a redraw and one short vibration per step width. drawTicks
 * reduces scrollOffset modulo the width to place each tick.
 */
package com.daldalia.xradio.views.fmradiocard

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.daldalia.xradio.R
import kotlin.math.abs
import unnamed.ColorCompat
import unnamed.DeviceUtils

class FMRadioSeekView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {}

    override fun onDraw(canvas: Canvas) {
        drawTicks(canvas)
    }

    private val linePaint = Paint()

    private var tickLength = 0f
    private var tickCount = 0
    private var stepWidth = 0
    private var tickMargin = 0f

    private fun dpToPx(dpValue: Int): Float{
        // The added 0.5 rounds to the nearest pixel when the result is truncated with toInt, as
        // stepWidth is.
        return dpValue * Resources.getSystem().displayMetrics.density + 0.5f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The detector is only created here, so onTouchEvent relies on a size change having
        // happened before the first touch.
        gestureListener = initGestureListener()
        gestureDetector = GestureDetector(context, gestureListener!!)
        tickLength = dpToPx(5)
        stepWidth = dpToPx(8).toInt()
        tickMargin = dpToPx(12)

        linePaint.color = ColorCompat.getColor(context, if (DeviceUtils.isDarkMode(context)) R.color.c_6C6C6C else R.color.c_C8C8C8)
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = dpToPx(1) / 2

        // Integer division drops the remainder: with width 1080 and stepWidth 22, this gives 49
        // ticks and leaves 2 px unused.
        tickCount = width / stepWidth
        if (vibrator == null) {
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    private var scrollOffset = 0
    private var gestureDetector: GestureDetector? = null
    private var gestureListener: GestureDetector.OnGestureListener? = null
    private var vibrator: Vibrator? = null

    private fun initGestureListener(): GestureDetector.OnGestureListener {
        return object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // Stops a scrolling parent from taking over the horizontal drag once it has
                // started.
                parent.requestDisallowInterceptTouchEvent(true)
                return true
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Flings do nothing, so the ruler stops as soon as the finger stops moving.
                return false
            }

            /**
             * Belongs to the listener instance, so it resets whenever onSizeChanged builds a new
             * listener.
             */
            private var totalScrollDistance = 0f

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {

                // distanceX is positive when the finger moves left, so the offset grows and the
                // ticks shift left. The fractional part of each event is dropped.
                scrollOffset += distanceX.toInt()
                invalidate()

                // Give a short haptic tick each time one step width has been scrolled
                totalScrollDistance += distanceX
                // Resetting to zero instead of subtracting discards any overshoot. Moving back in
                // the other direction cancels out the distance already collected.
                if (abs(totalScrollDistance) >= stepWidth) {
                    totalScrollDistance = 0f

                    if (Build.VERSION.SDK_INT >= 29) {
                        // A 25 ms one-shot vibration at amplitude 5 on the 1–255 scale.
                        vibrator?.vibrate(VibrationEffect.createOneShot(25, 5))
                    } else {
                        vibrator?.vibrate(25)
                    }
                }

                return false
            }

        }
    }

    private fun drawTicks(canvas: Canvas) {
        // Integer division truncates toward zero, so extraOffset keeps the sign of scrollOffset.
        // With width 1000, an offset of 2350 gives 350 and an offset of -350 gives -350.
        val scrollOffsetCount = (scrollOffset / width)
        val extraOffset = scrollOffset - (width * scrollOffsetCount)
        for (i in 1..tickCount) {
            // Ticks scrolled past either edge wrap around to the other side
            var centerX = stepWidth / 2 + stepWidth * (i - 1) - extraOffset
            // Because extraOffset lies strictly between -width and width, one correction in either
            // direction is enough. For example, stepWidth 22, i = 1 and extraOffset 350 give -339,
            // which becomes 661.
            if (centerX < 0) {
                centerX += width
            }
            if (centerX > width) {
                centerX -= width
            }
            // Each tick rises tickLength upward from tickMargin above the bottom edge.
            val y = height - tickMargin
            canvas.drawLine(centerX.toFloat(), y, centerX.toFloat(), y - tickLength, linePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture detector never sees ACTION_UP.
        if (event.action == MotionEvent.ACTION_UP) {
            // Snap the offset to the nearest step
            val rem = ((scrollOffset % stepWidth) + stepWidth) % stepWidth
            // % keeps the dividend's sign, so stepWidth is added and % taken again to keep rem in
            // 0 until stepWidth for negative offsets too.
            if (rem >= stepWidth / 2) {
                // With stepWidth 22, an offset of -5 gives rem 17 and rounds up by 5 to 0, while
                // an offset of 30 gives rem 8 and drops to 22.
                scrollOffset += stepWidth - rem
            } else {
                scrollOffset -= rem
            }

            invalidate()

            return super.onTouchEvent(event)
        }

        // Every other action goes to the detector. Returning true from onDown is what keeps the
        // rest of the gesture arriving.
        return gestureDetector!!.onTouchEvent(event)
    }
}
