/*
 * Shows a bottom-sheet sleep-timer picker. bindViews builds the fixed duration options and
 * preselects the one that matches the timer's stored duration. It passes them, with the starting
 * remaining time, to the list adapter and also sets up the close button and blurred cover
 * background. onViewCreated keeps collecting the timer's public position flow while the view is at
 * least STARTED.
 */
package com.transsion.fm.appplayer.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.foundation.text.input.internal.TaggedFlowCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.fm.player.R
import kotlinx.coroutines.launch
import app.imageloader.BlurImageLoader

class AppSleepTimerDialog : BaseBottomSheetDialog(R.layout.dialog_sleep_timer) {

    /**
     * Stays null until bindViews assigns it.
     */
    var adapter: TimerOptionAdapter? = null

    override fun bindViews(root: View) {
        // Durations are in milliseconds. The OFF entry carries 1000 rather than 0, so OFF is
        // recognised below by index 0, not by its duration.
        val options = arrayListOf(
            TimerItem("OFF", 1000L),
            TimerItem("10 mins", 1000L * 60 * 10),
            TimerItem("20 mins", 1000L * 60 * 20),
            TimerItem("30 mins", 1000L * 60 * 30),
            TimerItem("60 mins", 1000L * 60 * 60),
            TimerItem("90 mins", 1000L * 60 * 90)
        )

        var selectedIndex = 0
        // 选中与当前定时时长匹配的选项，未找到时默认第一项
        val existingDurationMs = SleepTimerManager.getPosition()

        // A zero or negative stored duration skips the search and leaves OFF selected.
        if (existingDurationMs > 0) {
            val indexFound = options.indexOfFirst { it.durationMs == existingDurationMs }
            if (indexFound >= 0) selectedIndex = indexFound
        }

        // Example: a stored 1,800,000 selects "30 mins". If the public flow reads 1,200,000, that
        // remaining time is shown; if it reads 0, the full 1,800,000 is used. OFF always starts
        // from 0.
        val initialDurationMs: Long = if (selectedIndex == 0) {
            0L
        } else {
            val position: Long = SleepTimerManager.getPublicPositionFlow().value
            if (position <= 0L) existingDurationMs else position
        }
        val recyclerView = root.findViewById<RecyclerView>(R.id.timerOptionsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        // The adapter gets a copy of the options, the preselected index and the starting time.
        adapter = TimerOptionAdapter(
            ArrayList<Any>(options),
            selectedIndex,
            initialDurationMs,
            SleepTimerUpdater(this),
        )
        recyclerView.adapter = adapter

        root.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(DialogClickListener(this, 2))

        val container = root.findViewById<FrameLayout>(R.id.root_container)
        BlurImageLoader.applyRoundedBackground(container)
        val iv_bg = root.findViewById<ImageView>(R.id.iv_bg)
        val logo = arguments?.getString("arg_cover")
        BlurImageLoader.loadImageDefaults(iv_bg, logo, 12)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on return. Collection ends with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SleepTimerManager.getPublicPositionFlow().collect(TaggedFlowCollector(this@AppSleepTimerDialog, 6))
            }
        }
    }
}
