package com.transsion.ad.bidding.banner

import android.view.View
import android.widget.CheckBox
import app.favorites.FavoriteWrapper
import com.transsion.fm.download.episode.DownloadEpisodeFragment
import com.transsion.fm.me.favorites.FavoriteFragment
import voice.download.DownloadWrapItem
import app.analytics4.AnalyticsReporter
import com.transsion.base.ServiceLocator
import com.transsion.fm.appplayer.dialog.AppAudioListDialog
import com.transsion.fm.appplayer.dialog.SubjectTaskIdUpdater
import com.transsion.fm.appplayer.model.SwipePageModel
import hn.DownloadService2
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.provider.OperateItemFeedsClickListener
import com.transsion.fm.home.operate.provider.OperateItemProvider
import com.transsion.fm.home.operate.provider.OperateTitleProvider
import com.transsion.fm.home.region.RegionChooseDialog
import com.transsion.syvanix.model.FilterVal
import com.transsion.syvanix.ui.fragment.MovieFragment
import com.transsion.syvanix.ui.fragment.MovieFragmentTask
import com.transsion.syvanix.ui.widget.ChoiceListAdapter
import extensions.setGone
import report.HomePathUtils.buildHomePath

/**
 * One click listener for several list screens; kind picks the action, and target (and extra)
 * are cast to what that kind expects.
 * - 2: the player's play-list sheet's download button (target: the sheet, extra: its page): opens
 *   the album's sound download sheet at the current episode; the started tasks' ids go to the rows;
 * - 3: the download episode page's select-all icon (target: the page): every row is selected,
 *   or, when all already are, every row is cleared;
 * - 6, 20: an edit-mode row's click area in history (6) or favourites (20): flips the row's
 *   checkbox (target), whose own listener writes the selection into the row;
 * - 19: the favourites page's select-all icon (target: the page), as kind 3.
 * - 9, 11: a home module's "more" text (target: the item provider, extra: the module): opens the
 *   module's deep link and reports the click;
 * - 10: a home feeds row (target: the module, extra: the item provider): plays the feeds subject,
 *   as a tap on a feeds radio row does;
 * - 13: the feeds title's region row (target: the title provider, extra: the module): opens the
 *   region chooser; a new region drops the feeds below the title so they load again;
 * - 22: the movie filter page's reset button (target: the page, extra: the no-result view): the
 *   channel's filters go back to their defaults and the list reloads; when the filters themselves
 *   failed to load (the notice is the page's error state), they are asked for again;
 * - 26: a filter value row (target: the list adapter, extra: the value): the adapter's host gets
 *   the picked value.
 */
class ClickHandler(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val sheet = target as AppAudioListDialog
                val subject = (extra as SwipePageModel).currentSubject() ?: return
                val album = subject.belongToAlbum ?: return
                ServiceLocator.getService(DownloadService2::class.java)?.showSoundDownloadDialog(
                    sheet.activity ?: return, album.albumId ?: return, album.soundNum ?: extra.subItems.size,
                    album.ep ?: 1, subject.ops ?: "", "/home/content_player", SubjectTaskIdUpdater(sheet)
                )
            }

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

            9, 11 -> (target as OperateItemProvider).reportMoreClick(extra as OperateItem)

            10 -> OperateItemFeedsClickListener(extra as OperateItemProvider, target as OperateItem, 0).onClick(v)

            13 -> {
                val provider = target as OperateTitleProvider
                val dialog = RegionChooseDialog()
                dialog.showSafely(provider.fragment.activity, "RegionChoose")
                val params = hashMapOf<String, String?>("dialog_name" to "dialog_country_choose")
                AnalyticsReporter.reportDialogShow(params, buildHomePath(provider.index))
                dialog.callback = { provider.fragment.removeItemsAfterFeedsTitle() }
            }

            22 -> {
                val page = target as MovieFragment
                (extra as View).setGone()
                if (page.filterItems == null) return MovieFragmentTask(page, 1).run()
                val channelId = page.currentChannelId
                page.channelFilters[channelId]?.clear()
                page.applyDefaultFilters(channelId)
                page.filterView?.initSelectData(page.getChannelItems(channelId), page.channelFilters[channelId])
                page.scrollListener?.resetState()
            }

            26 -> {
                val adapter = target as ChoiceListAdapter
                (adapter.host as? (Any?) -> Any?)?.invoke(extra as FilterVal)
            }
        }
    }
}
