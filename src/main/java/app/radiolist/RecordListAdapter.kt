/*
 * Binds audio recording rows whose look depends on each item's status. Status 0 is normal playback
 * with enabled controls. Status 1 shows a checkbox that reflects selectedRecords. Any other status
 * shows the checkbox forced on. A full bind always goes through bindItem. Int payloads 1 and 2
 * update only the progress views or the checkbox. toggleSelection changes selectedRecords by path
 * and posts payload 2. listType decides whether the upload button appears at all.
 */
package app.radiolist

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.media.subject.MultiTypeHolder
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.radio.R
import com.transsion.fm.radio.bean.RecordInfoBean
import com.transsion.fm.radio.utils.FmUtils2
import m8.QuickAdapter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * PlaybackSeekListener reads playbackHost and casts its target to RecordListActivity to seek the
 * player.
 */
class RecordListAdapter(
    layoutResId: Int,
    val listType: Int,
    val playbackHost: MultiTypeHolder?
) : QuickAdapter<RecordInfoBean, BaseViewHolder>(layoutResId, null) {

    init {
        // These five ids are registered as child-click views, so taps on them go to the adapter's
        // child-click handling.
        addChildClickViewIds(R.id.iv_upload)
        addChildClickViewIds(R.id.iv_menu)
        addChildClickViewIds(R.id.cb_select)
        addChildClickViewIds(R.id.iv_play)
        addChildClickViewIds(R.id.iv_clip)
    }

    /**
     * Read only by the payload-2 path: 0 hides the checkbox and any other value shows it. A full
     * bind decides checkbox visibility from item.status instead.
     */
    var selectMode: Int = 0

    /**
     * Records are matched by path with TextUtils.equals, so a different object with the same path
     * counts as selected.
     */
    val selectedRecords = mutableListOf<RecordInfoBean>()

    /**
     * 通用的绑定方法
     */
    fun bindItem(holder: BaseViewHolder, item: RecordInfoBean) {
        holder.setText(R.id.tv_audio_title, item.title)
        // recordTime is treated as epoch milliseconds and shown as a two-digit day, short month
        // name and four-digit year, in the device's default locale.
        holder.setText(
            R.id.tv_audio_time,
            SimpleDateFormat("dd MMM, yyyy").format(Date(item.recordTime))
        )
        holder.setText(R.id.tv_audio_duration, item.duration)
        holder.setText(R.id.tv_audio_size, item.size)

        val lottieAnimationView = holder.getView<LottieAnimationView>(R.id.lottie_play)
        context
        val audioManager = FmUtils2.audioManager
        lottieAnimationView.setAnimation(R.raw.onlineradio_play)

        if (item.status == 0) {
            holder.getView<View>(R.id.cb_select).visibility = View.GONE
            // This must run before the when below. It resets iv_play to the stop icon, and the
            // playing branch then overrides that with the play icon.
            updateButtonStates(holder, true)
            when {
                // isPlaying is checked first, so an item flagged both playing and paused is drawn
                // as playing.
                item.isPlaying -> {
                    holder.getView<View>(R.id.seek_bar).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.iv_play).setImageResource(R.drawable.ic_icon_soundrecording_play)
                    lottieAnimationView.visibility = View.VISIBLE
                    lottieAnimationView.playAnimation()
                }

                item.isPause -> {
                    holder.getView<View>(R.id.seek_bar).visibility = View.VISIBLE
                    // A paused row restores its saved progress here. A playing row gets its
                    // progress only through payload 1.
                    holder.getView<SeekBar>(R.id.seek_bar).progress = item.seekBarProgress
                    holder.getView<ImageView>(R.id.iv_play).setImageResource(R.drawable.ic_icon_soundrecording_stop)
                    lottieAnimationView.visibility = View.GONE
                    lottieAnimationView.pauseAnimation()
                }

                else -> {
                    // INVISIBLE keeps the seek bar's space in the layout, so the row height does
                    // not change between stopped and playing.
                    holder.getView<View>(R.id.seek_bar).visibility = View.INVISIBLE
                    holder.getView<TextView>(R.id.tv_cur_time).visibility = View.GONE
                    holder.getView<ImageView>(R.id.iv_play).setImageResource(R.drawable.ic_icon_soundrecording_stop)
                    lottieAnimationView.visibility = View.GONE
                    lottieAnimationView.pauseAnimation()
                }
            }
        } else if (item.status == 1) {
            // selectable
            holder.getView<CheckBox>(R.id.cb_select).apply {
                visibility = View.VISIBLE
                // The box is checked when any selected record has the same path as this item.
                isChecked = selectedRecords.any { TextUtils.equals(item.path, it.path) }
            }
            // In the disabled state the menu is hidden, the seek bar and time are hidden, and the
            // play, upload and clip buttons are dimmed.
            updateButtonStates(holder, false)
        } else {
            // others
            holder.getView<CheckBox>(R.id.cb_select).apply {
                visibility = View.VISIBLE
                isChecked = true
            }
            updateButtonStates(holder, false)
        }

        // Each bind installs a new listener, which replaces the one left on a recycled seek bar.
        holder.getView<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(
            PlaybackSeekListener(this)
        )
    }

    fun toggleSelection(position: Int) {
        // Positions outside the data are ignored.
        if (position >= 0 && position < data.size) {
            val incoming = data[position]
            // If the path is already selected, that entry is removed and the return stops it from
            // being added again. For example, toggling a selected position twice leaves it
            // selected.
            selectedRecords.find { TextUtils.equals(incoming.path, it.path) }?.let {
                selectedRecords.remove(it)
                // Payload 2 refreshes only the checkbox instead of rebinding the whole row.
                notifyItemChanged(position, 2)
                return
            }
            selectedRecords.add(incoming)
            notifyItemChanged(position, 2)
        }
    }

    /**
     * 设置按钮显示或隐藏
     */
    fun updateButtonStates(holder: BaseViewHolder, isEnabled: Boolean) {
        // 设置上传按钮显示状态
        if (listType == 0) {
            // Upload visibility depends only on listType: 0 shows it, any other value hides it.
            // The isEnabled branches still set its enabled flag and icon even while it is hidden.
            holder.getView<View>(R.id.iv_upload).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.iv_upload).visibility = View.GONE
        }

        // The enabled branch leaves seek bar and time visibility alone, because bindItem sets them
        // right after this call.
        if (isEnabled) {
            // 操作区域
            holder.getView<View>(R.id.iv_menu).visibility = View.VISIBLE
            // 可点击
            holder.getView<ImageView>(R.id.iv_play).isEnabled = true
            holder.getView<ImageView>(R.id.iv_upload).isEnabled = true
            holder.getView<ImageView>(R.id.iv_clip).isEnabled = true
            // 正常图标
            holder.getView<ImageView>(R.id.iv_play)
                .setImageResource(R.drawable.ic_icon_soundrecording_stop)
            holder.getView<ImageView>(R.id.iv_upload)
                .setImageResource(R.drawable.ic_icon_soundrecord_upload)
            holder.getView<ImageView>(R.id.iv_clip).setImageResource(R.drawable.ic_icon_clip)
        } else {
            // 操作区域
            holder.getView<View>(R.id.iv_menu).visibility = View.GONE
            holder.getView<SeekBar>(R.id.seek_bar).visibility = View.INVISIBLE
            holder.getView<TextView>(R.id.tv_cur_time).visibility = View.GONE
            // 不可点击
            holder.getView<ImageView>(R.id.iv_play).isEnabled = false
            holder.getView<ImageView>(R.id.iv_upload).isEnabled = false
            holder.getView<ImageView>(R.id.iv_clip).isEnabled = false
            holder.getView<ImageView>(R.id.iv_play)
                .setImageResource(R.drawable.ic_icon_soundrecording_stop_enable)
            holder.getView<ImageView>(R.id.iv_upload)
                .setImageResource(R.drawable.ic_icon_soundrecord_upload_enable)
            holder.getView<ImageView>(R.id.iv_clip).setImageResource(R.drawable.ic_icon_clip_enable)
        }
    }

    override fun convert(holder: BaseViewHolder, item: RecordInfoBean) {
        bindItem(holder, item)
    }

    override fun convert(helper: BaseViewHolder, item: RecordInfoBean, payloads: List<Any>) {
        // No payload means a full rebind through bindItem.
        if (payloads.isEmpty()) {
            bindItem(helper, item)
        } else {
            // Payloads are applied in order, so a batch holding both 1 and 2 updates both the
            // progress and the checkbox.
            payloads.forEach { payload ->
                when (payload as Int) {
                    // playback progress
                    1 -> {
                        // Progress updates are skipped unless the item is playing, so a paused row
                        // keeps its last progress and time text.
                        if (item.isPlaying) {
                            helper.getView<SeekBar>(R.id.seek_bar)
                                .progress = item.seekBarProgress
                            helper.getView<TextView>(R.id.tv_cur_time).visibility = View.VISIBLE
                            // Shows the current time and the duration joined by a slash. For
                            // example, 01:05 and 03:20 show as 01:05/03:20.
                            helper.setText(
                                R.id.tv_cur_time,
                                "${item.currentTime}/${item.duration}"
                            )
                        }
                    }

                    // selection check box
                    2 -> {
                        val checkBox = helper.getView<CheckBox>(R.id.cb_select)
                        checkBox.visibility = if (selectMode == 0) View.GONE else View.VISIBLE
                        checkBox.isChecked = selectedRecords.any {
                            TextUtils.equals(item.path, it.path)
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
