/*
 * Sets a bottom gap under each RecyclerView item. The adapter's last item gets no gap, and a view
 * tagged "TrendingTitle" gets trendingTitleSpacing when that value is non-zero. Hidden ad
 * placement items get no gap, and every other item gets bottomSpacing. On a GridLayoutManager it
 * then swaps the left and right offsets of items narrower than a full row when the default locale
 * is right-to-left.
 */
package app.list.decoration

import android.graphics.Rect
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.transsion.fm.home.operate.enum_.OperateItemType

import java.util.Locale

class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
    var bottomSpacing: Int = 0
    var trendingTitleSpacing: Int = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val p: Int = parent.getChildAdapterPosition(view)
        val adapter: RecyclerView.Adapter<*>? = parent.adapter
        val type =if (adapter != null) {
            adapter.getItemViewType(p)
        } else ""
        // With 10 items, position 9 gets a bottom of 0 so the list ends flush, while positions 0
        // to 8 go on to the tag and type checks.
        if (adapter != null && p== adapter.itemCount - 1) {
            // 最后一个item，不添加间距
            outRect.bottom = 0
        } else {
            if (trendingTitleSpacing != 0 && view.tag=="TrendingTitle"  ) {
                outRect.bottom = trendingTitleSpacing
            } else if (
                (
                        type == OperateItemType.AD_PLACEMENT_CARD.ordinal
                                || type == OperateItemType.AD_PLACEMENT_SMALL.ordinal
                        )
                && view.tag=="Hidden"
            ) {
                // 禁止间距
                outRect.bottom =0
            } else {
                outRect.bottom = bottomSpacing
            }
        }
        val layoutManager = parent.layoutManager
        if(layoutManager is GridLayoutManager){
            val spanCount = layoutManager.spanCount
            var spanSize = layoutManager.spanSizeLookup.getSpanSize(p)
            layoutManager.spanSizeLookup.getSpanIndex(p, spanCount)
            // Full-width items are left as they are; only items that share a row with others get
            // their horizontal offsets mirrored.
            if(spanSize!=spanCount){
                val directionIsRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                if (directionIsRtl) {
                    val right = outRect.right
                    outRect.right = outRect.left
                    outRect.left = right
                }

            }

        }


    }
}
