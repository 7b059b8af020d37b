/*
 * Binds the "downloading" rows of a multi-type download list: cover, title, progress bar, state
 * icon, speed, time left and an edit-mode checkbox. A full convert binds everything; the payload
 * convert redraws only the checkbox for a Boolean payload, or only the progress for any other
 * payload, such as the task bean that DownloadTabFragment.updateTaskPosition sends. Speed and time
 * left come from state kept on each DownloadingViewHolder between binds: last update time, last
 * progress and last speed. Browse events are reported once per subject id for the life of the
 * provider, clicks every time. checkStorage switches a task between paused and running, refusing
 * to start when the remaining bytes do not fit.
 */
package com.transsion.fm.download.tab

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.chad.library.adapter.base.util.getItemView as inflateItemView
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.download.constant.DownloadState
import com.transsion.baseui.resource.R as BaseUiResource
import com.transsion.fm.download.R
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.fm.download.data.AdapterDownloadWrapType
import com.transsion.fm.download.data.DownloadManagerTab
import app.analytics4.AnalyticsReporter
import compat.ColorResolver
import voice.download.DownloadWrapItem
import app.utils.AppUtils2.formatByteSize
import extensions.setGone
import extensions.setInvisible
import extensions.setVisible
import app.image.ImageConfig
import imageloader.blurHashHelper
import network.AppUtils
import android.os.Environment
import com.blankj.utilcode.util.FilePathHelper
import com.transsion.base.download.DownloadManager
import com.transsion.base.download.db.DownloadTaskBean
import toast.ToastManager
import toaster.Toaster

