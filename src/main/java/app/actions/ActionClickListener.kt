/*
 * One click listener serves many unrelated views by switching on an integer chosen at
 * construction, and three untyped slots carry whatever objects that branch needs. The branches
 * handle a photo picker tile, three download-group checkboxes, a throttled region dialog,
 * favourite toggles for column and highlight rows, a profile "more" action, a filter popup, and a
 * fallback list lookup. Each branch casts holder, adapter and mode to the concrete types it
 * expects. A listener built with a branch number and objects of other types therefore throws
 * ClassCastException on click.
 */
package app.actions

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.utils.CallbackSwitch
import app.analytics4.AnalyticsReporter
import app.util.SharedHelpers
import clip.ClipCallback
import app.common2.AppUtils
import voice.download.DownloadWrapItem
import app.lazy.LazyValue
import app.media.MediaUtils
import app.notice.ToastHolder
import app.radio.report.RadioDetailReport
import com.chad.library.adapter.base.MultiProviderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.R
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.deps.selector.image.SelectImageActivity
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.fm.download.episode.DownloadEpisodeAdapter
import com.transsion.fm.download.episode.DownloadEpisodeCallback
import com.transsion.fm.download.tab.DownloadTabListCallback
import com.transsion.fm.download.tab.DownloadedAndOnAirProvider
import com.transsion.fm.download.tab.DownloadingProvider
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.provider.OperateRadioListProvider
import com.transsion.fm.home.region.RegionChooseDialog
import com.transsion.fm.radio.detail.adapter.CollapseStateCallback
import com.transsion.fm.radio.detail.adapter.ColumnsAdapter
import com.transsion.fm.radio.detail.adapter.ExpandStateCallback
import com.transsion.fm.radio.detail.adapter.HighlightsAdapter
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.fm.ugc.publish.profile.ProfileContentAdapter
import com.transsion.fm.ugc.publish.profile.UGCProfileItem
import com.transsion.syvanix.model.Item
import com.transsion.syvanix.ui.widget.ChoiceListAdapter
import com.transsion.syvanix.ui.widget.FilterDetailDialog
import com.transsion.syvanix.ui.widget.PopupFilterView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import toast.ToastUtils

/**
 * Each instance is bound to one branch for its lifetime, because every field is a val set once in
 * the constructor.
 */
class ActionClickListener : View.OnClickListener {

    /**
     * Selects the onClick branch. Values 0 and 2 through 9 have their own branches, and any other
     * value, 1 included, goes to the else branch.
     */
    val finalDest: Int
    /**
     * Cast per branch: ActivityHolder in 0, a checkbox in 2 to 4, OperateRadioListProvider in 5,
     * PopupFilterView in 9, and BaseViewHolder in 6 to 8 and the else branch.
     */
    val holder: Any?
    val adapter: Any?
    val mode: Any?

    constructor(
        widget: PopupFilterView,
        layout: LinearLayout?,
        item: Item,
        selectLauncher: String?
    ) : this(widget, 9, item, selectLauncher)


    /**
     * Also the target of the PopupFilterView constructor, which passes 9 and drops its layout
     * argument. That constructor's item ends up in adapter and its string ends up in mode.
     */
    constructor(
        holderObj: Any?, i: Int, modeObj: Any?, isFavObj: Any?
    ) {
        finalDest = i
        this.holder = holderObj
        // The parameter named modeObj is stored in adapter and isFavObj is stored in mode.
        // Branches read the fields, so the parameter names do not describe their use.
        this.adapter = modeObj
        this.mode = isFavObj
    }


