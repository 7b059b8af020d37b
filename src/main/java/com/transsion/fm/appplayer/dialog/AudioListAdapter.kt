/*
 * Binds PlayerSubject rows for an audio list in one of two layouts, chosen by viewType: 0, or any
 * other value. A full bind in convert sets the title and its color, an animated or still play icon
 * for the selected row, the duration, a size or Downloaded label with a status icon, the play
 * button image and a listened-percent label. A partial bind with the payload_progress payload
 * redraws only that percent label, leaving the running play GIF and the other views alone. Stable
 * row ids come from the hash of the subject id, or from the position when there is none.
 */
package com.transsion.fm.appplayer.dialog

import adaptermodule.AdapterExtension
import adaptermodule.AdapterFeature
import android.widget.ImageView
import androidx.media3.common.ReportHelpers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.PlayerUtilsKt
import com.transsion.base.download.constant.DownloadState
import com.transsion.baseui.resource.R as BaseR
import com.transsion.fm.appplayer.utils.ImageHelperWrapper as ImageHelper
import com.transsion.fm.player.R
import adapter.ItemAdapter
import utils.AppUtils

class AudioListAdapter(layoutResId: Int, val viewType: Int, data: MutableList<out Any?>?) :
    ItemAdapter(layoutResId, data), AdapterFeature, AdapterExtension {

    /** The rows: every item of this list is a PlayerSubject. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("subjectItems")
    fun getItems(): MutableList<PlayerSubject> = data as MutableList<PlayerSubject>

    /** Replaces the rows with [items] and redraws the list. */
    fun setItems(items: List<PlayerSubject>) = setList(items)

    /**
     * Hides the percent label and empties its text, so a recycled row keeps no percent from the
     * item it showed before.
     */
    fun hideProgress(helper: BaseViewHolder) {
        helper.setVisible(R.id.audioProgress, false)
        helper.setText(R.id.audioProgress, "")
    }

    /**
     * Shows the listened share of the item for layout 0. Duration is taken in seconds and progress
     * in milliseconds: duration 200 and progress 50000 give 50000 / 200000 * 100 = 25 percent. A
     * missing or non-positive duration or progress hides the label but leaves its text.
     */
    fun updateListenedProgress(helper: BaseViewHolder, item: PlayerSubject) {
        val durationMs = item.duration
        val progressMs = item.progress
        if (durationMs == null || progressMs <= 0L || durationMs <= 0L) {
            helper.setVisible(R.id.audioProgress, false)
            return
        }
        // The result is clamped to 0..100, so progress past the end still shows 100, and a share
        // under 1 percent truncates to 0 and hides the label below.
        val percent = (progressMs.toFloat() / (durationMs * 1000) * 100).toInt()
            .coerceIn(0, 100)
        if (percent > 0) {
            helper.setVisible(R.id.audioProgress, true)
            helper.setText(
                R.id.audioProgress,
                context.getString(
                    BaseR.string.common_history_listened,
                    percent
                )
            )
        } else {
            helper.setVisible(R.id.audioProgress, false)
        }
    }

    /**
     * Same percent rule as updateListenedProgress, used by the other layout, but it clears the
     * label text when hiding. It does not check progress itself, though zero or negative progress
     * clamps to 0 and hides the label.
     */
    fun bindListenedProgress(helper: BaseViewHolder, item: PlayerSubject) {
        // A null duration becomes 0, which hides the label; the product is in milliseconds, so 90
        // seconds gives 90000f.
        val durationMs = item.duration?.times(1000)?.toFloat() ?: 0f
        if (durationMs <= 0f) {
            hideProgress(helper)
            return
        }
        val progressPercent = (item.progress / durationMs * 100).toInt().coerceIn(0, 100)
        if (progressPercent > 0) {
            helper.setVisible(R.id.audioProgress, true)
            helper.setText(
                R.id.audioProgress,
                context.getString(
                    BaseR.string.common_history_listened,
                    progressPercent
                )
            )
        } else {
            hideProgress(helper)
        }
    }


    /**
     * Both branches give the same id. When the position is out of range, or the item or its
     * subjectId is null, the position itself becomes the id.
     */
    override fun getItemId(position: Int): Long {
        return when (viewType) {
            0 -> {
                ((data.getOrNull(position) as PlayerSubject?)?.subjectId?.hashCode()
                    ?: position).toLong()
            }

            else -> {
                // 默认取值逻辑
                ((data.getOrNull(position) as PlayerSubject?)?.subjectId?.hashCode()
                    ?: position).toLong()
            }
        }
    }

    /**
     * Full bind of one row; item must be a PlayerSubject or the cast throws. Layout 0 sets the
     * title color as it goes, while the other layout sets it last and writes the download views
     * twice.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        when (viewType) {
            0 -> {
                val audio = item as PlayerSubject
                val titleColor =
                    if (audio.isSelected) context.getColor(R.color.pink) else context.getColor(R.color.white)
                //设置标题
                helper.setText(R.id.audioTitle, audio.title)
                helper.setTextColor(R.id.audioTitle, titleColor)
                //设置播放按钮
                val playIconView = helper.getView<ImageView>(R.id.playIcon)
                // Only the selected row shows the play icon. While playing, an icon that already
                // holds a stopped GIF restarts it with a loop count of -1, meaning loop forever,
                // so rebinding does not restart a running animation; otherwise the GIF is loaded
                // through Glide into GifImageTarget with 0. While paused, a GIF is stopped and
                // replaced by its first frame as a still bitmap; otherwise the same resource is
                // loaded as a bitmap.
                if (audio.isSelected) {
                    //展示播放图标
                    AppUtils.setVisible(playIconView)
                    if (audio.isPlaying) {
                        val gif = playIconView.drawable as? GifDrawable
                        if (gif != null) {
                            if (!gif.isRunning) {
                                gif.setLoopCount(-1)
                                gif.start()
                            }
                        } else {
                            Glide.with(playIconView).asGif().load(BaseR.drawable.ic_common_playing)
                                .into(GifImageTarget(playIconView, 0))
                        }
                    } else {
                        val drawable = playIconView.drawable
                        if (drawable is GifDrawable) {
                            if (drawable.isRunning) {
                                drawable.stop()
                            }
                            playIconView.setImageBitmap(drawable.firstFrame)
                        } else {
                            Glide.with(playIconView).asBitmap().load(BaseR.drawable.ic_common_playing)
                                .into(playIconView)
                        }
                    }
                } else { //未选中
                    (playIconView.drawable as? GifDrawable)?.stop()
                    // Unselected rows stop any GIF, cancel a pending load and drop the drawable
                    // before hiding, so a recycled view does not later show or animate the icon
                    // meant for another row.
                    ImageHelper.cancelImageLoad(playIconView)
                    playIconView.setImageDrawable(null)
                    //隐藏播放图标
                    AppUtils.setGone(playIconView)
                }

                //设置时长
                helper.setText(
                    R.id.audioDuration,
                    PlayerUtilsKt.formatDuration(audio.duration ?: 0L),
                )
                //设置大小
                val sizeBytes =
                    audio.resources?.audioList?.firstOrNull()?.size?.toIntOrNull()?.div(1000) ?: 0
                // The size string is parsed as an Int and divided by 1000 first, so sizeBytes is
                // in thousands: "5300000" gives 5300, shown as 5 MB, and "800000" gives 800, shown
                // as 800 KB. A missing or unparsable size, or one too large for Int, gives 0 KB.
                val displaySize = if (sizeBytes > 1000) {
                    sizeBytes / 1000
                } else {
                    sizeBytes
                }
                val audioSize = if (sizeBytes > 1000) {
                    ReportHelpers.e(displaySize, " MB")
                } else {
                    ReportHelpers.e(
                        displaySize,
                        " KB"
                    )
                }
                // ERROR hides the status icon and shows the percent label with the size text.
                // COMPLETED shows the checkbox icon with Downloaded, and every other state shows
                // the gray download icon with the size. Each branch hides the download progress
                // button.
                when (audio.downloadStatus) {
                    DownloadState.ERROR -> {
                        helper.setGone(R.id.iv_list_download_status, true)
                        helper.setVisible(R.id.audioProgress, true)
                        helper.setText(R.id.audioSize, audioSize)
                    }

                    DownloadState.COMPLETED -> {
                        helper.setVisible(R.id.iv_list_download_status, true)
                        helper.setImageResource(
                            R.id.iv_list_download_status,
                            R.drawable.ic_audio_checkbox
                        )
                        helper.setGone(R.id.btn_list_download_progress, true)
                        helper.setText(R.id.audioSize, "Downloaded")
                    }

                    else -> {
                        helper.setVisible(R.id.iv_list_download_status, true)
                        helper.setImageResource(
                            R.id.iv_list_download_status,
                            R.drawable.ic_download_gray
                        )
                        helper.setGone(R.id.btn_list_download_progress, true)
                        helper.setText(R.id.audioSize, audioSize)
                    }
                }
                // 播放/暂停按钮
                val playResId =
                    if (audio.isPlaying) R.drawable.ic_play else R.drawable.ic_pause_round
                helper.setImageResource(R.id.audioPlayButton, playResId)

                // Runs last, so the percent label visibility set here overrides the one set by the
                // ERROR branch above.
                updateListenedProgress(helper, audio)
            }

            else -> {
                val audio = item as PlayerSubject
                val titleColor =
                    if (audio.isSelected) context.getColor(R.color.pink) else context.getColor(R.color.white)
                    //设置标题
                    helper.setText(R.id.audioTitle, audio.title)
                    val sizeBytes =
                        audio.resources?.audioList?.firstOrNull()?.size?.toIntOrNull()?.div(1000)
                            ?: 0
                    // Unlike layout 0, displaySize is 0 at or below 1000, and the label below then
                    // uses sizeBytes with KB: 2500 gives 2 MB and 900 gives 900 KB.
                    val displaySize = if (sizeBytes > 1000) {
                        sizeBytes / 1000
                    } else {
                        0
                    }
                    //设置播放按钮
                    val playIconView = helper.getView<ImageView>(R.id.playIcon)
                    if (audio.isSelected) {
                        //展示播放图标
                        AppUtils.setVisible(playIconView)
                        if (audio.isPlaying) {
                            val gif = playIconView.drawable as? GifDrawable
                            if (gif != null) {
                                if (!gif.isRunning) {
                                    gif.setLoopCount(-1)
                                    gif.start()
                                }
                            } else {
                                Glide.with(playIconView).asGif().load(BaseR.drawable.ic_common_playing)
                                    .into(GifImageTarget(playIconView, 1))
                            }
                        } else {
                            val drawable = playIconView.drawable
                            if (drawable is GifDrawable) {
                                if (drawable.isRunning) {
                                    drawable.stop()
                                }
                                playIconView.setImageBitmap(drawable.firstFrame)
                            } else {
                                Glide.with(playIconView).asBitmap().load(BaseR.drawable.ic_common_playing)
                                    .into(playIconView)
                            }
                        }
                    } else { //未选中
                        (playIconView.drawable as? GifDrawable)?.stop()
                        Glide.with(playIconView).clear(playIconView)
                        playIconView.setImageDrawable(null)
                        //隐藏播放图标
                        AppUtils.setGone(playIconView)
                    }
                    //显示播放进度
                    val durationMs = audio.duration
                    // Same guard as in updateListenedProgress, but here zero progress or a missing
                    // duration also clears the label text.
                    if (audio.progress <= 0L || durationMs == null || durationMs <= 0L) {
                        hideProgress(helper)
                    } else {
                        bindListenedProgress(helper, audio)
                    }
                    val audioSize = if (displaySize > 0) {
                        ReportHelpers.e(displaySize, " MB")
                    } else {
                        ReportHelpers.e(
                            sizeBytes,
                            " KB"
                        )
                    }
                    // 下载状态
                    when (audio.downloadStatus) {
                        DownloadState.ERROR -> {
                            helper.setGone(R.id.iv_list_download_status, true)
                            helper.setVisible(R.id.audioProgress, true)
                            helper.setText(R.id.audioSize, audioSize)
                        }

                        DownloadState.COMPLETED -> {
                            helper.setVisible(R.id.iv_list_download_status, true)
                            helper.setImageResource(
                                R.id.iv_list_download_status,
                                R.drawable.ic_audio_checkbox
                            ) // 显示“下载完成”状态图标
                            helper.setGone(R.id.btn_list_download_progress, true)
                            helper.setText(R.id.audioSize, "Downloaded")
                        }

                        else -> {
                            helper.setVisible(R.id.iv_list_download_status, true)
                            helper.setImageResource(
                                R.id.iv_list_download_status,
                                R.drawable.ic_download_gray
                            ) // 显示“未下载”状态图标
                            helper.setGone(R.id.btn_list_download_progress, true)
                            helper.setText(R.id.audioSize, audioSize)
                        }
                    }
                // Built with the same rule as audioSize. This block runs after the when above, so
                // for every status the icon and size text set here are what the row keeps,
                // including the gray icon set on the view that ERROR hid.
                val audioSize1 = if (displaySize > 0) {
                    ReportHelpers.e(displaySize, " MB")
                } else {
                    ReportHelpers.e(
                        sizeBytes,
                        " KB"
                    )
                }
                //设置下载图标
                if (audio.downloadStatus == DownloadState.COMPLETED) {
                    helper.setImageResource(R.id.iv_list_download_status, R.drawable.ic_audio_checkbox)
                    helper.setText(R.id.audioSize, "Downloaded")
                } else {
                    helper.setImageResource(R.id.iv_list_download_status, R.drawable.ic_download_gray)
                    helper.setText(R.id.audioSize, audioSize1)
                }
                    //设置时长
                    val totalSeconds = audio.duration?.toInt() ?: 0
                    // Duration is whole seconds split into hh:mm:ss, so 3725 gives 01:02:05. A
                    // null duration shows 00:00:00, and hours past 99 take more digits.
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds % 3600) / 60
                    val secs = totalSeconds % 60
                    helper.setText(R.id.audioDuration, String.format("%02d:%02d:%02d", hours, minutes, secs))
                //设置播放按钮
                val playResId = if (audio.isPlaying) R.drawable.ic_play else R.drawable.ic_pause_round
                helper.setImageResource(R.id.audioPlayButton, playResId)
                //设置标题颜色
                helper.setTextColor(R.id.audioTitle, titleColor)
            }
        }
    }

    /**
     * Partial bind. When payloads contain "payload_progress", only the percent label is redrawn,
     * so the play icon and its GIF are not touched. Any other payload list, empty included, goes
     * to the base class.
     */
    override fun convert(helper: BaseViewHolder, item: Any, payloads: List<Any>) {
        val audio = item as PlayerSubject
        when (viewType) {
            0 -> {
                if (payloads.contains("payload_progress")) {
                    updateListenedProgress(helper, audio)
                } else {
                    super.convert(helper, audio, payloads)
                }
            }

            else -> {
                if (payloads.contains("payload_progress")) {
                    val durationMs = audio.duration
                    // The layout other than 0 keeps the guard from its full bind and clears the
                    // label text when hiding.
                    if (audio.progress <= 0L || durationMs == null || durationMs <= 0L) {
                        hideProgress(helper)
                    } else {
                        bindListenedProgress(helper, audio)
                    }
                } else {
                    super.convert(helper, audio, payloads)
                }
            }
        }
    }
}
