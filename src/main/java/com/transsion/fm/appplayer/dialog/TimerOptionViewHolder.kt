/*
 * Holds the three views of a timer option row, looked up once by id when the holder is created;
 * ActionClickListener passes countdownText to the adapter on click.
 */
package com.transsion.fm.appplayer.dialog

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.transsion.fm.player.R

class TimerOptionViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    val timerOptionText: TextView = containerView.findViewById(R.id.timerOptionText)
    val countdownText: TextView = containerView.findViewById(R.id.tv_countdown_timer)
    val timerOptionCheckBox: AppCompatCheckBox = containerView.findViewById(R.id.timerOptionIcon)
}
