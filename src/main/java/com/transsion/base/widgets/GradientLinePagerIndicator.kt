/*
 * Draws a tab indicator bar whose position follows page scrolling. onPositionDataProvide stores
 * each tab's bounds, and onPageScrolled interpolates a rectangle between the current tab and the
 * next one, then invalidates. onDraw paints that rectangle with rounded corners. mode picks which
 * bounds set the bar's ends, and colors choose either a solid fill or a horizontal gradient across
 * the bar. onPageScrolled does nothing until non-empty position data has been provided.
 */
package com.transsion.base.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import display.DisplayUtils
import helper.PositionDataHelper
import indicator.PagerIndicator
import position.PositionData

/**
 * Custom gradient line used as tab indicator.
 */
class GradientLinePagerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PagerIndicator {
    var roundRadius = 0f
    var yOffset = 0f
    var xOffset = 0f
    private var positionData: List<PositionData>? = null

    /**
     * The setter accepts only the three MODE_ values. Any other value throws
     * IllegalArgumentException and leaves the previous mode in place.
     */
    var mode = 0
        set(mode) {
            when (mode) {
                MODE_EXACTLY, MODE_MATCH_EDGE, MODE_WRAP_CONTENT -> field = mode
                else -> throw IllegalArgumentException("mode $mode not supported.")
            }
        }
    /**
     * lineWidth is used only by the centred default branch in onPageScrolled. It starts at 10 dp,
     * and lineHeight starts at 3 dp.
     */
    var lineWidth = 0f
    var lineHeight = 0f
    var colors: IntArray? = null
        private set
    var startInterpolator: Interpolator = LinearInterpolator()
    var endInterpolator: Interpolator = LinearInterpolator()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        paint.style = Paint.Style.FILL
        lineHeight = DisplayUtils.dpToPx(context, 3.0).toFloat()
        lineWidth = DisplayUtils.dpToPx(context, 10.0).toFloat()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positionData == null || positionData!!.isEmpty()) {
            return
        }
        val current = PositionDataHelper.getOrCreateItem(position, positionData!!)
        val next = PositionDataHelper.getOrCreateItem(position + 1, positionData!!)
        val leftX: Float
        val nextLeftX: Float
        val rightX: Float
        val nextRightX: Float
        when (mode) {
            MODE_MATCH_EDGE -> {
                leftX = current.left + xOffset
                nextLeftX = next.left + xOffset
                rightX = current.right - xOffset
                nextRightX = next.right - xOffset
            }
            MODE_WRAP_CONTENT -> {
                leftX = current.contentLeft + xOffset
                nextLeftX = next.contentLeft + xOffset
                rightX = current.contentRight - xOffset
                nextRightX = next.contentRight - xOffset
            }
            else -> {
                // The default branch (MODE_EXACTLY or any value other than the two above) centres
                // a bar of lineWidth inside each tab. For example, a tab from 100 to 200 with
                // lineWidth 10 gives left 145 and right 155.
                leftX = current.left + (current.width() - lineWidth) / 2
                nextLeftX = next.left + (next.width() - lineWidth) / 2
                rightX = current.left + (current.width() + lineWidth) / 2
                nextRightX = next.left + (next.width() + lineWidth) / 2
            }
        }
        // The left and right edges move through separate interpolators, so the bar can stretch and
        // shrink during a swipe. With linear interpolators at positionOffset 0.5, a left edge
        // moving from 145 to 245 lands at 195.
        rect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset)
        rect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset)
        // The bar is lineHeight tall and sits at the bottom of the view, raised by yOffset.
        rect.top = height - lineHeight - yOffset
        rect.bottom = height.toFloat() - yOffset
        // A single colour sets a plain fill, and two or more colours build a new gradient spanning
        // the current rect on every scroll call. Null or empty colors leave the paint unchanged.
        if (colors != null) {
            if (colors!!.size == 1) {
                paint.color = colors!![0]
            } else if (colors!!.size > 1) {
                paint.shader = LinearGradient(
                    rect.left, rect.top, rect.right, rect.bottom, colors!!, null, Shader.TileMode.CLAMP
                )
            }
        }
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageSelected(position: Int) {}

    /**
     * Always replaces colors with exactly three entries, so onPageScrolled takes the gradient
     * branch.
     */
    fun setColors(startColor: Int, centerColor: Int, endColor: Int) {
        this.colors = intArrayOf(startColor, centerColor, endColor)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positionData = dataList
    }

    /**
     * These are the values the mode setter accepts; mode starts at 0, which is MODE_MATCH_EDGE.
     */
    val MODE_MATCH_EDGE = 0
    val MODE_WRAP_CONTENT = 1
    val MODE_EXACTLY = 2
}
