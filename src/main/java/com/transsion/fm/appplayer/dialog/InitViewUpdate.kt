package com.transsion.fm.appplayer.dialog

import com.transsion.fm.player.dialog.executeWithDelay

/**
 * Refreshes the sleep timer list after a choice: 200 ms later, on Main, the rows are bound again
 * so the chosen row and its time left show.
 */
internal suspend fun initViewUpdate(dialog: AppSleepTimerDialog) {
    executeWithDelay(200) {
        dialog.adapter?.notifyDataSetChanged()
    }
}
