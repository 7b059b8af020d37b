/*
 * Pager adapter over a page list that can imitate endless looping: it reports a fixed large item
 * count and maps each position back onto the pages modulo their size. Each holder attached to the
 * window passes its raw adapter position and view binding to pageVisibleListener.
 */
package com.transsion.fm.radio.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.transsion.fm.radio.detail.activity.PageVisibleListener
import com.transsion.fm.radio.detail.model.RadioPageItemData
import databinding.RadioDetailPageBinding as ItemRadioPageBinding

class RadioPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var loopEnabled: Boolean = false
    var pageVisibleListener: PageVisibleListener? = null

    val pages = mutableListOf<RadioPageItemData>()

    /** Maps a (possibly looping) adapter position onto the page list. */
    fun getRealPosition(position: Int): Int =
        if (pages.isEmpty()) 0 else position % pages.size

    /**
     * With loopEnabled, the count is fixed at 10000 whatever pages.size is.
     */
    override fun getItemCount(): Int = if (loopEnabled) 10000 else pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRadioPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewBindingHolder
        val real = getRealPosition(position)
        val page = pages.getOrNull(real)
    }

    /**
     * The listener gets the raw adapter position, not the getRealPosition result.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as ViewBindingHolder
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition != RecyclerView.NO_POSITION) {
            pageVisibleListener?.invoke(adapterPosition, holder.binding)
        }
    }
}
