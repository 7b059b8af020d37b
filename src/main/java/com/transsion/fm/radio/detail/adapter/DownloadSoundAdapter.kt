package com.transsion.fm.radio.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.album.detail.bean.WrapSubject
import java.util.WeakHashMap

/**
 * The sound list of the album download sheet is the album-download row kind of
 * MultiTypeDetailAdapter (any view type past the tab kind); the sheet knows it under this name.
 */
typealias DownloadSoundAdapter = MultiTypeDetailAdapter

/** The album-download rows, inflated from [layoutResId]. */
fun DownloadSoundAdapter(layoutResId: Int): DownloadSoundAdapter =
    MultiTypeDetailAdapter(layoutResId, ALBUM_DOWNLOAD_VIEW_TYPE, null)

const val ALBUM_DOWNLOAD_VIEW_TYPE = 3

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
