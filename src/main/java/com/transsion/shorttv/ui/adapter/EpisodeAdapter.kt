package com.transsion.shorttv.ui.adapter

import adapter.ItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.shorttv.R
import episode.EpisodeItem
import listener.OnItemClickListener

/**
 * The episode grid of a short drama: one cell per episode showing its number, a lock mark while
 * it is locked, and the selected look on the episode that plays now.
 */
class EpisodeAdapter(layoutResId: Int, data: MutableList<Any?>?) : ItemAdapter(layoutResId, data) {

    /** Adapter position of the episode that plays now; -1 when none. */
    var selectedPosition = -1

    /** Told of a tap on a cell; a cell tap does nothing while it is null. */
    var onEpisodeClick: OnItemClickListener? = null

    init {
        setOnItemClickListener { _, view, position ->
            onEpisodeClick?.onDialogItemClick(this, view, position)
        }
    }

    fun submitEpisodes(episodes: MutableList<EpisodeItem>) {
        setList(episodes)
    }

    /** Marks the episode numbered [episodeNumber] as the one playing; other cells lose the mark. */
    fun setCurrentEpisode(episodeNumber: Int) {
        val old = selectedPosition
        selectedPosition = data.indexOfFirst { (it as EpisodeItem).episodeNumber == episodeNumber }
        if (old >= 0) notifyItemChanged(old)
        if (selectedPosition >= 0 && selectedPosition != old) notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val episode = item as EpisodeItem
        holder.setText(R.id.tv_episode, episode.episodeNumber.toString())
        holder.getView<android.view.View>(R.id.tv_episode).isSelected =
            getItemPosition(item) == selectedPosition
        holder.setGone(R.id.iv_lock, episode.isUnlocked())
    }
}
