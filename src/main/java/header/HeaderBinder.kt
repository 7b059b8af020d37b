package header

import android.view.View
import android.view.ViewGroup

/** Layout of the radio detail header's layers. */
object HeaderBinder {
    /**
     * Moves [view]'s bottom edge up by [offset] px from where its layout put it (its first bottom
     * margin, kept under the tag [id]), so the header's background layers shrink together.
     */
    @JvmStatic
    fun applyBottomOffset(view: View, id: Int, offset: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val base = view.getTag(id) as? Int ?: params.bottomMargin.also { view.setTag(id, it) }
        if (params.bottomMargin != base + offset) {
            params.bottomMargin = base + offset
            view.layoutParams = params
        }
    }
}
