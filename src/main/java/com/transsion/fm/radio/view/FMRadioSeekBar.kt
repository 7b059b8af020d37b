/*
 * A horizontal FM tuning dial: ticks from 87.5 to 108.0 MHz in 0.1 MHz steps are drawn shifted by
 * scrollOffset, under a fixed red center line. Drags and flings from SeekBarGestureListener change
 * scrollOffset. updateTickOffset turns it into tickOffset, and tickOffset plus minStation, divided
 * by 10, is reported to onChangeListener, with true only when a fling has settled. Code that sets
 * a station goes through setCurrStation, which debounces via stationHandler and ends in
 * moveToStation. halfTickCount, maxOffset and halfWidth come from onSizeChanged and must be set
 * before scrolling gives sensible values.
 */
package com.transsion.fm.radio.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import com.transsion.ad.bidding.base.BiddingTaskRunnable
import com.transsion.fm.radio.R
import compat.ColorResolver
import java.lang.reflect.Field
import kotlin.math.abs
import kotlin.math.roundToInt

// Constants for touch slop and drag sensitivity
private const val TOUCH_SLOP_SQUARE_FIELD = "mTouchSlopSquare"

// Convert dp to pixel
private fun dpToPx(dp: Int): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 4 dp at density 2.625 gives
    // 10.5 + 0.5 = 11. It uses the system density, not the view's context.
    return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}


