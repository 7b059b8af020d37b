package com.transsion.fm.player.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.transsion.fm.player.R
import kotlin.random.Random

/**
 * Draws the time text in the center with random bars on each side. It redraws itself every 100 ms
 * with new heights.
 */
class AudioVisualizerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private var waveColor: Int = Color.WHITE  // Wave color
    private var textColor: Int = Color.WHITE
    private var timeWavePadding = 0f
    private var currentTime = "00:00"  // Current time text

    private val textPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    private val wavePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    // The wave heights array
    private lateinit var waveHeights: FloatArray

    private var viewWidth = 0
    private var viewHeight = 0
    private var waveCount = 0  // Number of vertical bars

    init {
        // Retrieving custom attributes
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.AudioVisualizerView, 0, 0
        ).apply {
            try {
                waveColor = getColor(R.styleable.AudioVisualizerView_waveColor, Color.WHITE)
                textColor = getColor(R.styleable.AudioVisualizerView_textColor, Color.WHITE)
            } finally {
                recycle()
            }
        }

        wavePaint.color = waveColor
        textPaint.color = textColor
        textPaint.textSize = 50f  // Set initial text size
        // waveCount is 0 until the first size change, so this array is empty and onDraw's bar
        // loops do nothing until then.
        generateWaveHeights()
    }

    private fun generateWaveHeights() {
        waveHeights = FloatArray(waveCount) { Random.nextFloat() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = viewWidth / 2f
        val centerY = viewHeight / 2f

        // Draw the current time text at the center
        val baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(currentTime, centerX, baseline, textPaint)

        // Draw the waveform bars
        val maxHeight = viewHeight / 2f
        // Bars are 1/200 of the width and gaps half a bar. Example: width 1000 gives 5 px bars and
        // 2.5 px gaps.
        val barWidth = viewWidth / 200f  // Bar width
        val spaceBetweenBars = barWidth * 0.5f  // Space between bars

        // Define padding between left and right waveforms
        val timeTextWidth = textPaint.measureText(currentTime)  // Text width
        // Gap from the text's edge to the nearest bar: the set padding, or else five bar gaps.
        // Example: 100 px text and 2.5 px gaps give 50 + 12.5 = 62.5.
        val padding = if (timeWavePadding > 0f) timeTextWidth / 2 + timeWavePadding else timeTextWidth / 2 + spaceBetweenBars * 5


        // Draw left half of waveform (from center, outward to the left)
        for (i in waveCount / 2 - 1 downTo 0) {
            val left = centerX - padding - (barWidth + spaceBetweenBars) * (waveCount / 2 - 1 - i)

            if (left < 0) {
                continue  // Skip drawing if outside of visible area
            }

            val right = left + barWidth
            val height = waveHeights[i] * maxHeight

            // Adjust Y-values to draw from top to center and bottom to center
            val top = centerY - height
            val bottom = centerY + height

            canvas.drawRect(left, top, right, bottom, wavePaint)
        }

        // Draw right half of waveform
        for (i in 0 until waveCount / 2) {
            val left = centerX + padding + (barWidth + spaceBetweenBars) * i
            val right = left + barWidth

            // Bars past the right edge are skipped, not clipped.
            if (right > viewWidth) {
                continue  // Skip drawing if outside of visible area
            }

            val height = waveHeights[i] * maxHeight

            // Adjust Y-values to draw from top to center and bottom to center
            val top = centerY - height
            val bottom = centerY + height

            canvas.drawRect(left, top, right, bottom, wavePaint)
        }

        // Each frame picks new heights and schedules the next frame, so the animation runs as long
        // as the view keeps drawing.
        generateWaveHeights()  // Regenerate heights periodically
        postInvalidateDelayed(100)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h

        val barWidth = viewWidth / 200f  // Bar width
        val spaceBetweenBars = barWidth * 0.5f  // Space between bars

        // Count = w / (1.5w/200), about 133 bars for any positive width. At zero width, 0f/0f is
        // NaN and toInt gives 0.
        waveCount = (viewWidth / (barWidth + spaceBetweenBars)).toInt()

        generateWaveHeights()
    }

    // Methods for dynamic changes
    fun setWaveColor(color: Int) {
        waveColor = color
        wavePaint.color = color
    }

    /**
     * Values below 1 are ignored, so once padding is set it cannot go back to the default.
     */
    fun setTimeWavePadding(width: Float) {
        if (width < 1) return
        timeWavePadding = width
    }

    /**
     * Does not invalidate; the new text shows on the next 100 ms frame.
     */
    fun setCurrentTime(time: String) {
        currentTime = time
    }

    fun setTextSize(size: Float) {
        if (size < 1) return
        textPaint.textSize = size
    }

    fun setTextColor(color: Int) {
        textColor = color
        textPaint.color = color
    }
}
