/*
 * Binds one of four row kinds, chosen once per adapter instance by viewType: schedule date chips,
 * a radio-button option list, episode range tabs, or album download rows with checkboxes. Each
 * constructor fixes viewType and, where that mode needs it, stores an extra object in payload that
 * convert casts back: a date formatter, the owning dialog or the selected tab. In download mode
 * each WrapSubject's isChecked and isEnable flags are written by the checkbox listener and read by
 * the selection helpers. Callers use those helpers to split checked rows into still-selectable,
 * downloading and completed sets.
 */
package com.transsion.fm.radio.detail.adapter

import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import app.analytics4.AnalyticsReporter
import androidx.databinding.ContentHelpers
import baseadapter.ItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.addSubjectParams
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.album.detail.bean.WrapSubject
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.model.DateItem
import com.transsion.fm.radio.view.PlayScheduleDialog
import com.transsion.syvanix_pugc.base.widget.SyvaNixGradientTextView
import compat.ColorResolver
import app.utils.AppUtils2 as SizeFormatter
import tabs.TabItem
import tabs.TabItemBase
import timeformat.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Locale

class MultiTypeDetailAdapter : ItemAdapter {

    /**
     * Fixed per instance; convert switches on it, and any value other than 0, 1 or 2 falls into
     * the album download branch.
     */
    val viewType: Int
    /**
     * Mode-specific object that convert reads back with an unchecked cast: a SimpleDateFormat for
     * mode 0, the PlayScheduleDialog for mode 1 and the currently selected TabItem for mode 2. If
     * it is missing or of another type, the cast fails while binding.
     */
    var payload: Any? = null

    /**
     * Date-chip mode; the formatter renders a date as two-digit day and short English month, e.g.
     * "05 Mar".
     */
    constructor(data: ArrayList<Any?>) : super(
        R.layout.item_schedule_date_adapter,
        data
    ) {
        viewType = 0
        payload = SimpleDateFormat("dd MMM", Locale.ENGLISH)
    }

    /**
     * The caller picks the mode. payload stays null here, so for mode 2 the selected TabItem must
     * be assigned to payload before any row is bound.
     */
    constructor(layoutResId: Int, viewType: Int, data: MutableList<Any?>?) : super(
        layoutResId,
        data
    ) {
        this.viewType = viewType
    }

    /**
     * Option-list mode with no initial data. The dialog is kept so each row can compare its
     * position with the dialog's selectedIndex.
     */
    constructor(dialog: PlayScheduleDialog, layoutResId: Int) : super(
        layoutResId,
        null
    ) {
        viewType = 1
        payload = dialog
    }

    /**
     * Returns checked rows whose checkbox is still enabled. Like the other helpers it casts every
     * item to WrapSubject, so it only works on a download-mode list.
     */
    fun getCheckedEnabledItems(): ArrayList<Any?> {
        return data.filterTo(ArrayList()) { item ->
            (item as WrapSubject).run { isChecked && isEnable }
        }
    }

    /**
     * Returns checked rows that are no longer enabled and whose downloadStatus is DOWNLOADING or
     * WAIT.
     */
    fun getDownloadingItems(): ArrayList<Any?> {
        return data.filterTo(ArrayList()) { item ->
            (item as WrapSubject).run {
                isChecked && !isEnable && (downloadStatus == DownloadState.DOWNLOADING
                        || downloadStatus == DownloadState.WAIT)
            }
        }
    }

    fun getCompletedItems(): ArrayList<Any?> {
        return data.filterTo(ArrayList()) { item ->
            (item as WrapSubject).run {
                isChecked && !isEnable && (downloadStatus == DownloadState.COMPLETED)
            }
        }
    }

    fun isAllChecked(): Boolean {
        // Returns true for an empty list. Disabled rows are counted too, so a single unchecked
        // disabled row makes this false.
        return data.all { (it as WrapSubject).isChecked }
    }

