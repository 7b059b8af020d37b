/*
 * Lays out tag chips left to right and starts a new row when the next child would not fit the
 * content width. onMeasure and onLayout walk the visible children with the same wrapping rule, so
 * the measured size and the placed positions agree. Both count child margins, put a fixed
 * horizontal gap between neighbours and a vertical gap between rows. setTags replaces all children
 * with one inflated item per non-blank tag.
 */
package com.transsion.base.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.transsion.base.widgets.R
import kotlin.math.max
import kotlin.math.min

class TagFlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.dp_4)
    private val verticalSpacing = resources.getDimensionPixelSize(R.dimen.dp_8)
    private val inflater = LayoutInflater.from(context)
    private val tagList = ArrayList<String>()
    /**
     * MarginLayoutParams are required because measuring and layout cast every child's params to
     * that type.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val contentW = (r - l - paddingLeft - paddingRight).coerceAtLeast(0)
        // A zero content width turns wrapping off, so all children go on one row.
        val maxLineW = if (contentW == 0) Int.MAX_VALUE else contentW

        var childLeft = paddingLeft
        var childTop = paddingTop
        var lineW = 0           // 当前行已用宽度（含间距）
        var lineH = 0           // 当前行最大高度

        val cnt = this.childCount
        for (i in 0 until cnt) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue

            val lp = child.layoutParams as MarginLayoutParams
            val cw = child.measuredWidth
            val ch = child.measuredHeight
            val totalW = lp.leftMargin + cw + lp.rightMargin
            val totalH = lp.topMargin + ch + lp.bottomMargin

            // 需要换行
            val hGap = horizontalSpacing
            // Wraps only if the row already holds a child, so a child wider than the row still
            // gets a row of its own. Example: with width 100, gap 4 and children 40, 40 and 30
            // wide, the second fits (40+4+40 = 84) and the third wraps (84+4+30 = 118 > 100).
            if (lineW > 0 && maxLineW != Int.MAX_VALUE && (lineW + hGap + totalW) > maxLineW) {
                childLeft = paddingLeft
                childTop += lineH + verticalSpacing
                lineW = 0
                lineH = 0
            }

            // 放置控件
            val left = childLeft + (if (lineW == 0) 0 else hGap) + lp.leftMargin
            val top = childTop + lp.topMargin
            child.layout(left, top, left + cw, top + ch)

            // 更新当前行状态
            lineW += if (lineW == 0) totalW else hGap + totalW
            lineH = max(lineH, totalH)
            childLeft = left + cw + lp.rightMargin // 为下一控件留位置
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredWidth = 0
        var measuredHeight = 0
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // An unspecified width means no limit, so children never wrap while measuring.
        val maxLineWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else (widthSize - paddingLeft - paddingRight).coerceAtLeast(0)


        measuredHeight = paddingTop + paddingBottom
        val count: Int = this.childCount
        var lineHeight = 0
        var lineWidth = 0
        for (i in 0 until count) {
            val child: View = this.getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams

            // Each child is measured against the parent specs with no space counted as used, so a
            // single child can be as wide as the content area allows.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            // 获取子view占据的宽度
            val childWidth: Int = child.measuredWidth + lp.leftMargin + lp.rightMargin
            // 获取子view占据的高度
            val childHeight: Int = child.measuredHeight + lp.topMargin + lp.bottomMargin

            // 需要换行
            if (lineWidth > 0 && (maxLineWidth != Int.MAX_VALUE && (lineWidth + horizontalSpacing + childWidth > maxLineWidth))) {
                // 对比之前所有行的宽度, 并取最大值
                measuredWidth = max(measuredWidth, lineWidth)
                // Adds the finished row's height plus the row gap. The last row is added after the
                // loop, with no trailing gap.
                measuredHeight += lineHeight + verticalSpacing
                // 新起一行, 重置行高, 行宽
                lineHeight = childHeight
                lineWidth = childWidth
            } else {
                // 不需要换行, 计算当前行行高, 行宽
                lineWidth += if (lineWidth == 0) childWidth else horizontalSpacing + childWidth
                lineHeight = max(lineHeight, childHeight)
            }
        }
        // Skipped when no child is visible, which leaves the height as the padding alone.
        if (lineWidth > 0) {
            measuredHeight += lineHeight
            measuredWidth = max(measuredWidth, lineWidth)
        }

        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                // EXACTLY takes the given size, while AT_MOST caps the content width plus padding
                // at the limit.
                measuredWidth = widthSize
            }
            MeasureSpec.AT_MOST -> {
                measuredWidth += paddingLeft + paddingRight
                measuredWidth = min(widthSize, measuredWidth)
            }
            MeasureSpec.UNSPECIFIED -> measuredWidth += paddingLeft + paddingRight
        }
        when (heightMode) {
            // An unspecified height keeps the content height plus padding.
            MeasureSpec.AT_MOST -> measuredHeight = min(heightSize, measuredHeight)
            MeasureSpec.EXACTLY -> measuredHeight = heightSize
        }
        setMeasuredDimension(measuredWidth, measuredHeight)

    }

    fun setTags(vararg taglist: String) {
        setTags(taglist.toList())
    }

    fun setTags(taglist: List<String>) {
        tagList.clear()
        // Blank and whitespace-only tags are dropped before any view is inflated.
        tagList.addAll(taglist.filter { !it.isBlank() })
        removeAllViews()
        if (tagList.isEmpty()) {
            requestLayout()
        } else {
            for (tag in tagList) {
                // Inflated with this view as parent but not attached, so the item gets layout
                // params generated from its XML before addView.
                val v: View = inflater.inflate(R.layout.view_tag_flow_item, this, false)
                v.findViewById<TextView>(R.id.tv_tag).text = tag
                addView(v)
            }
            requestLayout()
        }
    }

}
