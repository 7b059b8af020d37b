/*
 * Lists one album's completed downloads, taken from the view model's downloadedData and sorted by
 * episode, each with its saved playback progress. lazyLoad builds the items and hands them to
 * loadState, which initData observes. An edit mode swaps the title bar, shows the bottom buttons
 * and turns off load-more. It also resets every item's checked and expanded flags, and
 * RemoveDialogListener later reads expanded as the removal selection. The title bar's right-hand
 * icon shows either the edit button or an all-selected check, depending on the mode.
 */
package com.transsion.fm.download.episode

import app.analytics4.LogViewConfig
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentDownloadEpisodeManagerBinding
import com.blankj.utilcode.util.GsonUtils
import com.google.android.exoplayer2.MultiCallback
import com.transsion.ad.bidding.banner.ClickHandler
import com.transsion.base.BasePageFragment
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.launchWithCatch as launch
import com.transsion.baseui.resource.R.drawable
import com.transsion.fm.content.category.fragment.CallbackObserver
import com.transsion.fm.download.R.string
import com.transsion.fm.download.data.AdapterDownloadWrapType
import com.transsion.fm.player.api.SceneParams
import voice.download.DownloadWrapItem
import voice.download.JalvaRelWrapData

class DownloadEpisodeFragment : BasePageFragment<FragmentDownloadEpisodeManagerBinding, DownloadEpisodeViewModel>() {

    /**
     * Flipped only by toggleEditMode; while true, load-more is off and the bottom bar is visible.
     */
    private var editMode: Boolean = false
    /**
     * True when the selected count equals the total count; it picks the checked or unchecked icon.
     */
    private var allSelected: Boolean = false
    @JvmField var adapter: DownloadEpisodeAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater): FragmentDownloadEpisodeManagerBinding {
        return FragmentDownloadEpisodeManagerBinding.inflate(inflater)
    }

    override fun initView() {
        // Missing or unparsable JSON in the intent falls back to a default SceneParams instead of
        // failing.
        val sceneParams = activity?.intent?.getStringExtra("sceneParams")?.let {
            runCatching {
                GsonUtils.fromJson(it, SceneParams::class.java)
            }.getOrNull()
        } ?: SceneParams()
        binding?.apply {
            // The adapter is also kept in a field so the other methods and RemoveDialogListener
            // can read its data.
            recycler.adapter =
                DownloadEpisodeAdapter(sceneParams, DownloadEpisodeCallback(this@DownloadEpisodeFragment, 1)).also {
                    this@DownloadEpisodeFragment.adapter = it
                }
            recycler.layoutManager = LinearLayoutManager(requireContext())
        }
        adapter?.loadMoreModule?.apply {
            isAutoLoadMore = true
            isEnableLoadMore = true
            setOnLoadMoreListener { MultiCallback(this@DownloadEpisodeFragment, 18).runCallback() }
        }
    }

    override fun lazyLoad() {
        // Returns without loading when the intent has no album id or the view model is not
        // available.
        val subjectId = activity?.intent?.getStringExtra("key_album_id") ?: return
        val viewModel = viewModel ?: return
        viewModel.launch({
            // Only completed downloads are listed, ordered by episode
            val downloaded =
                viewModel.downloadedData.value?.getAlbumDownloadInfo(subjectId)
                    ?.filter { it.taskBean?.status == DownloadState.COMPLETED }
                    ?.sortedBy { it.ep }
            val dataList = mutableListOf<DownloadWrapItem>()
            // Each completed download becomes its own DOWNLOADED item that wraps a one-element
            // list.
            downloaded?.forEach { bean ->
                val bind = JalvaRelWrapData(jalvaRelBean = bean)
                dataList.add(DownloadWrapItem(type = AdapterDownloadWrapType.DOWNLOADED, list = arrayListOf(bind)))
                // History is looked up by the bean's subjectId. A missing totalDuration becomes 0,
                // so a history with progress but no duration shows totalTime 0.
                viewModel.historyService.value?.findHistory(bean.subjectId)?.let {
                    bind.historyProgress = it.progress
                    bind.totalTime = it.totalDuration ?: 0L
                }
            }
            viewModel.loadState.i(dataList)
        }, {
            it.printStackTrace()
            // On any failure the stack trace is printed and an empty list goes to loadState.
            viewModel.loadState.i(ArrayList<Any>())
        })
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/download/episodes", true)
    }

    override fun onPageResume() {
        super.onPageResume()
        // Skipped on the first resume; each later resume rebuilds the list from downloadedData.
        if (!firstResume) {
            lazyLoad()
        }
    }

    override fun initData() {
        binding?.editCancel?.setOnClickListener(DownloadEpisodeClickListener(this, 1))
        binding?.editConfirm?.setOnClickListener(DownloadEpisodeClickListener(this, 2))
        viewModel?.loadState?.observe(viewLifecycleOwner, CallbackObserver(2, DownloadEpisodeCallback(this, 0)))
    }

    /**
     * Example: 3 selected of 3 sets allSelected and the checked icon. 0 of 3 shows the unchecked
     * icon and disables the confirm button.
     */
    fun updateSelectState(selectedCount: Int, totalCount: Int) {
        allSelected = selectedCount == totalCount
        binding?.titleLayout?.apply {
            setRightView(
                if (allSelected) drawable.ic_check_checked else drawable.ic_check_unchecked,
                ClickHandler(3, this@DownloadEpisodeFragment, this)
            )
        }
        binding?.editConfirm?.isEnabled = selectedCount > 0
    }

    fun updateRightButton() {
        // The edit icon is active only when the adapter holds at least one item; otherwise it is
        // shown disabled with a click that does nothing.
        val count = adapter?.data?.size ?: 0
        binding?.titleLayout?.apply {
            if (count > 0) {
                setRightView(drawable.ic_edit, DownloadEpisodeClickListener(this@DownloadEpisodeFragment, 0))
            } else {
                setRightView(drawable.ic_edit_disable, {})
            }
        }
    }

    fun toggleEditMode() {
        editMode = !editMode
        adapter?.loadMoreModule?.isEnableLoadMore = !editMode
        val titleLayout = binding?.titleLayout
        if (editMode) {
            // Passing 0 of 1 starts edit mode with the unchecked icon and the confirm button
            // disabled.
            updateSelectState(0, 1)
            titleLayout?.setBackIcon(drawable.ic_close)
            titleLayout?.setBackOnclick(DownloadEpisodeClickListener(this, 3))
            titleLayout?.setTitleText(string.download_edit_download)
            binding?.bottomLinear?.visibility = View.VISIBLE
        } else {
            updateRightButton()
            titleLayout?.setBackIcon(drawable.ic_back)
            titleLayout?.setBackOnclick(DownloadEpisodeClickListener(this, 4))
            titleLayout?.setTitleText(string.download_series_title)
            binding?.bottomLinear?.visibility = View.GONE
        }
        // Every item gets checked equal to editMode and expanded set to false. Because
        // RemoveDialogListener treats expanded items as the selection, each toggle clears any
        // selection.
        for (index in 0 until (adapter?.itemCount ?: 0)) {
            (adapter?.data?.getOrNull(index) as voice.download.DownloadWrapItem?)?.let {
                it.checked = editMode
                it.expanded = false
            }
        }
        // Every row's flags may have changed, so the whole list is redrawn.
        adapter?.notifyDataSetChanged()
    }
}
