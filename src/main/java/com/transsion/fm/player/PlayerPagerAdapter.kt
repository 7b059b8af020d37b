/*
 * Feeds player pages to a pager, optionally as a loop. In loop mode it reports 10000 items and
 * maps each adapter position back to a page by modulo; otherwise positions equal page indexes.
 * Each page's subject type picks the view type, and with it the radio or audio layout. Binding
 * pushes the page's subject list and subject into the holder's PlayerPageViewManager. updatePage
 * chooses between a full refresh and an in-place payload rebind.
 */
package com.transsion.fm.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.album.detail.activity.DetailActionFunction
import com.transsion.fm.player.api.PageItemData

class PlayerPagerAdapter : RecyclerView.Adapter<PlayerPageViewHolder>() {

    var pageAttachListener: DetailActionFunction? = null

    val pages = mutableListOf<PageItemData>()
    /**
     * True only when looping was requested and there are at least two pages; see setPages.
     */
    private var infiniteScroll = false

    companion object {
        const val TYPE_AUDIO = 1
        const val TYPE_RADIO = 2

        fun pageTypeOf(page: PageItemData?): Int {
            // The player subject's type takes precedence over the page's own subjectType; a null
            // page or a null type falls back to TYPE_AUDIO.
            val subjectType = page?.playerSubject?.subjectType ?: page?.subjectType
            // Subject type 2 is shown with the radio layout
            return when (subjectType) {
                2 -> TYPE_RADIO
                else -> TYPE_AUDIO
            }
        }
    }

    /**
     * Maps an adapter position to a page index. For example, with 3 pages position 5000 maps to
     * page 2. An empty list yields 0, which getOrNull then turns into null.
     */
    fun toPagePosition(position: Int) =
        if (pages.isEmpty()) 0 else position % pages.size

    // Maps a page index into the middle of the looping range, aligned to the first page
    fun toInfinitePosition(position: Int) =
        if (infiniteScroll && pages.isNotEmpty()) {
            // With 3 pages, 5000 - 5000 % 3 = 4998, a multiple of 3. Page 0 therefore starts at
            // 4998 and page 1 at 4999, and toPagePosition maps them back to 0 and 1.
            position + (5000 - 5000 % pages.size)
        } else {
            position
        }

    private fun bindPage(holder: PlayerPageViewHolder, position: Int) {
        val playerPage = pages.getOrNull(toPagePosition(position))
        val soundId = playerPage?.soundId.orEmpty()
        val subject = playerPage?.playerSubject
        val subjectId = subject?.subjectId.orEmpty()
        if (holder.title != soundId) {
            holder.title = soundId
        }
        // A missing page only updates title and leaves the view manager untouched.
        if (playerPage == null) return
        val subjectList = playerPage.subjectList
        holder.viewManager.apply {
            if (subjectList != null) {
                updatePlayerSubjectList(subjectList)
            }
            // A page that is not yet loaded is preloaded instead of receiving the full subject
            // update.
            if (!playerPage.isLoaded) {
                this.preload(subject)
            } else {
                updatePlayerSubject(subject)
            }
            if (subject != null && holder.subjectId != subjectId) {
                holder.subjectId = subjectId
            }
            setInfiniteNavigationEnabled(true)
        }
    }

    override fun getItemCount(): Int {
        return if (infiniteScroll) {
            // Fixed in loop mode regardless of the page count; positions are folded back with
            // toPagePosition.
            10000
        } else {
            pages.size
        }
    }

    override fun getItemViewType(position: Int): Int = pageTypeOf(pages.getOrNull(toPagePosition(position)))

    fun setPages(data: List<PageItemData>, loop: Boolean) {
        pages.clear()
        pages.addAll(data)
        // A single page never loops, so it is shown once rather than across 10000 positions.
        infiniteScroll = loop && pages.size > 1

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlayerPageViewHolder {
        val albumLayout = if (viewType == TYPE_RADIO) {
            R.layout.radio_player_page
        } else {
            R.layout.audio_player_page
        }
        val binding = LayoutInflater.from(parent.context).inflate(albumLayout, parent, false)
        return PlayerPageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlayerPageViewHolder, position: Int) {
        bindPage(holder, position)
    }

    override fun onViewAttachedToWindow(holder: PlayerPageViewHolder) {
        // The listener receives the raw adapter position, which in loop mode is not a page index.
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition != RecyclerView.NO_POSITION) {
            pageAttachListener?.invoke(adapterPosition, holder.viewManager)
        }
    }

    override fun onBindViewHolder(
        holder: PlayerPageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any payload, such as "update_data" from updatePage, rebinds the existing holder; an
        // empty payload list falls through to the full bind.
        if (payloads.isNotEmpty()) {
            bindPage(holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun updatePage(position: Int, pageData: PageItemData) {
        // position here is a page index, not an adapter position; out-of-range values are ignored.
        if (position < 0 || position > pages.lastIndex) {
            return
        }

        val oldPage = pages.getOrNull(position)
        val oldType = pageTypeOf(oldPage)
        val newType = pageTypeOf(pageData)
        pages[position] = pageData

        // A changed view type needs the other layout, so the holder cannot be rebound in place and
        // the whole data set is refreshed.
        if (oldType != newType) {
            notifyDataSetChanged()
            return
        }

        // In loop mode a page shows at every adapter position position + k * pages.size, and the
        // one on screen lies near the middle of the range, so the whole range is rebound in place.
        if (infiniteScroll) {
            notifyItemRangeChanged(0, itemCount, "update_data")
        } else {
            notifyItemChanged(position, "update_data")
        }
    }
}