class DownloadingProvider(
    @get:JvmName("getTabListCallback") val adapter: DownloadTabListCallback?,
    private val downloadManagerTab: DownloadManagerTab?
) : BaseItemProvider<DownloadWrapItem>() {

    /**
     * Subject ids already browse-reported; nothing removes them, so a row rebound after scrolling
     * is not reported again while this provider lives.
     */
    private val reportedSubjectIds = linkedSetOf<String>()

    override val layoutId: Int
        get() = R.layout.provider_voice_downloading

    /**
     * Ties this provider to list entries whose type is DOWNLOADING.
     */
    override val itemViewType: Int
        get() = AdapterDownloadWrapType.DOWNLOADING.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The custom holder is required because bindProgress casts to DownloadingViewHolder and
        // keeps its speed state there.
        return DownloadingViewHolder(parent.inflateItemView(layoutId))
    }

    override fun convert(helper: BaseViewHolder, item: DownloadWrapItem) {
        // Rows without a jalvaRelBean are left unbound.
        val data = item.jalvaRelBean ?: return
        val list = getAdapter()?.data
        // The position is looked up in the adapter data at bind time and is -1 when the adapter,
        // its data or the item is missing; the click listener reports this bound value.
        val pos = list?.indexOf(item) ?: -1
        helper.setVisible(R.id.iv_play, false)
        val cover = data.thumbnail
        val url = data.coverUrl
        val title = data.title
        // The result goes into the holder's speed field, which bindProgress shows as the total
        // after the slash, so it must be set before bindProgress runs.
        val size = com.blankj.utilcode.util.CommonUtils.b(1, data.taskBean?.size ?: 0L)
        // SHORT_TV items get a taller cover (110 passed to CommonUtils.c instead of 90).
        val height = if (data.voiceType == SubjectType.SHORT_TV.value) {
            com.blankj.utilcode.util.CommonUtils.c(110f)
        } else {
            com.blankj.utilcode.util.CommonUtils.c(90f)
        }
        helper.getViewOrNull<ShapeableImageView>(R.id.provider_downloaded_cover)?.apply {
            layoutParams.height = height
        }
        val radius = ImageConfig.halfScreenWidth
        context.blurHashHelper
            .setUrl(url)
            .setBackupUrl(cover)
            .setWidth(com.blankj.utilcode.util.CommonUtils.c(90f))
            .load2(helper.getView(R.id.iv_cover))
        helper.setText(R.id.provider_downloaded_title, title)
        (helper as DownloadingViewHolder).speed = size
        helper.itemView.setOnClickListener {
            reportItemEvent(data, pos, true)
        }
        bindProgress(helper, item)
        bindSelectState(helper, item)
        // Called on every full bind; reportItemEvent drops repeats for a subject id already
        // reported.
        reportItemEvent(data, pos, false)
    }

    override fun convert(
        helper: BaseViewHolder,
        data: DownloadWrapItem,
        payloads: List<Any>
    ) {
        super.convert(helper, data, payloads)
        // Only the first payload is inspected; an empty payload list leaves the row as it is after
        // super.convert.
        if (payloads.isNotEmpty()) {
            if (payloads[0] is Boolean) {
                bindSelectState(helper, data)
            } else {
                bindProgress(helper, data)
            }
        }
    }

    /**
     * A missing album id omits belong_to_album_id. A null item or tab type produces the string
     * "null" for subject_type and page_tab_name.
     */
    fun reportItemEvent(item: JalvaRelBean?, positionInList: Int, isClick: Boolean) {
        val map = linkedMapOf<String, String>().apply {
            put("subject_id", item?.subjectId ?: "")
            put("subject_type", item?.voiceType.toString())
            item?.albumId?.let { put("belong_to_album_id", it) }
            put("page_tab_name", downloadManagerTab?.type.toString())
            put("position", positionInList.toString())
            put("module_name", "item")
        }
        val pageName = AnalyticsReporter.lastPageName
        if (isClick) {
            AnalyticsReporter.reportClick("/downloads/manager", map)
        } else {
            if (!reportedSubjectIds.contains(item?.subjectId)) {
                AnalyticsReporter.reportBrowse("/downloads/manager", map)
                reportedSubjectIds.add(item?.subjectId ?: "")
            }
        }
    }

    /**
     * item.checked turns edit mode on for the row and item.expanded is the checkbox value. A tap
     * anywhere on the click area is forwarded to the checkbox.
     */
    private fun bindSelectState(helper: BaseViewHolder, item: DownloadWrapItem) {
        val checkBox =
            helper.getView<AppCompatCheckBox>(R.id.provider_downloading_select_checkbox)
        helper.getView<View>(R.id.provider_downloading_edit_click_area)
            .setOnClickListener {
                checkBox.performClick()
            }
        if (item.checked) { // 展示可选中
            checkBox.setVisible()
            checkBox.isChecked = item.expanded
            helper.getView<View>(R.id.provider_downloading_edit_click_area).setVisible()
        } else { // 隐藏
            checkBox.setGone()
            // Invisible rather than gone, so the click area keeps its place in the layout while
            // hidden.
            helper.getView<View>(R.id.provider_downloading_edit_click_area).setInvisible()
        }
    }

    private fun bindProgress(
        helper: BaseViewHolder,
        item: DownloadWrapItem
    ) {
        val data = item.jalvaRelBean
        val viewHolder = helper as DownloadingViewHolder
        var size = viewHolder.speed
        val total = data?.taskBean?.size ?: 0L
        // A cached total text beginning with "0", such as one formatted from a zero size, is
        // recomputed from the task's current size.
        if (size != null && size.startsWith("0")) {
            size = com.blankj.utilcode.util.CommonUtils.b(1, total)
        }
        val progressBar = helper.getView<ProgressBar>(R.id.pb_download)
        val p = data?.taskBean?.progress ?: 0L
        val progressSize = com.blankj.utilcode.util.CommonUtils.b(1, p)
        // For example, 25,000,000 of 100,000,000 bytes gives (0.25 × 100).toInt() = 25.
        val progress = (p * 1.0f / total * 100).toInt()
        // Active states fill the primary track and show the pause icon. Any other state moves the
        // same percentage to the secondary track, clears the primary one and shows the downloading
        // icon.
        when (data?.taskBean?.status) {
            DownloadState.DOWNLOADING, //下载中
            DownloadState.WAIT, //等待下载
            DownloadState.START //解析下载
            -> {
                progressBar.progress = progress
                progressBar.secondaryProgress = 0
                helper.setImageResource(R.id.iv_state_bg, R.drawable.ic_download_pause)
            }
            else -> { //暂停下载
                progressBar.progress = 0
                progressBar.secondaryProgress = progress
                helper.setImageResource(R.id.iv_state_bg, R.drawable.ic_download_downloading)
            }
        }
        helper.setText(R.id.tv_state_progress, progressSize + " / " + size)
        val timeTextView = helper.getView<TextView>(R.id.tv_download_time)
        val speedTextView = helper.getView<TextView>(R.id.tv_speed)
        item.jalvaRelBean?.apply {
            when (taskBean?.status) {
                DownloadState.DOWNLOADING // 下载中
                -> {
                    timeTextView.setTextColor(
                        ColorResolver.getColor(context, BaseUiResource.color.text_03)
                    )
                    // Seconds since the previous progress bind, raised to at least 1. For example,
                    // progress moving from 10,000,000 to 13,000,000 over 3 s gives 1,000,000 bytes
                    // per second.
                    val time = (System.currentTimeMillis() - viewHolder.lastTimeMillis) / 1000
                    val timeR = if (time <= 0) 1L else time
                    viewHolder.lastTimeMillis = System.currentTimeMillis()
                    var speed = (p - viewHolder.lastProgress) / timeR
                    viewHolder.lastProgress = p
                    // A bind with no new progress keeps showing the last positive speed instead of
                    // blanking the text.
                    if (speed <= 0 && viewHolder.lastSpeed > 0) {
                        speed = viewHolder.lastSpeed
                    }
                    val timeView = viewHolder.timeView
                    val speedView = viewHolder.speedView
                    if (speed <= 0) {
                        speedView.text = ""
                        timeView.text = ""
                    } else {
                        viewHolder.lastSpeed = speed
                        speedView.text = speed.formatByteSize() + "/s" + " · "
                        // Uses the bytes still to go at the current speed. With a total of
                        // 100,000,000, progress of 13,000,000 and 1,000,000 bytes/s, that is 87 s,
                        // shown as "1 min 27 sec" followed by the time-left label.
                        val timeEnd = ((total - viewHolder.lastProgress) * 1.0f / speed).toInt()
                        // 时
                        val hour = timeEnd / 3600
                        // 分
                        val min = (timeEnd % 3600) / 60
                        // 秒
                        val se = (timeEnd % 3600) % 60

                        val sb = StringBuilder()
                        if (hour > 0) {
                            sb.append(hour).append(" h ")
                        }
                        if (min > 0) {
                            sb.append(min).append(" min ")
                        }
                        if (se > 0) {
                            sb.append(se).append(" sec")
                        }
                        val label = viewHolder.timeLeftLabel
                        val content = "$sb $label"
                        // When hours, minutes and seconds are all zero, meaning under one second
                        // remains, the time text is cleared instead of showing the label alone.
                        timeView.text = if (sb.isEmpty()) "" else content
                    }
                }
                DownloadState.WAIT, // 等待中
                DownloadState.START
                -> {
                    timeTextView.setTextColor(
                        ColorResolver.getColor(context, BaseUiResource.color.text_03)
                    )
                    speedTextView.text = ""
                    timeTextView.text = context.getString(R.string.download_status_waiting)
                }
                DownloadState.PAUSE // 暂停
                -> {
                    timeTextView.setTextColor(
                        ColorResolver.getColor(context, BaseUiResource.color.warning)
                    )
                    speedTextView.text = ""
                    timeTextView.text = context.getString(R.string.download_status_paused)
                }
                DownloadState.ERROR // 失败
                -> {
                    timeTextView.setTextColor(
                        ColorResolver.getColor(context, BaseUiResource.color.error)
                    )
                    speedTextView.text = ""
                    // Whether a failure reads as failed or as no network depends on connectivity
                    // at the moment of binding.
                    if (AppUtils.getSharedInstance().isConnected()) {
                        timeTextView.text = context.getString(R.string.download_status_failed)
                    } else {
                        timeTextView.text = context.getString(R.string.download_status_no_net)
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * A null task bean does nothing. A null status or any status other than DOWNLOADING, WAIT,
     * START, REMOVED and COMPLETED tries to start the task; those five statuses pause it.
     */
    suspend fun checkStorage(voice: JalvaRelBean) {
        val downloadTaskBean: DownloadTaskBean? = DownloadManager.getTaskBean(voice.downloadTaskId)
        val status: DownloadState? = downloadTaskBean?.status
        val state = status
        if (state != DownloadState.DOWNLOADING && state != DownloadState.WAIT && state != DownloadState.START && state != DownloadState.REMOVED && state != DownloadState.COMPLETED) {
            if (downloadTaskBean != null) {
                val path = downloadTaskBean.path
                val size = downloadTaskBean.size
                val progress = downloadTaskBean.progress

                // Free space of the target location; when it cannot be read the task is started anyway
                val available: Long? = if (path != null && path.isNotEmpty()) {
                    try {
                        FilePathHelper.d(path)
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    // This fallback is outside the try, so an exception from it reaches the
                    // caller.
                    FilePathHelper.d(Environment.getDataDirectory().absolutePath)
                }
                // For example, size 500, progress 200 and 300 available gives 300 >= 300, so the
                // task is not started; an unknown amount counts as enough.
                val insufficient = available?.let { size - progress >= it } ?: false
                if (insufficient) {
                    // The toaster is filled lazily from Toaster.lazyInstance. The message is shown
                    // only if one exists, but the method returns without starting either way.
                    if (ToastManager.toaster == null) {
                        ToastManager.toaster = (Toaster.lazyInstance as Lazy<*>).value as Toaster?
                    }
                    if (ToastManager.toaster != null) {
                        Toaster.show("", R.string.insufficient_storage_available, 0, 0, 0, 0)
                    }
                    return
                }

                val taskId: String = downloadTaskBean.taskId
                DownloadManager.getTaskExecutor().startTask(taskId)
            }
        } else {
            // Non-null here, because a null bean has a null status and takes the branch above.
            val taskId: String = downloadTaskBean!!.taskId
            DownloadManager.getTaskExecutor().pauseTask(taskId)
        }
    }
}
