/*
 * Chooses item offsets from a mode number fixed at construction. Modes 2 to 5 and any unlisted
 * value add vertical gaps, mode 1 adds a right gap, and mode 0 spaces a horizontally scrolling
 * GridLayoutManager. Gaps are given in dp and turned into pixels with SizeUtils.dp2px, so they
 * scale with screen density. Mode 0 alone mirrors its result for right-to-left locales.
 */
package app.list.decoration

import android.graphics.Rect
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils

import java.util.Locale

/**
 * The mode cannot change after construction, so a list that needs a different spacing needs its
 * own instance.
 */
class SpacingDecoration(val mode: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when(mode){
            // Mode 4 behaves the same as the else branch: every item, including the first, gets a
            // 16dp top gap once an adapter is attached.
            4 -> {
                super.getItemOffsets(outRect, view, parent, state)

                // 确保适配器不为空
                if (parent.adapter != null) {
                    // 设置上边距
                    outRect.top = SizeUtils.dp2px(16F)// 将16dp转换为像素
                }
            }
            // Modes 3 and 5 behave the same: position 0 gets no top gap so the list starts flush,
            // and every later item gets 16dp above it, which leaves 16dp between neighbours.
            3 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val adapterPosition: Int = parent.getChildAdapterPosition(view)
                // 确保适配器不为空
                if (parent.adapter != null ) {
                    // 设置上边距
                    if(adapterPosition==0){
                        outRect.top = SizeUtils.dp2px(0F)// 将0dp转换为像素

                    }else{
                        outRect.top = SizeUtils.dp2px(16F)// 将16dp转换为像素

                    }
                }
            }
            // Mode 2 gives position 0 an 8dp top gap and every item a 16dp bottom gap; the bottom
            // gap is set even when no adapter is attached.
            2 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val adapterPosition: Int = parent.getChildAdapterPosition(view)

                // 确保适配器不为空
                if (parent.adapter != null) {
                    // 设置上边距(仅对第一个item)
                    if (adapterPosition == 0) {
                        outRect.top = SizeUtils.dp2px(8F)// 将8dp转换为像素
                    }
                }
                // 底部边距统一设置为16dp
                outRect.bottom = SizeUtils.dp2px(16F)// 将16dp转换为像素
            }
            5 -> {
                super.getItemOffsets(outRect, view, parent, state)

                val adapterPosition: Int = parent.getChildAdapterPosition(view)

                // 确保适配器不为空
                if (parent.adapter != null) {
                    // 设置上边距(第一个item为0)
                    if (adapterPosition == 0) {
                        outRect.top = SizeUtils.dp2px(0F)// 将0dp转换为像素
                    }else{
                        outRect.top = SizeUtils.dp2px(16F)// 将16dp转换为像素
                    }
                }
            }
            // Every item in mode 1, the last one included, gets a 12dp right gap and keeps the
            // base class values on its other sides.
            1 ->{
                super.getItemOffsets(outRect, view, parent, state)
                val adapterPosition: Int = parent.getChildAdapterPosition(view)
                outRect.right = SizeUtils.dp2px(12F)// 将12dp转换为像素

            }
            0 ->{
                val layoutParams = view.layoutParams
                // Items not laid out by a GridLayoutManager keep the base class offsets.
                if (layoutParams !is GridLayoutManager.LayoutParams) {
                    super.getItemOffsets(outRect, view, parent, state)
                    return
                }

                val spanLayoutManager = parent.layoutManager
                // Vertical grids fall back to the base offsets. Only horizontal grids, where
                // spanCount counts rows, get the spacing below.
                if (spanLayoutManager !is GridLayoutManager || spanLayoutManager.orientation == GridLayoutManager.VERTICAL) {
                    super.getItemOffsets(outRect, view, parent, state)
                } else {
                    //清除所有间距
                    outRect.set(0, 0, 0, 0)
                    val lp = layoutParams
                    val currentSpanSize = spanLayoutManager.spanCount // 横向网格的行数(spanCount)
                    val currentSpanIndex = lp.spanIndex

                    val adapterItemCount = state.itemCount
                    // Columns are counted from the adapter position, with spanCount items per
                    // column. With spanCount 3 and 10 items, horizontalColumnsCount is (10-1)/3 =
                    // 3. Positions 0 to 2 get a 16dp left gap, position 7 in column 2 gets 10dp,
                    // and position 9 in column 3, the last column, also gets a 16dp right gap.
                    val currentColumnIndex = lp.bindingAdapterPosition / spanLayoutManager.spanCount
                    val horizontalColumnsCount = (adapterItemCount - 1) / spanLayoutManager.spanCount

                    if(currentColumnIndex==0){
                        outRect.left = outRect.left+SizeUtils.dp2px(16F)
                    }else{
                        outRect.left = outRect.left+SizeUtils.dp2px(10F)
                    }
                    if (currentColumnIndex == horizontalColumnsCount) {
                        outRect.right = outRect.right + SizeUtils.dp2px(16F)
                    }

                    // With 3 rows, row 0 gets 5dp below, row 2 gets 5dp above, and row 1 gets
                    // both, so adjacent rows sit 10dp apart and the outer edges get nothing. A
                    // single-row grid skips this.
                    if(currentSpanSize> 1){
                        if (currentSpanIndex== 0) {
                            // 第一行：只加下间距
                            outRect.bottom = outRect.bottom + SizeUtils.dp2px(5F)
                        } else if (currentSpanIndex== currentSpanSize - 1) {
                            // 最后一行：只加上间距
                            outRect.top = outRect.top + SizeUtils.dp2px(5F)
                            outRect.bottom =0
                        } else {
                            // 中间行：加上下间距
                            outRect.top = outRect.top + SizeUtils.dp2px(5F)
                            outRect.bottom =outRect.bottom + SizeUtils.dp2px(5F)
                        }
                    }

                    // Swaps the left and right gaps for right-to-left locales, so the 16dp lead-in
                    // of the first column ends up on its right side.
                    val directionIsRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                    if (directionIsRtl) {
                        val right = outRect.right
                        outRect.right = outRect.left
                        outRect.left = right
                    }
                }
            }
            else -> {
                super.getItemOffsets(outRect, view, parent, state)
                // 确保适配器不为空
                if (parent.adapter != null) {
                    // 设置上边距
                    outRect.top = SizeUtils.dp2px(16F)// 将16dp转换为像素
                }
            }

        }

    }
}
