/*
 * Feeds a RecyclerView of sleep-timer choices in one of two modes fixed by the constructor:
 * TimerItem rows that report taps through a lambda, or TimerOption rows that hand taps to
 * AudioItemClickListener. Binding marks the selected row pink with a checked box and, except on
 * the first row, shows a countdown under it. The countdown view of the selected row is kept in
 * selectedLabel. setRemainingTime then writes new time into that view without a rebind, using the
 * companion formatDuration to render milliseconds as hh:mm:ss.
 */
package com.transsion.fm.appplayer.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.player.R
import com.transsion.fm.player.dialog.AudioItemClickListener
import com.transsion.fm.player.dialog.SleepTimerOptionListener
import com.transsion.fm.player.dialog.TimerOptionViewHolder as SleepTimerViewHolder
import com.transsion.fm.player.dialog.TimerOption
import app.utils.AppUtils

class TimerOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var listener: ((TimerItem, Int) -> Unit)? = null
    @JvmField var optionListener: SleepTimerOptionListener? = null
    /**
     * Row whose box is checked, or -1 for none. Mode 0 takes it from the caller and from taps.
     * Mode 1 overwrites it whenever a selected TimerOption is bound.
     */
    var selectedPosition: Int = -1
    /**
     * Milliseconds left on the running timer, written into the selected row's countdown at bind
     * time. In mode 1 it stays 0 until setRemainingTime is called, and 0 formats as an empty
     * string.
     */
    var remainingMs: Long = 0L
    /**
     * Countdown view of the most recently bound selected row, so setRemainingTime can update it
     * without a rebind.
     */
    var selectedLabel: TextView? = null
    @JvmField var items: ArrayList<Any> = arrayListOf()
    /**
     * 0 comes from the first constructor and 1 from the second. It chooses both the cast of each
     * item and the holder class, so items must hold TimerItem in mode 0 and TimerOption in mode 1.
     */
    private var mode: Int = 0

    constructor(
        items: ArrayList<Any>,
        selectedPosition: Int,
        remainingMs: Long,
        listener: ((TimerItem, Int) -> Unit)?
    ) {
        mode = 0
        this.items = items
        this.selectedPosition = selectedPosition
        this.remainingMs = remainingMs
        this.listener = listener
    }

    constructor(items: ArrayList<Any>, listener: SleepTimerOptionListener?) {
        mode = 1
        this.items = items
        this.optionListener = listener
        selectedPosition = -1
    }

    /**
     * Both modes count the same list.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items.size
            else -> items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemList = items
        when (mode) {
            0 -> {
                // This cast, and the matching cast in the mode 1 branch, throw if items hold the
                // other mode's type.
                val item = itemList[position] as TimerItem
                val vh = holder as TimerOptionViewHolder
                val isSelected = position == selectedPosition
                val label = item.label
                val labelView = vh.timerOptionText
                labelView.text = label
                val checkBox = vh.timerOptionCheckBox
                checkBox.isChecked = isSelected
                val colorRes =
                    if (isSelected) R.color.pink else R.color.white
                labelView.setTextColor(vh.itemView.context.getColor(colorRes))
                val timerText = vh.countdownText
                // Hidden first so that a recycled view from a previously selected row does not
                // keep showing its countdown.
                AppUtils.setGone(timerText)
                // Row 0 never shows a countdown, and in this mode it is also never stored in
                // selectedLabel.
                if (isSelected && position != 0) {
                    selectedLabel = timerText
                    AppUtils.setVisible(timerText)
                    timerText.text = TimeFormatter.formatDuration(remainingMs)
                }
                val clickListener = View.OnClickListener {
                    // Records the tapped row before the listener runs, so the listener can read it
                    // from selectedPosition. The position is the one captured at bind time, and no
                    // rows are redrawn here.
                    selectedPosition = position
                    listener?.invoke(item, position)
                }
                checkBox.setOnClickListener(clickListener)
                vh.itemView.setOnClickListener(clickListener)
            }

            else -> {
                val option = itemList[position] as TimerOption
                val optionHolder = holder as SleepTimerViewHolder
                val context = optionHolder.itemView.context
                val optionLabel = option.timeText
                val optionLabelView = optionHolder.optionText
                optionLabelView.text = optionLabel
                val selected = option.isSelected
                val optionCheckBox = optionHolder.optionIcon
                optionCheckBox.isChecked = selected
                val textColor = if (option.isSelected) {
                    context.getColor(R.color.pink)
                } else {
                    context.getColor(R.color.white)
                }
                optionLabelView.setTextColor(textColor)
                val optionTimerText = optionHolder.countdownText
                AppUtils.setGone(optionTimerText)
                if (option.isSelected) {
                    // Selection comes from the TimerOption itself, so the adapter's index follows
                    // the data on each bind.
                    selectedPosition = position
                    selectedLabel = optionTimerText
                    // The first option has no countdown to show
                    if (position != 0) {
                        optionTimerText
                    } else {
                        null
                    }?.let { AppUtils.setVisible(it) }
                    // The text is set even on row 0, where the view stays hidden. Unlike mode 0,
                    // row 0 is also kept in selectedLabel.
                    optionTimerText.text = formatDuration(remainingMs)
                }
                // A tap moves the selection to this row (AudioItemClickListener), then starts its timer.
                optionCheckBox.setOnClickListener(AudioItemClickListener(this, option, optionHolder, 0))
                // The two listeners differ only in their last argument: 0 for the checkbox and 1
                // for the whole row.
                optionHolder.itemView.setOnClickListener(AudioItemClickListener(this, option, optionHolder, 1))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both modes inflate the same layout and differ only in the holder class.
        return when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timer_option, parent, false)
                TimerOptionViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timer_option, parent, false)
                SleepTimerViewHolder(view)
            }
        }
    }

    /** Shows ms as the time left on the given row's countdown, or on the selected row's. */
    fun setRemainingTime(ms: Long, label: TextView?) {
        // Storing ms first means a later bind shows the same value. If both views are null, only
        // the stored value changes.
        remainingMs = ms
        (label ?: selectedLabel)?.text = formatDuration(ms)
    }

    companion object {
        fun formatDuration(ms: Long): String {
            // A zero duration yields an empty string, so a cleared timer shows no text.
            if (ms == 0L) {
                return ""
            }
            // Hours are not wrapped at 24. For example, 3,725,000 ms gives 1 hour, 62 % 60 = 2
            // minutes and 3725 % 60 = 5 seconds, so "01:02:05". 90,000,000 ms gives "25:00:00".
            val hours = ms / (1000 * 60 * 60).toLong()
            val minutes = (ms / (1000 * 60)) % 60L
            val seconds = (ms / 1000) % 60L
            return String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }
}
