/*
 * Holds a context and a host callback, plus a helper that shrinks a view by an offset from a
 * height remembered in a view tag.
 */
package app.radio.detail

import android.content.Context
import android.view.View

class RadioDetailHelper(
    /** 上下文环境 */
    val context: Context,
    /** 宿主回调 */
    val host: () -> Unit
) {

    companion object {

        /**
         * 按偏移量缩减控件高度，原始高度缓存在 tag 中
         */
        fun adjustHeight(view: View, tagKey: Int, offset: Int) {
            // The cached height is read first, so repeated calls subtract from the original height
            // and not a shrunk one. For example, base 300 with offset 120 gives 180, and offset
            // 400 gives 0.
            val baseHeight = (view.getTag(tagKey) as? Int)?.takeIf { it > 0 }
                ?: view.layoutParams?.height?.also {
                    if (it > 0) view.setTag(tagKey, it)
                } ?: 0

            // Match-parent and wrap-content heights are negative, so such views are left
            // unchanged.
            if (baseHeight <= 0) return

            val target = (baseHeight - offset).coerceAtLeast(0)

            if (view.layoutParams.height != target) {
                view.layoutParams.height = target
                view.requestLayout()
            }
        }
    }
}
