/*
 * Holds the text views and check box of one timer option row, looked up once when the holder is
 * created so that binding needs no further findViewById calls.
 */
package com.transsion.fm.player.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.player.R

class TimerOptionViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val optionText: TextView = itemView.findViewById(R.id.timerOptionText)
    val countdownText: TextView = itemView.findViewById(R.id.tv_countdown_timer)
    val optionIcon: AppCompatCheckBox = itemView.findViewById(R.id.timerOptionIcon)
}
