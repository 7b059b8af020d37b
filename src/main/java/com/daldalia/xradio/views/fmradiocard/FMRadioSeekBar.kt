/*
 * Draws a horizontally scrollable tuning dial with one tick per step from minStation to maxStation
 * and a fixed red line at the view's center. It reports the tick under that line to an
 * OnValueChangeListener. All positioning hangs on scrollXValue, the x of the first tick. Drags
 * from the GestureDetector move it directly, flings run through a Scroller polled by
 * scrollRunnable, and setCurrStation shifts it after a delay. When a gesture or fling ends,
 * checkFinalPoint snaps it to the tick grid and updateCenterCursor recomputes currCenterCursor.
 * onSizeChanged must run first, since it sets initialCenterCursor and the scroll limits.
 */
package com.daldalia.xradio.views.fmradiocard

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import com.daldalia.xradio.R
import unnamed.ColorCompat
import kotlin.math.abs
import kotlin.math.roundToInt

class FMRadioSeekBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stations are counted in tenths: the listener gets (minStation + currCenterCursor) / 10f, so
     * index 0 reports 87.5 and the last of the 206 ticks reports 108.0.
     */
    private val minStation = 875
    private val maxStation = 1080

    private val cursorSpacing = dpToPx(4).toInt()       // 调谐器上两个刻度线间距
    private val strokeWidth = dpToPx(1)/2f              // 所有刻度线宽度
    private val centerLineWidth = dpToPx(2).toInt()     // 调谐器正中间红线宽度

    private var changeListener: OnValueChangeListener? = null
    /**
     * Set by onFling and cleared when scrollRunnable finishes; the delayed check in onTouchEvent
     * reads it so a release that starts a fling leaves the final report to scrollRunnable.
     */
    private var flinging = false
    /**
     * Counts scrollRunnable frames so the listener is told only every 8th frame, about every 128
     * ms at the 16 ms repost interval.
     */
    private var frameCount = 0
    private var maxScrollLeft = 0f      // 调谐器刻度条左边最大距离
    private var maxScrollRight = 0f     // 调谐器刻度条右边最大距离，恒定为1/2 View宽度
    private var smallCursorHeight = dpToPx(6)
    private var mediumCursorHeight = dpToPx(11)
    private var largeCursorHeight = dpToPx(16)
    private var textBottomOffset = dpToPx(22)
    /**
     * Tick index under the center line when onSizeChanged last ran; updateCenterCursor and
     * setStationList measure offsets from it.
     */
    private var initialCenterCursor = 0
    private var currCenterCursor = 0        // 红线对应的刻度值
    /**
     * Tick i is drawn at scrollXValue + (i - minStation) * cursorSpacing, so a larger value shifts
     * every tick right.
     */
    private var scrollXValue = 0f   // 总刻度条贴近View左边的最大距离 + 手指方向移动的距离 + 惯性移动的距离
    private val linePaint = Paint()
    private val centerLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Runs on the main looper, so scrollToStation and scrollRunnable change view state on the UI
     * thread; it also holds the delayed WHAT_STATION messages from setCurrStation.
     */
    private val stationHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WHAT_STATION -> {
                    scrollToStation(msg.arg1)
                }
            }
        }
    }
    /**
     * Scroll positions, as produced by setStationList, at which each known station sits under the
     * center line; onFling snaps to the closest one.
     */
    private val stationXValueList= ArrayList<Int>()
    private val gestureListener = createGestureListener()
    private val gestureDetector = GestureDetector(context, gestureListener)
    private val scroller: Scroller
    private var vibrator: Vibrator? = null

    /**
     * Polls the Scroller every 16 ms while a fling runs, copying currX into scrollXValue and
     * clamping it. Once the Scroller reports done, it snaps to the grid, sends the final value
     * with isTune true, resets flinging and frameCount, and stops reposting itself.
     */
    private val scrollRunnable = object : Runnable {
        override fun run() {
            if (scroller.computeScrollOffset()) {
                scrollXValue = scroller.currX.toFloat()
                checkScroll()
                Log.d("FMRadioSeekView", "scrollXValue,runnable:$scrollXValue,finalX:${scroller.finalX}")
                invalidate()
                // 采用跳帧方法实时更新中心刻度
                frameCount++
                if (frameCount % 8 == 0) {
                    updateCenterCursor()
                    changeListener?.onValueChanged((minStation + currCenterCursor) / 10f, false)
                }
                stationHandler.postDelayed(this, 16L)
                return
            }
            if (scroller.isFinished || (scroller.finalY == scroller.currY && scroller.finalX == scroller.currX)) {
                checkFinalPoint()
                updateCenterCursor()
                changeListener?.onValueChanged((minStation + currCenterCursor) / 10f, true)
                flinging = false
                frameCount = 0
            }
        }
    }

    init {
        setTouchSlop(gestureDetector)
        scroller = Scroller(context)
        if (vibrator == null) {
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * Clamps scrollXValue to [-maxScrollLeft, maxScrollRight]. The right limit puts tick
     * minStation on the center line; the left limit puts the last tick at initialCenterCursor *
     * cursorSpacing, which is the center when scrollXValue starts at 0.
     */
    private fun checkScroll() {
        if (scrollXValue > 0 && scrollXValue > maxScrollRight) {
            scrollXValue = maxScrollRight
        } else if (scrollXValue <= 0 && abs(scrollXValue) > maxScrollLeft) {
            scrollXValue = -maxScrollLeft
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 1 dp at density 1.5 gives 2.0, so
     * 2 px.
     */
    fun dpToPx(dpValue: Int): Int {
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }


    /**
     * Draws all 206 ticks from the current scrollXValue, including those off screen, rising from
     * the bottom edge: multiples of 10 long, other multiples of 5 medium, the rest short. Labels
     * go on each multiple of 20 as integer division by 10, so 880 shows 88 and 1080 shows 108.
     */
    fun drawCursors(canvas: Canvas) {
        for (i in minStation..maxStation) {
            val startX = scrollXValue + (i - minStation) * cursorSpacing
            val startY = height.toFloat()

            if (isMinorTick(i) && !isMajorTick(i)) {
                val endY = startY - mediumCursorHeight
                canvas.drawLine(startX, startY, startX, endY, linePaint)
            } else if (isMajorTick(i)) {
                val endY = startY - largeCursorHeight
                canvas.drawLine(startX, startY, startX, endY, linePaint)

                // Draw station number every 2 MHz
                if (i % 20 == 0) {
                    drawCursorLabel(canvas, i / 10, startX)
                }
            } else {
                val endY = startY - smallCursorHeight
                canvas.drawLine(startX, startY, startX, endY, linePaint)
            }
        }
    }

    /**
     * Centers the label on the tick by shifting left half the measured text width; the baseline
     * sits textBottomOffset above the bottom edge.
     */
    fun drawCursorLabel(canvas: Canvas, cursorNum: Int, startX: Float) {
        val textWidth = textPaint.measureText(cursorNum.toString())
        canvas.drawText(
                cursorNum.toString(), startX - textWidth / 2f, height.toFloat() - textBottomOffset, textPaint
        )
    }

    /**
     * Both horizontal rules use fixed canvas coordinates, not scrollXValue, spanning from half a
     * width left of 0 to half a width beyond the full tick run; the bottom one sits 0.1 px above
     * the bottom edge.
     */
    fun drawScaleLines(canvas: Canvas) {
        // Draw top long scale line
        canvas.drawLine(
                -width / 2f, 0f, width / 2f + cursorSpacing * (maxStation - minStation), 0f, linePaint
        )

        // Draw bottom long scale line
        canvas.drawLine(
                -width / 2f,
                height.toFloat() - 0.1f,
                width / 2f + cursorSpacing * (maxStation - minStation),
                height.toFloat() - 0.1f,
                linePaint
        )
    }

    // 查找距离滑动终点最近的站点
    private fun findNearestStation(finalX: Int, scrollLeft: Boolean): Int? {
        // Linear search for the stored position closest to finalX; on ties the earlier entry wins
        // because the comparison is strict. It is accepted only within 10 ticks, e.g. under 120 px
        // at spacing 12; otherwise null is returned and the fling keeps its own end.
        if (stationXValueList.isEmpty()) return null
        var smallestValue = stationXValueList[0]

        for (i in 1 until stationXValueList.size) {
            if (abs(stationXValueList[i] - finalX) < abs(smallestValue - finalX)) {
                smallestValue = stationXValueList[i]
            }
        }
        if (abs(smallestValue - finalX) < cursorSpacing * 10)
            return smallestValue
        else
            Log.d("FMRadioSeekView", "finalX:$finalX,smallestValue:$smallestValue")
        return null
    }

    @SuppressLint("DiscouragedPrivateApi")
    fun setTouchSlop(gestureDetector: GestureDetector) {
        try {
            // Writes ViewConfiguration's scaled touch slop into the detector's private
            // mTouchSlopSquare field by reflection; if the field is missing or inaccessible the
            // exception is only printed and the detector keeps its own threshold.
            val field = GestureDetector::class.java.getDeclaredField("mTouchSlopSquare")
            field.isAccessible = true
            field.set(gestureDetector, ViewConfiguration.get(context).scaledTouchSlop)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Any multiple of 10 is also a multiple of 5, which is why drawCursors excludes majors from
     * the minor branch.
     */
    fun isMajorTick(number: Int): Boolean {
        return number % 10 == 0
    }

    fun isMinorTick(number: Int): Boolean {
        return number % 5 == 0
    }

    // 滑动手势
    fun createGestureListener(): GestureDetector.OnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Sums drag distance since the last vibration; reset to 0 each time its magnitude reaches
        // one cursorSpacing, giving one pulse per tick dragged.
        private var accumulatedScroll = 0.0f // 用于累积滚动距离
        override fun onDown(e: MotionEvent): Boolean {
            parent.requestDisallowInterceptTouchEvent(true)
            // Stopping the scroller lets a touch catch a running fling; scrollRunnable then finds
            // it finished and snaps.
            scroller.abortAnimation()
            return true  //This method needs to be true, so that can be transmitted to onFling or onScroll
        }

        override fun onFling(
                e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            flinging = true
            // X velocity is scaled by 0.75 so flings travel less far than the raw velocity; the x
            // range matches checkScroll and y is pinned to 0.
            scroller.fling(
                    scrollXValue.toInt(),
                    0,
                    (velocityX * 0.75f).toInt(),
                    velocityY.toInt(),
                    -maxScrollLeft.toInt(),
                    maxScrollRight.toInt(),
                    0,
                    0
            )
            Log.d("FMRadioSeekView", "scrollXValue,fling:$scrollXValue,finalX:b${scroller.finalX}")

            var finalX = scroller.finalX
            // Rounds finalX toward zero to a multiple of cursorSpacing, then adds half the center
            // line width. Kotlin's % keeps the dividend's sign, so at spacing 12 and line width 6,
            // 130 becomes 123 and -130 becomes -117. Values within one spacing of 0 are left
            // alone.
            if (finalX / cursorSpacing != 0) {
                // 贴合间距
                finalX -= finalX % cursorSpacing
                // 精确到中心点
                finalX += (centerLineWidth / 2f).toInt()
            }
            scroller.finalX = finalX
            // A known station within reach overrides the grid-snapped end.
            val nearestStation = findNearestStation(finalX, velocityX < 0.0f)
            if (nearestStation != null) {
                Log.d("FMRadioSeekView", "nearestStation:$nearestStation")
                scroller.finalX = nearestStation
            }
            Log.d("FMRadioSeekView", "scrollXValue,fling:$scrollXValue,finalX:a${scroller.finalX}")
            // Starts scrollRunnable, which animates the fling and reports values while it runs.
            stationHandler.post(scrollRunnable)
            return false
        }

        override fun onScroll(
                e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {
            Log.d("FMRadioSeekView", "distanceX:$distanceX,distanceY:$distanceY")
            // A mostly vertical move of more than 10 px hands the gesture back to the parent.
            if (abs(distanceY) > abs(distanceX) && abs(distanceY) > 10f) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            invalidate()
            // distanceX is previous minus current position, so subtracting it moves the ticks with
            // the finger; the fraction is dropped by toInt().
            scrollXValue -= distanceX.toInt()
            checkScroll()
            // 累加滚动值
            accumulatedScroll += distanceX

            if (abs(accumulatedScroll) >= cursorSpacing) {
                accumulatedScroll = 0f
                // One 25 ms pulse at amplitude 120 on API 29 and above, the plain duration call
                // below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    vibrator?.vibrate(VibrationEffect.createOneShot(25, 120))
                } else {
                    vibrator?.vibrate(25)
                }
            }


            // Drag updates are reported with isTune false; the final value comes from onTouchEvent
            // or scrollRunnable.
            updateCenterCursor()
            if (changeListener != null) {
                Log.d("FMRadioSeekView", "scroll,currCenterCursor:$currCenterCursor")
                changeListener?.onValueChanged((minStation + currCenterCursor) / 10f, false)
            }
            return false
        }
    }

    private fun scrollToStation(station: Int) {
        // Both branches below give (currCenterCursor - index) * cursorSpacing, with index =
        // station - minStation, so scrollXValue moves whole ticks until that tick is under the
        // center: at spacing 12, cursor 45 and station 900 (index 25), it grows by 240. The result
        // is snapped but not clamped, and no listener is called.
        if (minStation + currCenterCursor == station) return
        Log.d("FMRadioSeekView", "station:$station")
        var startX = if (station - minStation > initialCenterCursor) {
            -((station - minStation - currCenterCursor) * cursorSpacing)
        } else {
            (currCenterCursor - (station - minStation)) * cursorSpacing
        }
        scrollXValue += startX
        checkFinalPoint()

        updateCenterCursor()
        invalidate()
    }

    /**
     * The center line is drawn last so it lies over the ticks.
     */
    override fun onDraw(canvas: Canvas) {
        drawScaleLines(canvas)
        drawCursors(canvas)
        // 绘制调谐器正中间的红线
        canvas.drawLine(
                width / 2f, height.toFloat(), width / 2f, 0f, centerLinePaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        linePaint.apply {
            color = ColorCompat.getColor(context, R.color.c_b3a1a1a1)
            style = Paint.Style.STROKE
            strokeWidth = this@FMRadioSeekBar.strokeWidth
        }
        centerLinePaint.apply {
            color = ColorCompat.getColor(context, R.color.c_FFFF0000)
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = centerLineWidth.toFloat()
            strokeCap = Paint.Cap.ROUND
        }
        textPaint.apply {
            color = ColorCompat.getColor(context, R.color.c_66000000)
            style = Paint.Style.FILL
            textSize = dpToPx(10).toFloat()
        }

        // initCenterCursor has to precede the limit calculation, since maxScrollLeft is derived
        // from the new initialCenterCursor.
        initCenterCursor()
        // 重新设置scroller最大最小值
        maxScrollLeft = ((maxStation - minStation - initialCenterCursor) * cursorSpacing).toFloat()
        maxScrollRight = width / 2f
        Log.d("FMRadioSeekView", "maxScrollLeftValue:$maxScrollLeft")
        Log.d("FMRadioSeekView", "maxScrollRightValue:$maxScrollRight")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On release the position is snapped and shown at once, but the final report waits 20 ms:
        // the detector called below may run onFling for this same event and set flinging, in which
        // case scrollRunnable sends the final value instead.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            parent.requestDisallowInterceptTouchEvent(true)
            checkFinalPoint()
            updateCenterCursor()
            invalidate()
            handler.postDelayed({
                if (!flinging) {
                    changeListener?.onValueChanged((minStation + currCenterCursor) / 10f, true)
                }
            }, 20L)
        }
        return gestureDetector.onTouchEvent(event)
    }


    /**
     * Debounces requests: each call drops the pending message, so only the last station given
     * within 200 ms is scrolled to. station uses the tenths scale of minStation, e.g. 1000 for
     * 100.0.
     */
    fun setCurrStation(station: Int) {
        stationHandler.removeMessages(WHAT_STATION)
        val msg = Message.obtain().apply {
            arg1 = station
            what = WHAT_STATION
        }
        stationHandler.sendMessageDelayed(msg, 200L)
    }

    fun setOnChangeListener(onChangeListener: OnValueChangeListener?) {
        changeListener = onChangeListener
    }

    /**
     * newValue has one decimal, e.g. 92.0; isTune is true only for the value after a drag or fling
     * settles.
     */
    fun interface OnValueChangeListener {
        fun onValueChanged(newValue: Float, isTune: Boolean)
    }

    /**
     * Converts each station to the scrollXValue at which it would sit under the center line,
     * measured from initialCenterCursor: both branches equal (initialCenterCursor - index) *
     * cursorSpacing. With scrollXValue 0, cursor 45 and spacing 12, station 1000 (index 125) is
     * stored as -960. The list is emptied at once so findNearestStation sees no old entries, then
     * filled in a block posted to run later.
     */
    fun setStationList(stationList: ArrayList<Int>) {
        stationXValueList.clear()
        post {
            stationXValueList.clear()
            for (station in stationList) {
                val startX = if (station - minStation > initialCenterCursor) {
                    -((station - minStation - initialCenterCursor) * cursorSpacing)
                } else {
                    (initialCenterCursor - (station - minStation)) * cursorSpacing
                }
                val stationXValue = scrollXValue + startX
                Log.d("FMRadioSeekView", "stationXValue:$stationXValue")
                stationXValueList.add(stationXValue.toInt())
            }
        }
    }

    private fun updateCenterCursor() {
        // roundToInt rounds halves up. With spacing 12, scrollXValue 36 below its value at
        // initCenterCursor moves the cursor 3 ticks right of initialCenterCursor.
        val cursorOffset = ((scrollXValue - (width / 2f - initialCenterCursor * cursorSpacing)) / cursorSpacing).roundToInt()
        // A larger scrollXValue means the ticks moved right, so the center index falls.
        currCenterCursor = initialCenterCursor - cursorOffset
    }

    /**
     * Picks the tick at or left of the center for the current scrollXValue; if it falls short of
     * the center, scrollXValue is raised so that tick lands exactly on it. Width 1000, spacing 12:
     * cursor 41 sits at 492 px, so scrollXValue becomes 8.
     */
    fun initCenterCursor() {
        initialCenterCursor = ((-scrollXValue + width / 2f) / cursorSpacing).toInt()
        Log.d("FMRadioSeekView", "initialCenterCursor:$initialCenterCursor")
        if (initialCenterCursor * cursorSpacing < width / 2) {
            scrollXValue = (width / 2 - initialCenterCursor * cursorSpacing).toFloat()
        }

        currCenterCursor = initialCenterCursor
    }

    /**
     * Rounds scrollXValue to the nearest multiple of cursorSpacing, halves away from zero, working
     * in tenths of a pixel. At spacing 12, 130.4 leaves 104 of 120, at least half, so it moves to
     * 132; -130.4 goes to -132; 125 leaves 50 and drops to 120.
     */
    private fun checkFinalPoint() {
        // 矫正距离
        val val10 = abs(scrollXValue * 10) % (cursorSpacing * 10)
        if (val10 >= cursorSpacing * 10 / 2f) {
            // 左边后面一个刻度
            if (scrollXValue < 0f)
                scrollXValue -= cursorSpacing - val10 / 10f
            else
                scrollXValue += cursorSpacing - val10 / 10f
        } else {
            // 左边前面一个刻度
            if (scrollXValue > 0f)
                scrollXValue -= val10 / 10f
            else
                scrollXValue += val10 / 10f
        }
        Log.d("FMRadioSeekView", "scrollXValue,checkFinalPoint:$scrollXValue")
    }

    companion object {
        /**
         * Message code for the delayed requests sent by setCurrStation.
         */
        private const val WHAT_STATION = 273
    }

}
