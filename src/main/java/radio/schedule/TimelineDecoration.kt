/*
 * Draws a vertical dashed timeline with one dot per row beside a RecyclerView. The active row is
 * the first visible child whose tag is the Int 1. Rows before it are drawn in brand colour, rows
 * after it in icon_02 grey. The active row gets a brand upper line, a grey lower line and a
 * translucent halo around its dot. getItemOffsets pushes every row right to make room for the
 * line, and onDraw paints beneath the rows.
 */
package radio.schedule

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.transsion.baseui.resource.R

/**
 * 纵向时间线 ItemDecoration
 * - 左侧缩进，给画线空间
 * - 根据 item 之间的"状态"来决定颜色：
 *   已完成：主色
 *   当前：主色 + 光晕
 *   未开始：灰色
 */
internal class TimelineDecoration : RecyclerView.ItemDecoration() {

    /**
     * All three line paints use the same 1dp stroke with 2dp dashes and 2dp gaps; only their
     * colours differ when drawing.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.dp
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(2.dp, 2.dp), 4.dp)
    }
    private val activeLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.dp
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(2.dp, 2.dp), 4.dp)
    }
    private val inactiveLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.dp
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(2.dp, 2.dp), 4.dp)
    }
    private val dotPaint     = Paint(Paint.ANTI_ALIAS_FLAG)
    private val haloPaint    = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * With a density of 2.0, 12.dp gives 24.5f, so outRect.left becomes 24 after toInt truncation.
     */
    private val leftInset = 12.dp  // 左侧为时间线留空间
    private val dotRadius = 4.dp
    private val haloRadius = 7.dp

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.left = leftInset.toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: 0
        // The last adapter position only gets the line segment from the previous row down to its
        // dot, so the timeline does not run past the final item.
        val footerIndex = itemCount - 1

        // 当前播放段：取 tag 为 1 的第一个子 View 的 adapter 位置，没有则为 -1
        var activeChildIndex = -1
        for (i in 0 until parent.childCount) {
            // Only the first tagged child counts. If no visible child has tag 1, activeChildIndex
            // stays -1, so every row falls into the grey branch.
            if ((parent.getChildAt(i).tag as? Int) == 1) {
                activeChildIndex = parent.getChildAdapterPosition(parent.getChildAt(i))
                break
            }
        }

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Children being removed or not yet bound report NO_POSITION and are skipped.
            if (position == RecyclerView.NO_POSITION) continue

            val dotX = child.left + leftInset
            // 线段在圆点顶部断开，圆心再往下一个半径
            val lineY = child.top.toFloat() + 7.dp
            val dotY = lineY + dotRadius

            val top    = child.top.toFloat()
            val bottom = child.bottom.toFloat()

            // These paints are shared by every row, so each branch sets the colour before drawing.
            // Otherwise a row would keep the previous row's colour.
            val paint1 = linePaint
            val color = parent.context.getColor(R.color.brand)
            val iconColor = parent.context.getColor(R.color.icon_02)

            when {
                position < activeChildIndex -> {
                    paint1.color = color
                    // Segments depend on position. A middle row draws top to bottom. Row 0 draws
                    // from its dot down. The footer draws from its top to its dot. A single item
                    // that is both row 0 and the footer draws no line.
                    if (position == footerIndex) {
                        if (position!=0)c.drawLine(dotX, top, dotX, lineY, paint1)
                    } else if(position==0){
                        c.drawLine(dotX, lineY, dotX, bottom, paint1)
                    }else{
                        c.drawLine(dotX, top, dotX, bottom, paint1)
                    }
                    dotPaint.color = color

                    c.drawCircle(dotX, dotY, dotRadius, dotPaint)
                }
                position == activeChildIndex -> {
                    activeLinePaint.color = color
                    inactiveLinePaint.color =  iconColor
                    // The active row splits its line at the dot: brand above, toward the finished
                    // rows, and grey below, toward the upcoming ones.
                    if (position == footerIndex) {
                        if (position!=0)c.drawLine(dotX, top, dotX, lineY, activeLinePaint)
                    } else if(position==0){
                        c.drawLine(dotX, lineY, dotX, bottom, inactiveLinePaint)
                    }else{
                        c.drawLine(dotX, top, dotX, lineY, activeLinePaint)
                        c.drawLine(dotX, lineY, dotX, bottom, inactiveLinePaint)
                    }
                    // An alpha of 102 on the 0–255 scale makes the 7dp halo about 40% opaque
                    // behind the solid 4dp dot, which is drawn second so it sits on top.
                    haloPaint.color = color; haloPaint.alpha = 102
                    dotPaint.color = color
                    c.drawCircle(dotX, dotY, haloRadius, haloPaint)
                    c.drawCircle(dotX, dotY, dotRadius, dotPaint)
                }
                else -> {
                    paint1.color = iconColor

                    if (position == footerIndex) {
                        if (position!=0)c.drawLine(dotX, top, dotX, lineY, paint1)
                    } else if(position==0){
                        c.drawLine(dotX, lineY, dotX, bottom, paint1)
                    }else{
                        c.drawLine(dotX, top, dotX, bottom, paint1)
                    }
                    dotPaint.color = iconColor
                    c.drawCircle(dotX, dotY, dotRadius, dotPaint)
                }
            }
        }


    }

    private companion object {
        /**
         * Returns a Float rounded by +0.5f but not truncated, based on the system display density,
         * not the RecyclerView's context.
         */
        val Int.dp get() = (Resources.getSystem().displayMetrics.density * this + 0.5f)
    }
}
