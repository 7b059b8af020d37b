/*
 * Feeds a looping cover carousel to a RecyclerView. The reported item count is the list size times
 * a multiplier, and each adapter position is folded back onto the list by modulo. Binding loads
 * the cover, or a placeholder when no URL exists, and sends the bound item to the dispatcher on
 * click. It shows a border only at the selected raw position, and only while a selection is
 * active.
 */
package com.transsion.fm.home.listennow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dispatch.ActionDispatcher
import com.transsion.baseui.resource.R
import com.transsion.fm.home.operate.data.OperateItem
import databinding.ItemListenNowCoverBinding
import app.glide.GlideLoader as ImageHelper

class ListenNowAdapter(
    val clickListener: ActionDispatcher
) : RecyclerView.Adapter<ListenNowViewHolder>() {

    val items = ArrayList<OperateItem>()
    val loopMultiplier = 1000

    /**
     * Raw adapter position of the selected cover, not a wrapped index; -1 means none.
     */
    @JvmField var selectedPosition: Int = -1

    @JvmField var hasSelection: Boolean = false

    override fun getItemCount(): Int {
        if (items.isEmpty()) return 0
        // With 5 items the count is 5000; an empty list gives 0 instead of a multiple.
        return items.size * loopMultiplier
    }

    fun wrapPosition(position: Int): Int {
        if (items.isEmpty()) return 0
        // Example: position 1237 with 5 items maps to item 2.
        return position % items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListenNowViewHolder {
        val binding = ItemListenNowCoverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListenNowViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: ListenNowViewHolder, position: Int) {
        if (items.isEmpty()) return
        val wrappedPosition = wrapPosition(position)
        val currentItem = items[wrappedPosition]

        val binding = holder.binding
        val subject = ListenNowCoverUtil.getSubject(currentItem)
        // The subject's cover URL wins, and a blank or missing one falls back to the item's own
        // cover. The thumbnail is picked the same way on its own, so URL and thumbnail can come
        // from different sources.
        val coverUrl = subject?.cover?.url?.takeIf { it.isNotEmpty() }
            ?: ListenNowCoverUtil.getCover(currentItem)?.url?.takeIf { it.isNotEmpty() }
        val tag = ListenNowCoverUtil.getSubject(currentItem)?.cover?.thumbnail?.takeIf { it.isNotEmpty() }
            ?: ListenNowCoverUtil.getCover(currentItem)?.thumbnail?.takeIf { it.isNotEmpty() }
        if (!coverUrl.isNullOrEmpty()) {
            val context = binding.ivCover.context
            val request = ImageHelper.with(context)
            request.url = coverUrl
            request.thumbnail = tag ?: ""
            request.placeholderRes = R.drawable.ic_cover_placeholder
            request.into(binding.ivCover)
        } else {
            binding.ivCover.setImageResource(R.drawable.ic_cover_placeholder)
        }
        val adapter = holder.adapter
        binding.coverCard.setOnClickListener {
            adapter.clickListener.invoke(currentItem)
        }
        // Compares the raw position, not the wrapped one, so only one copy of a looped item shows
        // the border.
        binding.ivBorder.visibility = if (adapter.hasSelection && position == adapter.selectedPosition) View.VISIBLE else View.GONE
    }

}
