package click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.radio.detail.adapter.HighlightsAdapter
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.xuanniao.account.comm.widget.PhoneInput

/**
 * One click listener for several views, picked by [kind]: 7 toggles the favourite of a radio
 * detail highlight (owner its row holder, [adapter] the highlights list, [item] the row's item),
 * 14 tells a phone input's listener that its country code was tapped.
 */
class ViewClickHandler(
    private val owner: Any?,
    private val kind: Int,
    private val adapter: Any?,
    private val item: Any?,
) : View.OnClickListener {

    constructor(owner: Any?, kind: Int) : this(owner, kind, null, null)

    override fun onClick(v: View) {
        when (kind) {
            7 -> {
                if ((owner as BaseViewHolder).bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val highlights = adapter as HighlightsAdapter
                val content = item as ContentItem
                // Read at click time, so repeated taps toggle from the latest state.
                val favorite = highlights.favoriteOverrides[content.id] ?: content.isFavorite
                highlights.updateFavorite(content.id, !favorite)
            }
            14 -> (owner as PhoneInput).inputListener?.invoke()
            else -> throw IllegalArgumentException("no click action $kind")
        }
    }
}
