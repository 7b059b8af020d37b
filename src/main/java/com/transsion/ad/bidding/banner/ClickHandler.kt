package com.transsion.ad.bidding.banner

import android.view.View
import android.widget.CheckBox
import app.favorites.FavoriteWrapper
import com.transsion.fm.download.episode.DownloadEpisodeFragment
import com.transsion.fm.me.favorites.FavoriteFragment
import voice.download.DownloadWrapItem

/**
 * One click listener for several list screens; kind picks the action, and target (and extra)
 * are cast to what that kind expects.
 * - 3: the download episode page's select-all icon (target: the page): every row is selected,
 *   or, when all already are, every row is cleared;
 * - 6, 20: an edit-mode row's click area in history (6) or favourites (20): flips the row's
 *   checkbox (target), whose own listener writes the selection into the row;
 * - 19: the favourites page's select-all icon (target: the page), as kind 3.
 */
class ClickHandler(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val page = target as DownloadEpisodeFragment
                val adapter = page.adapter ?: return
                val rows = adapter.data.filterIsInstance<DownloadWrapItem>()
                val select = !rows.all { it.expanded }
                rows.forEach { it.expanded = select }
                adapter.notifyDataSetChanged()
                page.updateSelectState(if (select) adapter.itemCount else 0, adapter.itemCount)
            }

            6, 20 -> (target as CheckBox).toggle()

            19 -> {
                val page = target as FavoriteFragment
                val adapter = page.tabFragment?.adapter ?: return
                val select = !page.allSelected
                adapter.data.filterIsInstance<FavoriteWrapper>().forEach { it.item?.isSelected = select }
                adapter.notifyDataSetChanged()
                page.updateSelectAllState(if (select) adapter.itemCount else 0, adapter.itemCount)
            }
        }
    }
}
