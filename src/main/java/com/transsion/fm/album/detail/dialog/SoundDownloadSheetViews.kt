package com.transsion.fm.album.detail.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import album.detail.binding.DialogSoundDownloadBinding
import com.transsion.base.widgets.view.ButtonBrandTextView
import com.transsion.fm.album.detail.bean.WrapSubject
import com.transsion.fm.album.detail.viewmodel.SoundsDownloadViewModel
import com.transsion.fm.radio.detail.adapter.DownloadSoundAdapter
import com.transsion.fm.radio.detail.adapter.MultiTypeDetailAdapter
import java.util.WeakHashMap

// The download sheet names the views of dialog_sound_download by their roles; these are the
// binding's views under those names.

/** The cancel button closes the sheet. */
val DialogSoundDownloadBinding.ivClose: View get() = btnBottomCancel
val DialogSoundDownloadBinding.btnDownload: ButtonBrandTextView get() = btnBottomDownload
val DialogSoundDownloadBinding.rvSounds: RecyclerView get() = rvSoundsList
val DialogSoundDownloadBinding.rvTabs: RecyclerView get() = rvTopTab
val DialogSoundDownloadBinding.tvTotalEpisodes: TextView get() = tvSoundsCount

/** The "select all" row around the checkbox. */
val DialogSoundDownloadBinding.tvSelectAll: View get() = layoutSelectAll
val DialogSoundDownloadBinding.loadingView: ProgressBar get() = pbDialogSoundDownload
val DialogSoundDownloadBinding.contentLayout: RelativeLayout get() = rlMain
val DialogSoundDownloadBinding.errorContainer: FrameLayout get() = flEmptyView

/**
 * The sounds of the page last loaded; null when the load failed. Each read makes a new mapped
 * LiveData, so the sheet reads it once and observes that.
 */
val SoundsDownloadViewModel.soundList: LiveData<List<WrapSubject>?>
    get() = albumPlayLiveData.map { it?.soundList }

/** Loads one page (50 sounds) of the album, from the cache when it was loaded before. */
fun SoundsDownloadViewModel.loadSounds(page: Int, albumId: String?, ops: String) =
    loadPage(page, albumId, ops)

// The sheet's calls on its sound list (the album-download rows of MultiTypeDetailAdapter).

/** Checks or clears every row that can still be toggled. */
fun DownloadSoundAdapter.selectAll(checked: Boolean) = setAllChecked(checked)

/** The rows the user checked and that are not downloading yet. */
fun DownloadSoundAdapter.getSelectedItems(): List<WrapSubject> =
    getCheckedEnabledItems().filterIsInstance<WrapSubject>()

/** The rows whose download has finished. */
fun DownloadSoundAdapter.getDownloadedItems(): List<WrapSubject> =
    getCompletedItems().filterIsInstance<WrapSubject>()

private val selectionCallbacks = WeakHashMap<MultiTypeDetailAdapter, () -> Unit>()

/**
 * Called after a row's check changes (the row redraws itself then, so any change to the
 * adapter's rows reaches it). Set once; setting it again replaces the callback.
 */
var DownloadSoundAdapter.onSelectionChanged: (() -> Unit)?
    get() = selectionCallbacks[this]
    set(value) {
        val first = !selectionCallbacks.containsKey(this)
        if (value == null) {
            selectionCallbacks.remove(this)
            return
        }
        selectionCallbacks[this] = value
        if (first) {
            val adapter = this
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    selectionCallbacks[adapter]?.invoke()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    selectionCallbacks[adapter]?.invoke()
                }
            })
        }
    }