    /**
     * Only enabled rows are flipped; disabled ones keep their state. One notifyDataSetChanged is
     * issued at the end, and none if nothing changed.
     */
    fun setAllChecked(toChecked: Boolean) {
        var shouldNotify = false
        data.forEach { item ->
            (item as WrapSubject).let {
                if (it.isEnable && it.isChecked != toChecked) {
                    it.isChecked = toChecked
                    shouldNotify = true
                }
            }
        }
        if (shouldNotify) {
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        when (viewType) {
            // schedule
            0 -> {
                val dateItem = item as DateItem
                holder.getViewOrNull<TextView>(R.id.tv_week)?.let {
                    it.text = dateItem.dayOfWeek
                    // A selected chip uses the brand colour; other chips use a white tint, 80 for
                    // the weekday and 60 for the date.
                    it.setTextColor(
                        it.context.getColor(if (dateItem.isSelected) com.transsion.baseui.resource.R.color.brand else com.transsion.baseui.resource.R.color.white_80)
                    )
                }
                holder.getViewOrNull<TextView>(R.id.tv_month_day)?.let {
                    // dateItem.date goes through DateFormatUtils.toDate and is then formatted with
                    // the payload formatter set by the first constructor.
                    it.text = DateFormatUtils.formatDate(payload as SimpleDateFormat, DateFormatUtils.toDate(dateItem.date))
                    it.setTextColor(
                        it.context.getColor(if (dateItem.isSelected) com.transsion.baseui.resource.R.color.brand else com.transsion.baseui.resource.R.color.white_60)
                    )
                }
            }
            // option list with a radio indicator
            1 -> {
                val text = item as String

                holder.setText(com.transsion.fm.radio.R.id.tv_label, text)
                // layoutPosition is compared directly with selectedIndex, so the list order must
                // match the indices the dialog uses.
                holder.getView<RadioButton>(com.transsion.fm.radio.R.id.rb_indicator).isChecked =
                    holder.layoutPosition == (payload as PlayScheduleDialog).selectedIndex
            }
            // episode range tab
            2 -> {
                val tabItem: TabItemBase = item as TabItem

                val text = holder.getView<SyvaNixGradientTextView>(com.transsion.syvanix.R.id.tab_text)
                // For example, start 1 and end 30 show "1-30".
                text.text = "${tabItem.start}-${tabItem.end}"

                // A tab is matched to the selected payload tab by start alone. The match gets the
                // selected background and the three-stop main gradient; every other tab gets a
                // flat white gradient.
                if (tabItem.start == (payload as TabItem).start) {
                    holder.setBackgroundResource(
                        com.transsion.syvanix.R.id.tab_root,
                        com.transsion.syvanix.R.drawable.short_tv_bg_video_list_tab_seleted
                    )

                    text.setGradientColors(
                        ColorResolver.getColor(context, com.transsion.syvanix.R.color.short_tv_main_gradient_start),
                        ColorResolver.getColor(context, com.transsion.syvanix.R.color.short_tv_main_gradient_center),
                        ColorResolver.getColor(context, com.transsion.syvanix.R.color.short_tv_main_gradient_end)
                    )

                } else {
                    holder.setBackgroundResource(
                        com.transsion.syvanix.R.id.tab_root,
                        com.transsion.syvanix.R.drawable.shott_tv_bg_video_list_tab_unseleted
                    )

                    text.setGradientColors(
                        ColorResolver.getColor(context, com.transsion.syvanix.R.color.short_tv_white_80),
                        ColorResolver.getColor(context, com.transsion.syvanix.R.color.short_tv_white_80),
                        ColorResolver.getColor(context, com.transsion.syvanix.R.color.short_tv_white_80)
                    )
                }
            }
            // album download
            else -> {
                val data = item as WrapSubject
                // Numbering runs on across pages: page 2 at position 3 gives (2 - 1) * 50 + 3 + 1
                // = 54, and page 1 at position 0 gives 1.
                val orderNumber = data.page.minus(1).times(50).plus(holder.layoutPosition).plus(1)
                holder.setText(
                    com.transsion.fm.album.detail.R.id.tv_order_number,
                    orderNumber.toString()
                )
                holder.setText(
                    com.transsion.fm.album.detail.R.id.tv_sound_title,
                    data.title
                )
                // A null duration is shown as 0.
                holder.setText(
                    com.transsion.fm.album.detail.R.id.tv_sound_duration,
                    ContentHelpers.j(data.duration ?: 0L)
                )

                // The size comes from the first audio entry's size string. A missing entry, or a
                // string that is not a whole number, gives 0.
                var size = data.resources?.audioList?.getOrNull(0)?.size?.toLongOrNull() ?: 0L
                holder.setText(
                    com.transsion.fm.album.detail.R.id.tv_sound_storage,
                    SizeFormatter.formatByteSize(size)
                )

                val cbSound =
                    holder.getView<CheckBox>(com.transsion.fm.album.detail.R.id.cb_sound)
                // A checked row is disabled, so tapping it does nothing. Tapping an unchecked row
                // toggles its checkbox, which then runs the listener below.
                if (data.isChecked) {
                    holder.itemView.isEnabled = false
                } else {
                    holder.itemView.isEnabled = true
                    holder.itemView.setOnClickListener {
                        cbSound.isChecked = !cbSound.isChecked
                    }
                }
                // The listener is removed before isChecked is set. This keeps the restore of a
                // recycled checkbox's state from writing into this row's data or triggering a
                // notify.
                cbSound.setOnCheckedChangeListener(null)
                cbSound.isEnabled = data.isEnable
                cbSound.isChecked = data.isChecked
                // Changes are stored only for enabled rows. Checking the first enabled row
                // refreshes the whole list; any other change refreshes just this row.
                cbSound.setOnCheckedChangeListener { _, isChecked ->
                    if (data.isEnable) {
                        data.isChecked = isChecked
                        if (isChecked && getCheckedEnabledItems().size == 1) {
                            notifyDataSetChanged()
                        } else {
                            notifyItemChanged(holder.layoutPosition)
                        }
                    }
                }

                //Analytics
                val analytics = HashMap<String, String>()
                // An event is reported on every bind of the row, including rebinds caused by the
                // notify calls above. If belongToAlbum is null, album_id is the string "null".
                analytics["module_name"] = ReportModuleType.ITEM.value
                analytics["position"] = orderNumber.toString()
                analytics["album_id"] = data.belongToAlbum?.albumId.toString()
                data.addSubjectParams(analytics)
                AnalyticsReporter.reportBrowse("/home/album_download",analytics)
            }
        }
    }
}
