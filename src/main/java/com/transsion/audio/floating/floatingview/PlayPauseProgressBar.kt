/*
 * Draws a circular play/pause button: a background ring, a clockwise progress arc that starts at
 * the top, and a centered play or pause bitmap. Colors, stroke width, max, initial progress and
 * icons come from styled attributes, and clicks are forwarded to a registered
 * FloatingViewContract's onPlayPause. setProgressSmooth animates the arc toward a scaled target,
 * setPlaying swaps the icon, and destory drops the listener and recycles both bitmaps.
 */
package com.transsion.audio.floating.floatingview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.transsion.audio.floating.R
import kotlin.math.abs

public class PlayPauseProgressBar : View {

    private var playing = false

    private var strokeWidth = 10f

    private var maxProgress = 100f

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private val bgPaint: Paint = Paint(1).apply {
        style = Paint.Style.STROKE
    }

    private val progressPaint: Paint = Paint(1).apply {
        style = Paint.Style.STROKE
        // BUTT caps keep the arc ends flush, so the arc does not overshoot the exact progress
        // angle.
        strokeCap = Paint.Cap.BUTT
    }

    private var progress = 0f

    private var playIcon: Bitmap? = null

    private var pauseIcon: Bitmap? = null

    private var listener: FloatingViewContract? = null

    private var progressAnimator: ValueAnimator? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.PlayPauseProgressBar)
        val progressColor = array.getColor(R.styleable.PlayPauseProgressBar_progressColor, Color.BLUE)
        val progressBgColor = array.getColor(R.styleable.PlayPauseProgressBar_progressBgColor, Color.GRAY)
        strokeWidth = array.getDimension(R.styleable.PlayPauseProgressBar_progressWidth, 10f)
        maxProgress = array.getFloat(R.styleable.PlayPauseProgressBar_maxProgress, 100f)
        progress = array.getFloat(R.styleable.PlayPauseProgressBar_progress, progress)
        // The default of -1 marks an absent icon attribute; that bitmap then stays null and
        // nothing is drawn for it.
        val playId = array.getResourceId(R.styleable.PlayPauseProgressBar_iconPlay, -1)
        val pauseId = array.getResourceId(R.styleable.PlayPauseProgressBar_iconPause, -1)

        if (playId != -1) playIcon = BitmapFactory.decodeResource(resources, playId)
        if (pauseId != -1) pauseIcon = BitmapFactory.decodeResource(resources, pauseId)

        array.recycle()

        bgPaint.strokeWidth = strokeWidth
        bgPaint.color = progressBgColor

        progressPaint.strokeWidth = strokeWidth
        progressPaint.color = progressColor

        setOnClickListener { listener?.onPlayPause() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The stroke straddles the path, so subtracting its width keeps the ring inside the view:
        // a 100x120 view with stroke 10 gives size 90, radius 45 and an outer edge at 50.
        val size = (width.coerceAtMost(height) - strokeWidth)
        val radius = size / 2
        val centerX = width / 2f
        val centerY = height / 2f

        canvas.drawCircle(centerX, centerY, radius, bgPaint)

        val rect = RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        // Progress 25 of 100 gives a 90° sweep, drawn from -90° (the top) to 0°.
        val sweepAngle = 360f * progress / maxProgress
        canvas.drawArc(rect, -90f, sweepAngle, false, progressPaint)

        // 图标
        val bitmap = if (playing) pauseIcon else playIcon
        val ps = Paint(Paint.ANTI_ALIAS_FLAG).apply{
            isFilterBitmap = true
            isDither = true
        }
        // A pause icon is shown while playing and a play icon otherwise, in a centered square of
        // 1.2 × radius; a radius of 45 gives a 54 px icon.
        bitmap?.let {
            val iconSize = radius * 1.2f
            canvas.drawBitmap(
                    it,
                    null,
                    RectF(centerX - iconSize / 2, centerY - iconSize / 2, centerX + iconSize / 2, centerY + iconSize / 2),
                    ps
            )
        }
    }

    public fun setPlaying(playing: Boolean) {
        this.playing = playing
        invalidate()
    }

    public fun setProgressSmooth(progress: Int, max: Int) {
        // Non-positive max values are ignored, which also prevents a division by zero.
        if (max <= 0) return

        // 换算成比例 [0,maxProgress]
        val target = (progress.toFloat() / max.toFloat() * maxProgress)
                .coerceIn(0f, maxProgress)

        // 停止上一个动画，避免冲突
        progressAnimator?.cancel()

        // 创建动画：从当前值 → 目标值
        progressAnimator = ValueAnimator.ofFloat(this.progress, target).apply {
            // Duration is the changed fraction of the range times 1000 ms, capped at 100: going
            // from 20 to 25 with max 100 takes 50 ms, and any jump of a tenth or more takes 100
            // ms.
            duration = (abs(target - this@PlayPauseProgressBar.progress) / maxProgress * 100 * 10)
                .coerceAtMost(100f)
                .toLong()

            // Because the previous animator is cancelled first, a new animation starts from the
            // partly animated current value.
            addUpdateListener { animation ->
                this@PlayPauseProgressBar.progress = animation.animatedValue as Float
                invalidate() // 自定义进度条重新绘制
            }

            start()
        }
    }

    public fun registerListener(listener: FloatingViewContract) {
        this.listener = listener
    }

    /**
     * After this call, onDraw draws only the rings and clicks do nothing.
     */
    public fun destory(){
        listener = null
        playIcon?.recycle()
        playIcon = null
        pauseIcon?.recycle()
        pauseIcon = null
    }

    companion object{
        const val TAG = "PlayPauseProgressBar" 
    }
    enum class MediaPlayStauts {
        PLAY,STOP
    }
}
