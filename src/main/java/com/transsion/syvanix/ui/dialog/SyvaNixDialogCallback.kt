/*
 * Handles values pushed into an episode or download dialog, choosing the handler by the branch
 * number fixed at construction. Branch 1 stores the subject, and branch 0 later reads its
 * totalEpisode to choose between a tabbed full grid and a plain list; a null subject makes that
 * total 0, or 1 with episode zero. Branch 2 moves the current-episode marker, branch 3 redraws the
 * grid on unlock, and any other branch passes a URL string to the download dialog.
 */
package com.transsion.syvanix.ui.dialog

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CommonUtils
import com.transsion.audio.floating.mediasession.NotificationHelper
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.base.dialog.BaseDialog
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.provider.unlock.UnlockState
import com.transsion.syvanix.provider.unlock.UnlockedState
import extensions.setGone
import extensions.setVisible
import kotlinx.coroutines.launch
import model.EpisodeItem
import app.screen.ScreenHolder

class SyvaNixDialogCallback(
    private val dialog: BaseDialog,
    private val branch: Int
) : (Any?) -> Any? {
    /**
     * Each branch casts p1 and dialog to the types it expects, so a mismatch throws
     * ClassCastException instead of being ignored.
     */
    override fun invoke(p1: Any?): Any? = when (branch) {
        0 -> {
            // A null list becomes empty, and elements that are not EpisodeItem are dropped before
            // the size check.
            val list = (p1 as List<*>?)?.filterIsInstance<EpisodeItem>() ?: emptyList()
            dialog as SyvaNixEpisodeListDialog
            // Example: totalEpisode 60 with episode zero gives 61 expected items.
            val totalEpisodes = (if (dialog.hasEpisodeZero) (dialog.subject?.totalEpisode ?: 0) + 1 else (dialog.subject?.totalEpisode ?: 0))
            val itemHeight = dialog.itemHeight
            // A list holding every episode gets the tabbed grid and a full reload through
            // loadAllEpisodes; a list of any other size is shown as given, without tabs.
            if (list.size == totalEpisodes) {
                dialog.binding?.apply {
                    if (ScreenHolder.current.enabled) actionButton.setVisible() else actionButton.setGone()
                    val totalEpisodes = if (dialog.hasEpisodeZero) {
                        (dialog.subject?.totalEpisode ?: 0) + 1
                    } else {
                        dialog.subject?.totalEpisode ?: 0
                    }
                    // One tab per 25 episodes
                    val count = (totalEpisodes + 24) / 25
                    val subjectId = dialog.subject?.subjectId ?: ""
                    val number = dialog.viewModel().currentEpisode.value ?: 1

                    for (j in 0 until count) {
                        val startEpisode = j * 25 + if (dialog.hasEpisodeZero) 0 else 1
                        // The end is clamped to totalEpisode, so with episode zero and 60 episodes
                        // the tabs read 0-24, 25-49 and 50-60.
                        val endEpisode = (startEpisode + 24).let {
                            if (it > (dialog.subject?.totalEpisode ?: 0))
                                dialog.subject?.totalEpisode ?: 0
                            else it
                        }
                        tabLayout.apply {
                            setTabTextColors(
                                Color.WHITE,
                                CommonUtils.f()
                                    .resources.getColor(R.color.short_tv_main)
                            )
                            val tabText = "$startEpisode-$endEpisode"
                            newTab().apply {
                                text = tabText
                                view.isLongClickable = false
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationHelper.clearTabTooltip(view)
                                }
                            }.also { addTab(it) }
                        }
                    }
                    // With zero or one tab the row adds nothing, so it and its divider are hidden.
                    if (count <= 1) {
                        tabLayout.visibility = View.GONE
                        tabDivider.visibility = View.GONE
                    } else {
                        tabLayout.visibility = View.VISIBLE
                        tabDivider.visibility = View.VISIBLE
                    }
                    recyclerView.let {
                        val params = it.layoutParams as ConstraintLayout.LayoutParams
                        // Five rows of itemHeight in a five-column grid show 25 cells, the size of
                        // one tab.
                        params.height = itemHeight * 5
                        it.layoutParams = params
                    }
                    // Attached only after the tabs exist, so TabLayout's automatic selection of
                    // the first added tab does not reach this listener.
                    tabLayout.addOnTabSelectedListener(dialog.tabSelectedListener)
                    // The scroll listener returns early until dialog.layoutManager is assigned
                    // just after this.
                    recyclerView.addOnScrollListener(
                        EpisodeScrollListener(
                            dialog, this
                        )
                    )
                    val padding = CommonUtils.c(12f)
                    recyclerView.setPadding(padding, 0, padding, 0)
                    // Also stored on the dialog, because the scroll listener reads visible
                    // positions from it.
                    dialog.layoutManager = GridLayoutManager(dialog.context, 5).apply {
                        recyclerView.layoutManager = this
                    }
                    // Runs in the dialog's lifecycleScope, so the load is cancelled once that
                    // lifecycle is destroyed.
                    dialog.lifecycleScope.launch {
                        dialog.loadAllEpisodes(subjectId, number)
                    }
                }

            } else {
                dialog.binding?.apply {
                    actionButton.setGone()
                    val number = dialog.viewModel().currentEpisode.value ?: 1
                    tabLayout.setGone()
                    tabDivider.setGone()
                    recyclerView.let {
                        val params = it.layoutParams as ConstraintLayout.LayoutParams
                        params.height = itemHeight * 5
                        it.layoutParams = params
                    }
                    val padding = CommonUtils.c(12f)
                    recyclerView.setPadding(padding, 0, padding, 0)
                    dialog.layoutManager = GridLayoutManager(dialog.context, 5).apply {
                        recyclerView.layoutManager = this
                    }
                    dialog.binding?.recyclerView?.let {
                        // The adapter receives a mutable copy of the list together with the click
                        // handler and the current episode.
                        it.adapter = dialog.episodeAdapter().apply {
                            submitEpisodes(
                                list.toMutableList()
                            )
                            onEpisodeClick = dialog.episodeClickListener
                            setCurrentEpisode(number)
                        }
                    }
                }
                dialog.binding?.placeholderView?.setGone()
            }
            Unit
        }

        1 -> {
            val subject = p1 as Subject?
            dialog as SyvaNixEpisodeListDialog
            dialog.subject = subject
            dialog.binding?.titleText?.text = subject?.title
            dialog.binding?.actionButton?.setOnClickListener(
                ViewClickListener(
                    dialog,
                    1
                )
            )
            Unit
        }

        2 -> {
            val episodeNumber = p1 as Int
            dialog as SyvaNixEpisodeListDialog
            dialog.episodeAdapter().apply {
                setCurrentEpisode(episodeNumber)
            }
            Unit
        }

        3 -> {
            // Other unlock states are ignored; an unlock rebinds every cell.
            if ((p1 as UnlockState) is UnlockedState) {
                dialog as SyvaNixEpisodeListDialog
                val adapter = dialog.episodeAdapter()
                adapter?.notifyDataSetChanged()
            }
            Unit
        }

        else -> {
            // Reached by every branch number other than 0 to 3, and it needs a non-null String.
            val url = p1 as String
            dialog as SyvaNixDownloadResDialog
            dialog.onValueChanged(url)
            Unit
        }
    }
}
