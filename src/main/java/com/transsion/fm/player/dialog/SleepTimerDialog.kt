/*
 * Shows a bottom sheet of sleep-timer durations and marks the option whose duration equals the
 * global model's lastUpdateTime. It shows the remaining time from the global timerLiveData and
 * keeps it current while the view lives. Taps go to a SleepTimerOptionListener built from the
 * options, the global model and this dialog. The two top-level suspend helpers emit a toggle
 * command with false on PlayerMessageBus, and run an action on the main dispatcher after a delay.
 */
package com.transsion.fm.player.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.utils.AppUtils2
import imageloader.applyRoundedBackground
import imageloader.loadImageDefaults

import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.fm.appplayer.dialog.TimerOptionAdapter
import com.transsion.fm.player.R
import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.TogglePlayerStateCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SleepTimerDialog : BaseBottomSheetDialog(R.layout.dialog_sleep_timer) {
    /**
     * Kept across bindViews calls and created only when null, so a rebound view reuses the same
     * adapter and listener.
     */
    var adapter: TimerOptionAdapter? = null

    override fun bindViews(view: View) {
        // Durations are in milliseconds, for example 30 mins is 30*60*1000 = 1800000; "OFF" holds
        // 1000, so a stored value of 1000 maps to index 0.
        val options = arrayListOf(
            TimerOption("OFF", timer = 1000L),
            TimerOption("10 mins", timer = 10L * 60 * 1000),
            TimerOption("20 mins", timer = 20L * 60 * 1000),
            TimerOption("30 mins", timer = 30L * 60 * 1000),
            TimerOption("60 mins", timer = 60L * 60 * 1000),
            TimerOption("90 mins", timer = 90L * 60 * 1000)
        )
        val globalModel = AppUtils2.getGlobalViewModel()
        val totalMs = globalModel.lastUpdateTime

        // For example, a stored 1800000 selects index 3; a value with no matching option, or one
        // at or below zero, selects index 0 ("OFF").
        val selectedIndex = (if (totalMs > 0) {
            options.indexOfFirst { it.timer == totalMs }.takeIf { it >= 0 } ?: 0
        } else {
            0
        }).coerceAtLeast(0)
        options.forEachIndexed { index, option ->
            option.isSelected = (selectedIndex == index)
        }

        // OFF starts with no remaining time; otherwise the live interval is used when positive,
        // else the full stored duration.
        val initialRemainingMs = if (selectedIndex == 0) {
            0L
        } else {
            globalModel.timerLiveData.value?.takeIf { it.interval > 0 }?.interval ?: totalMs
        }

        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val recyclerView = view.findViewById<RecyclerView>(R.id.timerOptionsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context)

        if (adapter == null) {
            val listener = SleepTimerOptionListener(options, globalModel, this)
            // The adapter gets its own copy of the options as an untyped list.
            adapter = TimerOptionAdapter(ArrayList<Any>(options), listener)
        }

        recyclerView.adapter = adapter
        adapter?.apply {
            // The adapter state is reset on every bind and all rows are redrawn.
            selectedPosition = selectedIndex
            remainingMs = initialRemainingMs
            selectedLabel = null
            notifyDataSetChanged()
        }

        val currentItem = AppUtils2.getGlobalViewModel().timerLiveData
        // Tied to the view lifecycle so updates stop when the view is destroyed; a null or
        // non-positive interval is shown as 0.
        currentItem.observe(viewLifecycleOwner, Observer { data ->
            val interval = data?.interval ?: 0L
            adapter?.setRemainingTime(if (interval > 0) interval else 0L, null)
        })

        iv_close.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val rootContainer = view.findViewById<FrameLayout>(R.id.root_container)
        rootContainer.applyRoundedBackground()

        val backgroundView = view.findViewById<ImageView>(R.id.iv_bg)
        // The cover URL comes from the "arg_cover" argument; if it is missing, null is passed to
        // the loader.
        val coverUrl = arguments?.getString("arg_cover")
        backgroundView.loadImageDefaults(coverUrl, 12)
    }
}

/**
 * Sends a toggle-player-state command with `false` to the player message bus.
 */
internal suspend fun dispatchTogglePlayerStateStatic() {
    // Must be called from a coroutine because emit is a suspend call.
    PlayerMessageBus.events.emit(TogglePlayerStateCommand(false))
}

/**
 * Waits [delayMillis], then runs [action] on the main dispatcher.
 */
internal suspend fun executeWithDelay(delayMillis: Long, action: () -> Unit) {
    // delay is cancellable, so if the coroutine is cancelled during the wait the action never
    // runs.
    delay(delayMillis)
    // Switches to the main dispatcher so the action can touch views whatever dispatcher the caller
    // is on.
    withContext(Dispatchers.Main) {
        action()
    }
}