    /**
     * Only one branch runs per click, and none of them return a value.
     */
    override fun onClick(view: View) {
        when (finalDest) {
            0 -> {
                val holder = holder as ActivityHolder
                val adapter = adapter as PhotoSelectAdapter
                // While the tile's mask view is visible, the click only shows the add_up_to
                // message formatted with maxCount. No selection happens.
                if (holder.maskView.visibility == View.VISIBLE) {
                    val msg = String.format(
                        adapter.hostActivity?.getString(R.string.add_up_to) ?: "",
                        adapter.maxCount
                    )
                    // Resolves the shared toast helper lazily on first use. The toast is only
                    // shown once that helper is non-null, although showToast itself is called
                    // statically.
                    if (ToastHolder.toastUtils == null) {
                        ToastHolder.toastUtils = (ToastUtils.lazyInstance as LazyValue).value as ToastUtils
                    }
                    if (ToastHolder.toastUtils != null) {
                        ToastUtils.showToast(msg, 0, 0, 0, 0, 0)
                    }
                } else if (adapter.selectMode == 2 || adapter.selectMode == 1) {
                    // Nothing happens unless selectMode is 1 or 2 and imageLoader is non-null.
                    adapter.imageLoader?.let { helper ->
                        val info = mode as PhotoEntity
                        val activity = helper.target as SelectImageActivity
                        // With selectType 2 the photo is returned directly. With selectType 1
                        // clipping starts from the local path, and any other selectType does
                        // nothing.
                        if (activity.selectType == 2) {
                            activity.returnResult(info)
                        } else if (activity.selectType == 1) {
                            // A photo without a local path is ignored. If pickerLauncher is null,
                            // a null ClipCallback is passed.
                            info.localPath?.let { path ->
                                SharedHelpers.startClipping(
                                    activity, path, activity.selectType,
                                    activity.pickerLauncher?.let { launcher ->
                                        ClipCallback { (launcher as ActivityResultLauncher<Intent>).launch(it) }
                                    }
                                )
                            }
                        }
                    }
                }
            }
            2 -> {
                val req = holder as AppCompatCheckBox
                // The box is flipped by hand first, so both expanded and the callback receive the
                // new state. For example, an unchecked box becomes checked and expanded becomes
                // true.
                req.isChecked = !req.isChecked
                (adapter as DownloadWrapItem).expanded = req.isChecked
                ((mode as DownloadEpisodeAdapter).state as DownloadEpisodeCallback?)?.invoke(req.isChecked)
            }
            // Same as branch 2, but the callback comes from the provider's from field.
            3 -> {
                val req = holder as AppCompatCheckBox
                req.isChecked = !req.isChecked
                (adapter as DownloadWrapItem).expanded = req.isChecked
                ((mode as DownloadedAndOnAirProvider).from as DownloadTabListCallback?)?.invoke(req.isChecked)
            }
            // Same as branch 2, but the callback is the provider's adapter field.
            4 -> {
                val req = holder as AppCompatCheckBox
                req.isChecked = !req.isChecked
                (adapter as DownloadWrapItem).expanded = req.isChecked
                (mode as DownloadingProvider).adapter?.invoke(req.isChecked)
            }
            5 -> {
                // ignore repeated clicks on the same view within 2 seconds
                if (MediaUtils.counter != view.getId()) {
                    // MediaUtils.counter and lastTimestamp are shared static state, so one
                    // throttle window covers every view that uses this branch. A click on a
                    // different view id starts a new window.
                    MediaUtils.counter = view.getId()
                    MediaUtils.lastTimestamp = System.currentTimeMillis()
                } else {
                    // Worked example: the same id clicked at 1000 ms and then at 2500 ms is
                    // dropped, since 1500 is at most 2000. A dropped click leaves the timestamp
                    // unchanged. A later click at 3100 ms passes, since 2100 is more than 2000.
                    if (System.currentTimeMillis() - MediaUtils.lastTimestamp <= 2000L) {
                        return
                    }
                    MediaUtils.counter = view.getId()
                    MediaUtils.lastTimestamp = System.currentTimeMillis()
                }
                // A new dialog is built on every accepted click and shown on the provider
                // fragment's activity under the tag RegionChoose.
                val region = RegionChooseDialog()
                val c = holder as OperateRadioListProvider
                region.showSafely(c.fragment.activity, "RegionChoose")
                val check = hashMapOf<String, String?>("dialog_name" to "dialog_country_choose")
                // The dialog-show event is reported with a home path built from the provider's
                // index.
                AnalyticsReporter.reportDialogShow(check, AppUtils.buildHomePath(c.index))
                val viewHolder = adapter as BaseViewHolder
                val to = mode as OperateItem
                // The callback is assigned after showSafely has been called. It captures the
                // provider, the view holder and the item through CallbackSwitch selector 1.
                region.callback = CallbackSwitch(
                    c, 1, viewHolder, to
                ) as () -> Unit
            }
            6 -> {
                val position = (holder as BaseViewHolder).bindingAdapterPosition
                val d = adapter as ColumnsAdapter
                val item = mode as ContentItem
                // bindingAdapterPosition can be NO_POSITION or past the end of items after a list
                // change. In those cases the item captured at bind time is used instead.
                val select = if (position != RecyclerView.NO_POSITION && position < d.items.size)
                    d.items[position] as ContentItem
                else
                    item
                // A blank id skips both reporting and the favourite request.
                val subjectId = select.id
                if (subjectId.isNotBlank()) {
                    // An entry in favoriteOverrides wins over the item's own flag. For example,
                    // isFavorite false with an override of true gives fav true, so the click
                    // cancels the favourite.
                    val fav = d.favoriteOverrides[subjectId] ?: select.isFavorite
                    // Clicks that fell back to the bind-time item with NO_POSITION are not
                    // reported, but they still toggle the favourite.
                    if (position != RecyclerView.NO_POSITION) {
                        RadioDetailReport.reportClick(
                            if (fav) "columns_unfavorite" else "columns_favorite",
                            "columns", "COLUMNS",
                            position,
                            select,
                            "1",
                            item.entranceSubjectId,
                        )
                    }
                    // Each click starts the request in a fresh IO scope. The callback gets 0 for a
                    // cancel and 1 for a favourite, so it can tell which request finished.
                    if (fav) {
                        FavoriteManager.cancelFavorite(
                            CoroutineScope(Dispatchers.IO),
                            subjectId,
                            FavoriteResourceType.ALBUM,
                            ExpandStateCallback(view, d, subjectId, 0) as (Boolean) -> Unit
                        )
                    } else {
                        FavoriteManager.favorite(
                            CoroutineScope(Dispatchers.IO),
                            subjectId,
                            FavoriteResourceType.ALBUM,
                            ExpandStateCallback(view, d, subjectId, 1) as (Boolean) -> Unit
                        )
                    }
                }
            }
            // Mirrors branch 6 for highlight rows. It uses the SUBJECT resource type, episode
            // report names and CollapseStateCallback.
            7 -> {
                val position = (holder as BaseViewHolder).bindingAdapterPosition
                val d = adapter as HighlightsAdapter
                val item = mode as ContentItem
                // Same fallback as branch 6: the bind-time item is used when the position is
                // NO_POSITION or past the end of items.
                val select = if (position != RecyclerView.NO_POSITION && position < d.items.size)
                    d.items[position] as ContentItem
                else
                    item
                val episode = select
                val subjectId = episode.id
                if (subjectId.isNotBlank()) {
                    val fav = d.favoriteOverrides[subjectId] ?: episode.isFavorite
                    if (position != RecyclerView.NO_POSITION) {
                        RadioDetailReport.reportClick(
                            if (fav) "episode_unfavorite" else "episode_favorite",
                            "highlights", "HIGHLIGHTS",
                            position, episode, "1", item.entranceSubjectId
                        )
                    }
                    if (fav) {
                        FavoriteManager.cancelFavorite(
                            CoroutineScope(Dispatchers.IO),
                            subjectId,
                            FavoriteResourceType.SUBJECT,
                            CollapseStateCallback(view, d, subjectId, 0) as (Boolean) -> Unit
                        )
                    } else {
                        FavoriteManager.favorite(
                            CoroutineScope(Dispatchers.IO),
                            subjectId,
                            FavoriteResourceType.SUBJECT,
                            CollapseStateCallback(view, d, subjectId, 1) as (Boolean) -> Unit
                        )
                    }
                }
            }
            8 -> {
                val viewHolder = holder as BaseViewHolder
                // adapterPosition is only used to drop clicks on rows no longer in the list. The
                // listener receives the bind-time item from mode, not an item read from the list.
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val profileAdapter = adapter as ProfileContentAdapter
                    // If no moreClickListener is set, the click does nothing.
                    profileAdapter.moreClickListener?.invoke(mode as UGCProfileItem, view)
                }
            }
            9 -> {
                val widget = holder as PopupFilterView
                // One FilterDetailDialog is created per widget on the first click and reused on
                // later clicks.
                if (widget.filterDialog == null) {
                    widget.filterDialog = FilterDetailDialog(
                        widget.context,
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen
                    )
                }
                widget.filterDialog?.let { dialog ->
                    val item = adapter as Item
                    // CallbackDispatcher selector 10, built from the widget and the item, becomes
                    // the dialog's filter listener.
                    val action = CallbackDispatcher(10, widget, item)
                    val selectedId = mode as String?
                    dialog.apply {
                        this.item = item
                        this.selectedFilterId = selectedId
                        filterListener = action
                        // If the dialog is already showing, its title and choice list are rebuilt
                        // in place. Otherwise show() is called with the item, selected id and
                        // listener just set.
                        if (isShowing) {
                            mTitleTv.text = item.title
                            val choiceAdapter = ChoiceListAdapter(
                                item.filterValsV2, selectedId, CallbackDispatcher(11, this, action)
                            )
                            mRecyclerView.adapter = choiceAdapter
                        } else {
                            show()
                        }
                    }
                }
            }
            else -> {
                val viewHolder = holder as BaseViewHolder
                val adapter = adapter as MultiProviderAdapter<*>
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // skip the header row when resolving the data index
                    val value = position - (if (adapter.hasHeaderLayout()) 1 else 0)
                    adapter.data[value]
                }
            }
        }
    }
}
