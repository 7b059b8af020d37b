package com.transsion.syvanix.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.EpisodeListDialogBinding
import com.blankj.utilcode.util.CommonUtils
import com.google.android.material.tabs.TabLayout
import com.transsion.shorttv.ui.adapter.EpisodeAdapter
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockState
import com.transsion.syvanix.provider.unlock.UnlockedState
import com.transsion.syvanix.viewmodel.SyvaNixViewModel
import com.transsion.syvanix_pugc.base.dialog.BaseDialog
import episode.EpisodeItem
import extensions.setGone
import listener.OnItemClickListener
import syvanix.UnlockPrefs

/**
 * The episode list of the short drama that plays: a five-column grid of episodes, one tab per 25
 * episodes, the auto-unlock switch and a close button. A tap plays an unlocked episode or unlocks
 * the locked run up to it.
 */
class SyvaNixEpisodeListDialog : BaseDialog(R.layout.short_tv_dialog_episode_list) {

    var binding: EpisodeListDialogBinding? = null
    var subject: Subject? = null

    /** True when the subject's episodes start at 0 rather than 1. */
    var hasEpisodeZero = false

    /** Height of one grid row in pixels. */
    var itemHeight = CommonUtils.c(48f)
    var layoutManager: GridLayoutManager? = null

    /** Time of the last handled episode tap, for the one-second debounce. */
    var lastClickTime = 0L

    private val activityViewModel by activityViewModels<SyvaNixViewModel>()
    private val adapter by lazy { EpisodeAdapter(com.transsion.shorttv.R.layout.short_tv_item_episode, null) }

    val episodeClickListener: OnItemClickListener = ItemChildClickListener(this, 0)

    /** A picked tab scrolls the grid to the first episode of its 25. */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            layoutManager?.scrollToPositionWithOffset(tab.position * 25, 0)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {
            onTabSelected(tab)
        }
    }

    fun viewModel(): SyvaNixViewModel = activityViewModel

    fun episodeAdapter(): EpisodeAdapter = adapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = EpisodeListDialogBinding.bind(view)
        binding = viewBinding
        viewBinding.closeIcon.setOnClickListener(ViewClickListener(this, 0))
        viewBinding.actionButton.isSelected = UnlockPrefs.autoUnlockState.value

        val viewModel = viewModel()
        // The subject comes first: the episode list is laid out from its episode count.
        viewModel.subject.observe(viewLifecycleOwner) { SyvaNixDialogCallback(this, 1).invoke(it) }
        // The grid and its tabs are built once; later changes reach the cells through the
        // current-episode and unlock observers.
        val episodes = viewModel.episodes
        episodes.observe(viewLifecycleOwner, object : Observer<List<EpisodeItem>> {
            override fun onChanged(value: List<EpisodeItem>) {
                episodes.removeObserver(this)
                hasEpisodeZero = value.firstOrNull()?.episodeNumber == 0
                SyvaNixDialogCallback(this@SyvaNixEpisodeListDialog, 0).invoke(value)
            }
        })
        viewModel.currentEpisode.observe(viewLifecycleOwner) { SyvaNixDialogCallback(this, 2).invoke(it) }
        viewModel.unlockState.observe(viewLifecycleOwner) {
            if (it == SyvaNixUnlockState.UNLOCKED) SyvaNixDialogCallback(this, 3).invoke(UnlockedState)
        }
    }

    /**
     * Shows every episode of [subjectId] with episode [number] marked and scrolled to, its tab
     * picked, and hides the loading mark.
     */
    fun loadAllEpisodes(subjectId: String, number: Int) {
        val list = viewModel().episodes.value.orEmpty().filter { it.bookId == subjectId }
        val episodeAdapter = episodeAdapter().apply {
            submitEpisodes(list.toMutableList())
            onEpisodeClick = episodeClickListener
            setCurrentEpisode(number)
        }
        val viewBinding = binding ?: return
        viewBinding.recyclerView.adapter = episodeAdapter
        viewBinding.placeholderView.setGone()
        val index = list.indexOfFirst { it.episodeNumber == number }
        if (index >= 0) {
            // The tab is picked without its listener, which would scroll to the tab's first episode.
            viewBinding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            viewBinding.tabLayout.getTabAt(index / 25)?.select()
            viewBinding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
            layoutManager?.scrollToPositionWithOffset(index, 0)
        }
    }
}

/** The auto-unlock switch. */
val EpisodeListDialogBinding.actionButton: AppCompatTextView get() = autoUnlockText

/** The line under the tabs, shown only with more than one tab. */
val EpisodeListDialogBinding.tabDivider: View get() = lineView

/** The episode grid. */
val EpisodeListDialogBinding.recyclerView: RecyclerView get() = recycler

/** The loading mark shown until the episodes are bound. */
val EpisodeListDialogBinding.placeholderView: View get() = loadingBar