class FMRadioSeekBar @JvmOverloads constructor(
    context: Context, // 应用程序的上下文环境
    attrs: AttributeSet? = null, // 布局属性集合
    defStyleAttr: Int = 0 // 默认的StyleAttr
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val SCROLL_FRAME_INTERVAL = 16L
    }


    /**
     * Right bound for scrollOffset; at this value the 87.5 MHz tick sits under the center line.
     */
    internal var halfWidth = 0f // 用于存储半个宽度的值，用于绘制调频滑动条或其他UI元素时使用
    private var gridPaint: Paint = Paint() // 用于绘制网格线的Paint对象
    internal var vibrator: Vibrator? = null // 控制设备震动的Vibrator对象


    /**
     * Magnitude of the left bound for scrollOffset; at -maxOffset the 108.0 MHz tick is near the
     * center line.
     */
    internal var maxOffset = 0f // 最大偏移量
    /**
     * Whole tick spacings that fit in half the width, by integer division.
     */
    private var halfTickCount = 0 // 半个刻度数量
    /**
     * Index of the station under the center line, with 0 for 87.5 MHz.
     */
    @JvmField internal var tickOffset = 0 // 刻度偏移量
    /**
     * X position of the 87.5 MHz tick; lower values move higher frequencies toward the center.
     */
    @JvmField internal var scrollOffset = 0f // 滚动偏移量

    /**
     * A value above 0 makes onSizeChanged post SeekBarRunnable(this, 1).
     */
    @JvmField internal var pendingStation = 0 // 记录当前要跳转的目标电台值。
    @JvmField internal var flinging = false // 用布尔标志来记录滚动状态，当滚动器在惯性滚动时为 true，停止滚动时为 false。
    /**
     * Every 8th fling frame reports a frequency; reset to 0 when the fling ends.
     */
    private var scrollTicks = 0 // 记录滚动过程中的刻度变化（或者说记录滚动的帧数）。
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 指示器的画笔，使用抗锯齿标志
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 文字的画笔，使用抗锯齿标志

    private val smallTickLength = dpToPx(6) // 小刻度线长度
    private val mediumTickLength = dpToPx(11) // 中刻度线长度
    private val largeTickLength = dpToPx(16) // 大刻度线长度

    private val labelOffset = dpToPx(22) // 标签偏移量，用于调整标签的位置

    @JvmField internal val minStation = 875 // 调频广播的最小频率（87.5 MHz）

    private val maxStation = 1080 // 调频广播的最大频率（108.0 MHz）

    internal val tickSpacing = dpToPx(4) // 刻度间隔

    private val gridStrokeWidth = dpToPx(1) / 2.0f // 网格线的粗细

    internal val indicatorStrokeWidth = dpToPx(2) // 调频滑动条指示器的粗细

    /**
     * Bound to the main looper, so the debounced station message and the fling frames run on the
     * UI thread.
     */
    internal val stationHandler = SeekBarHandler(this, Looper.getMainLooper())
    /**
     * Searched by onFling for a fling target; setStationList clears it.
     */
    internal val stationList = ArrayList<Int>() // 用于存储调频广播的频率值的ArrayList，即电台列表


    // Listener notified when the selected frequency changes.
    @JvmField var onChangeListener : OnFrequencyChangeListener? = null

    private val gestureDetector: GestureDetector // 手势检测


    internal val scroller: Scroller // 滚动控制器

    init {
        val gestureListener = SeekBarGestureListener(this)
        gestureDetector = GestureDetector(context, gestureListener)
        // Must run after the detector is built, since it writes into that instance.
        increaseDragSensitivity(gestureDetector)
        scroller = Scroller(context)

        if (vibrator == null) {
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    // Drives the fling animation frame by frame and reports the frequency while scrolling.
    internal val scrollerRunnable: Runnable = object : Runnable {
        override fun run() {
            // computeScrollOffset advances currX and returns true while animating; each frame
            // reposts itself after 16 ms, so with 8 frames between reports the listener hears
            // about every 128 ms.
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.currX.toFloat()
                checkScrollMaxBound()
                invalidate()
                scrollTicks++
                if (scrollTicks % 8 == 0) {
                    updateTickOffset()
                    onChangeListener?.onFrequencyChanged((tickOffset + minStation) / 10.0f, false)
                }
                stationHandler.postDelayed(this, SCROLL_FRAME_INTERVAL)
                return
            }
            // Runs once the scroller has stopped, so the final snap and the final report (true)
            // happen once.
            if (scroller.isFinished || scroller.finalY == scroller.currY && scroller.finalX == scroller.currX) {
                // Snap first, so the final frequency reported with true is the tick under the
                // line.
                snapToTick()
                updateTickOffset()
                onChangeListener?.onFrequencyChanged((tickOffset + minStation) / 10.0f, true)
                flinging = false
                scrollTicks = 0
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        gridPaint.color = ColorResolver.getColor(context, R.color.c_b3a1a1a1)
        gridPaint.style = Paint.Style.STROKE // 设置画笔为描边模式，只绘制边框
        gridPaint.strokeWidth = gridStrokeWidth // 设置描边的宽度，根据 gridStrokeWidth 控制线条的粗细

        indicatorPaint.color = ColorResolver.getColor(context, R.color.c_FFFF0000) // 红色
        indicatorPaint.style = Paint.Style.FILL_AND_STROKE // 设置画笔为填充和描边模式，表示既填充颜色又绘制边框
        indicatorPaint.strokeWidth = indicatorStrokeWidth.toFloat() // 设置描边的宽度，indicatorStrokeWidth 控制线条粗细
        indicatorPaint.strokeCap = Paint.Cap.ROUND // 设置线条的末端为圆形，避免线条末端尖锐


        textPaint.color = ColorResolver.getColor(context, R.color.c_66000000) // 灰色
        textPaint.style = Paint.Style.FILL // 设置画笔为填充模式，绘制的内容会被填充颜色
        textPaint.textSize = dpToPx(10).toFloat() // 设置文字的大小，将 10dp 转换为像素

        // Example: w 1080 and tickSpacing 8 give 1080 / 8 = 135, / 2 = 67; 67 * 8 = 536 is below
        // 540, so scrollOffset becomes 4, tickOffset 67, maxOffset (1080 - 875 - 67) * 8 = 1104
        // and halfWidth 540.
        halfTickCount = w / tickSpacing / 2 // 根据控件宽度和刻度间距计算刻度数量的一半
        if (halfTickCount * tickSpacing < w / 2) { // 判断刻度是否能填满半个宽度
            // Set only when the ticks fall short of half the width; otherwise scrollOffset keeps
            // its previous value.
            scrollOffset = (w / 2 - halfTickCount * tickSpacing).toFloat() // 如果未填满，则调整偏移量
        }
        tickOffset = halfTickCount // 设置初始刻度的偏移量

        maxOffset = ((maxStation - minStation - tickOffset) * tickSpacing).toFloat() // 根据频率范围计算最大偏移量
        halfWidth = (w / 2f).toFloat() // 计算宽度的一半，通常用于中心线的计算

        if (pendingStation > 0) {
            post(SeekBarRunnable(this, 1))
        }
    }

    /**
     * Each tick sits at tickSpacing * (i - minStation) + scrollOffset, so changing scrollOffset
     * moves the whole dial.
     */
    override fun onDraw(canvas: Canvas) {
        // 绘制控件上边缘的水平线
        canvas.drawLine(
            -width / 2.0f,  // X轴起点（控件左侧超出控件范围）
            0f,  // Y轴起点（控件顶部）
            width / 2.0f + ((maxStation - minStation) * tickSpacing).toFloat(),  // X轴终点（控件右侧超出控件范围）
            1f,  // Y轴终点（控件顶部）
            gridPaint
        )

        // 绘制控件下边缘的水平线
        canvas.drawLine(
            -width / 2.0f,  // X轴起点（控件左侧超出控件范围）
            height - 0.1f,  // Y轴起点（控件底部）
            width / 2.0f + ((maxStation - minStation) * tickSpacing).toFloat(),  // X轴终点（控件右侧超出控件范围）
            height - 1.1f,  // Y轴终点（控件底部）
            gridPaint
        )

        for (i: Int in minStation..maxStation) {
            when {
                // Examples: 875 draws a medium tick (87.5), 880 a large tick labeled "88" since
                // 880 % 20 == 0, 890 a large tick with no label, and 881 a small tick.
                i % 5 == 0 && i % 10 != 0 -> canvas.drawLine(
                    tickSpacing * (i - minStation) + scrollOffset,
                    height.toFloat(),
                    tickSpacing * (i - minStation) + scrollOffset + gridStrokeWidth,
                    height - mediumTickLength.toFloat(),
                    gridPaint
                )

                i % 10 == 0 -> {
                    canvas.drawLine(
                        tickSpacing * (i - minStation) + scrollOffset,
                        height.toFloat(),
                        tickSpacing * (i - minStation) + scrollOffset + gridStrokeWidth,
                        height - largeTickLength.toFloat(),
                        gridPaint
                    )

                    if (i % 20 == 0) {
                        val text = (i / 10).toString()
                        val textWidth = textPaint.measureText(text)
                        canvas.drawText(
                            text,
                            tickSpacing * (i - minStation) + scrollOffset - textWidth / 2,
                            height - labelOffset.toFloat(),
                            textPaint
                        )
                    }
                }

                else -> canvas.drawLine(
                    tickSpacing * (i - minStation) + scrollOffset,
                    height.toFloat(),
                    tickSpacing * (i - minStation) + scrollOffset + 1f,
                    height - smallTickLength.toFloat(),
                    gridPaint
                )
            }
        }

        // Drawn last, at the fixed center, over the ticks.
        canvas.drawLine(
            width / 2.0f,
            height.toFloat(),
            width / 2.0f,
            0f,
            indicatorPaint
        )
    }
    /**
     * Update the tick offset according to the scroll offset.
     */
    internal fun updateTickOffset() {
        // Example: scrollOffset -800, tickSpacing 8 and halfTickCount 67 give offset -100, so
        // tickOffset is 167 and the station is 1042, 104.2 MHz.
        val offset = (scrollOffset / tickSpacing).roundToInt()
        tickOffset = halfTickCount - offset
    }

    /**
     * Snap the scroll offset to the nearest tick.
     */
    private fun snapToTick() {
        // Example with tickSpacing 8: scrollOffset -13 gives 130 % 80 = 50, which is at least 40,
        // so it moves away from zero by 8 - 5 = 3 to -16; scrollOffset 10 gives 20, below 40, so
        // it moves toward zero by 2 to 8. Either way it lands on a multiple of tickSpacing.
        val remainderDistance = abs(scrollOffset * 10) % (tickSpacing * 10)
        if (remainderDistance >= tickSpacing * 10 / 2f) {
            if (scrollOffset < 0f) {
                scrollOffset -= tickSpacing - remainderDistance / 10
            } else {
                scrollOffset += tickSpacing - remainderDistance / 10
            }
        } else {
            if (scrollOffset > 0f) {
                scrollOffset -= remainderDistance / 10
            } else {
                scrollOffset += remainderDistance / 10
            }
        }
    }

    /**
     * Keep the scroll offset within the scrollable range.
     */
    private fun checkScrollMaxBound() {
        // Keeps 87.5 MHz and 108.0 MHz as the extreme stations under the center line.
        if (scrollOffset > 0f) {
            if (scrollOffset > halfWidth) {
                scrollOffset = halfWidth
            }
        } else if (abs(scrollOffset) > maxOffset) {
            scrollOffset = -maxOffset
        }
    }

    /**
     * Scroll to the center of the specified station.
     *
     * @param currentStation The station to scroll to the center.
     */
    fun moveToStation(currentStation: Int) {
        // The station is already centered, so nothing changes, including pendingStation.
        if (tickOffset + minStation == currentStation) {
            return
        }

        pendingStation = currentStation
        val stationOffset = currentStation - minStation
        // Both branches add (tickOffset - stationOffset) * tickSpacing. Example: tickOffset 67 and
        // target 1042 give stationOffset 167, so scrollOffset shifts by -800.
        scrollOffset += if (stationOffset > halfTickCount)
            -(stationOffset - tickOffset) * tickSpacing
        else
            (tickOffset - stationOffset) * tickSpacing
        snapToTick()
        updateTickOffset()
        // No frequency is reported to onChangeListener on this path.
        invalidate()
    }

    /**
     * Increase the drag sensitivity by accessing the private field of GestureDetector using reflection.
     *
     * @param gestureDetector The GestureDetector to increase the drag sensitivity.
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun increaseDragSensitivity(gestureDetector: GestureDetector) {
        try {
            // mTouchSlopSquare is compared with the squared drag distance; storing the plain slop
            // lowers that threshold, so scrolling starts after less finger travel. If the field
            // cannot be found or set, the trace is printed and the default slop stays.
            val touchSlopSquareField: Field =
                GestureDetector::class.java.getDeclaredField(TOUCH_SLOP_SQUARE_FIELD)
            touchSlopSquareField.isAccessible = true
            val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

            touchSlopSquareField.set(gestureDetector, touchSlop)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On release or cancel the dial is snapped to a tick before SeekBarRunnable runs 20 ms
        // later; the detector still receives this event, so onFling can follow an ACTION_UP.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            parent.requestDisallowInterceptTouchEvent(true)
            snapToTick()
            updateTickOffset()
            invalidate()
            handler.postDelayed(SeekBarRunnable(this, 0), 20)
        }
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Set the current station to scroll to the center.
     *
     * @param currentStation The current station to scroll to the center.
     */
    fun setCurrStation(currentStation: Int) {
        // Removing pending 273 messages first means rapid calls leave only the last station, moved
        // to 200 ms after that call; 273 is the what value SeekBarHandler checks.
        stationHandler.removeMessages(273)
        val message = Message.obtain()
        message.arg1 = currentStation
        message.what = 273
        stationHandler.sendMessageDelayed(message, 200)
    }

    fun setStationList(stationList: ArrayList<Int>) {
        // The old list is emptied at once, and the new one is handed to a BiddingTaskRunnable
        // posted to this view's queue.
        this.stationList.clear()
        this.post(BiddingTaskRunnable(stationList,this))
    }

}
