/*
 * A two-state toggle view drawn straight onto a canvas: a rounded track filled with trackColor and
 * a round thumb centred at thumbX. onSizeChanged works out the geometry from the laid-out size.
 * setChecked moves thumbX and blends trackColor between the on and off colours, either in a 120 ms
 * AnimatorSet or at once, and invalidates so that onDraw repaints. Clicks go through onClick and
 * toggle into setChecked, and the listener hears the state once the change has finished, or at
 * once when nothing changed.
 */
package com.transsion.base.widgets.button

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import switcher.OnCheckedChangeListener
import switcher.SwitchColorSupplier

/**
 * 采用android.animation的ValueAnimator实现的switch button按钮
 */
class SwitchButton : View, View.OnClickListener {
    private val ballPaint: Paint
    private val trackPaint: Paint
    private var ballRadius = 0f
    private var radius = 0f
    private var thumbEndX = 0f
    private var thumbX = 0f
    private var trackRect = RectF()
    /**
     * Stays 0 until the first layout, and setChecked skips the animation while it is 0.
     */
    private var width = 0
    /**
     * 44 dp turned into pixels and truncated, used when the parent leaves the width open.
     */
    private val defaultWidth: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 44F,
        resources.displayMetrics
    ).toInt()
    private val defaultHeight
            : Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 24F,
        resources.displayMetrics
    ).toInt()

    /**
     * 选中状态
     */
    var isChecked = false
        /**
         * The state changes only through setChecked, which keeps the thumb position and track
         * colour in step with it.
         */
        private set

    /**
     * 开启时的轨道颜色
     */
    private val colorOn: Int by lazy(SwitchColorSupplier(context, 0))

    /**
     * 关闭时的轨道颜色
     */
    private val colorOff: Int by lazy(SwitchColorSupplier(context, 1))

    /**
     * 当前轨道颜色
     */
    private var trackColor: Int

    /** The thumb position and track colour, for animator listeners outside the class. */
    var thumbXExternal: Float
        get() = thumbX
        set(value) {
            // Does not invalidate, so a caller that sets this must redraw the view itself.
            thumbX = value
        }

    var trackColorExternal: Int
        get() = trackColor
        set(value) {
            // onDraw copies this into trackPaint, so the new value shows on the next redraw.
            trackColor = value
        }

    /**
     * 圆球颜色
     */
    private val ballColor: Int by lazy(SwitchColorSupplier(context, 2))

    /**
     * 状态切换监听
     */
    var checkedChangeListener: OnCheckedChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The lazy colours are first read here, so the context must already be able to supply them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // paint
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trackPaint.style = Paint.Style.FILL
        ballPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        ballPaint.style = Paint.Style.FILL
        setOnClickListener(this)
        ballPaint.color = ballColor
        trackPaint.color = colorOff
        // A new switch is unchecked, so it starts with the off colour.
        trackColor = colorOff
    }

    /**
     * A disabled view ignores taps, but toggle and setChecked still work when called from code.
     */
    override fun onClick(v: View?) {
        if (!isEnabled) return
        toggle()
    }

    /**
     * 外部手动切换状态
     */
    fun toggle() {
        setChecked(!isChecked, true)
    }

    /**
     * 按钮绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Refreshed on every draw, because the animators and setColors change only trackColor and
        // never the paint.
        trackPaint.color = trackColor
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)
        // The centre y is radius, half the height, so the thumb sits vertically centred in the
        // track.
        canvas.drawCircle(thumbX, radius, ballRadius, ballPaint)
    }

    /**
     * 按钮尺寸
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps the default unless the spec says otherwise: an EXACTLY spec of 200 px
        // gives 200, and an AT_MOST spec below the default gives that limit.
        val resolveWidth = resolveSize(defaultWidth, widthMeasureSpec)
        val resolveHeight = resolveSize(defaultHeight, heightMeasureSpec)
        setMeasuredDimension(resolveWidth, resolveHeight)
    }

    /**
     * 按钮尺寸和边界
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        // Half the height makes the track ends full semicircles; for example h = 72 gives radius
        // 36.
        radius = h / 2.0f
        // Leaves a 2 dp ring, truncated to whole pixels: at density 3 that is 6 px, so a radius of
        // 36 gives ballRadius 30.
        ballRadius = radius - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2F,
            resources.displayMetrics
        ).toInt()
        trackRect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // With w = 132 and radius 36, the thumb travels from x 36 to x 96.
        thumbEndX = w - radius
        // Put straight at its resting spot for the current state, so a resize never leaves the
        // thumb in the middle.
        thumbX = if (isChecked) thumbEndX else radius
    }

    // 切换开关状态
    fun setChecked(checked: Boolean) {
        setChecked(checked, true)
    }

    /**
     * None of these change colorOn or colorOff, so the next setChecked blends back toward the
     * supplied colours. trackColorOn is used only while checked, and when both are given it
     * overrides trackColor.
     */
    fun setColors(trackColor: Int? = null, trackColorOn: Int? = null, ballColor: Int? = null) {
        trackColor?.let { this@SwitchButton.trackColor = it }
        trackColorOn?.run { this@SwitchButton.trackColor = if (!isChecked) return@run else trackColorOn }
        ballColor?.let { ballPaint.color = it }
        invalidate()
    }

    /**
     * 设置开关状态
     */
    fun setChecked(checked: Boolean, animate: Boolean = true) {
        // Asking for the current state changes nothing, but the listener is still told.
        if (isChecked != checked) {
            isChecked = checked
            // Starts from the values drawn now, so a switch that is already moving carries on from
            // where it stands.
            val thumbStart = thumbX
            val thumbEnd = if (checked) thumbEndX else radius
            val trackStart = trackColor
            val trackEnd = if (checked) colorOn else colorOff
            // Before layout there is no geometry to animate across, so the state is set at once.
            if (animate && width > 0) {
                val positionAnimator = ValueAnimator.ofFloat(thumbStart, thumbEnd)
                positionAnimator.addUpdateListener {
                    thumbX = it.animatedValue as Float
                    invalidate()
                }
                val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), trackStart, trackEnd)
                colorAnimator.addUpdateListener {
                    trackColor = it.animatedValue as Int
                    invalidate()
                }
                val set = AnimatorSet()
                set.playTogether(positionAnimator, colorAnimator)
                set.duration = 120
                set.addListener(object : AnimatorListenerAdapter() {
                    // isChecked was set before the animation began, so this reports the new state.
                    override fun onAnimationEnd(animation: Animator) {
                        checkedChangeListener?.onTodaySelectionChanged(this@SwitchButton, isChecked)
                    }
                })
                set.start()
            } else {
                // When width is still 0 these values come from zero geometry, and onSizeChanged
                // puts the thumb right later.
                thumbX = thumbEnd
                trackColor = trackEnd
                invalidate()
                checkedChangeListener?.onTodaySelectionChanged(this, isChecked)
            }
        } else {
            checkedChangeListener?.onTodaySelectionChanged(this, isChecked)
        }
    }

    /**
     * The same as assigning checkedChangeListener.
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }
}
